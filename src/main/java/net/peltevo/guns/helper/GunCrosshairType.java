package net.peltevo.guns.helper;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.guns.gun.GunItem;

/**
 * Gets the crosshair type for a Gun, as a string used to build the crosshair texture paths.
 */
public class GunCrosshairType {
	
	/**
	 * The returned string becomes part of a texture path, so it must be a valid resource path
	 * segment with a matching image file.
	 */
	public static String getCrosshairType(GunItem gunItem) {
		return gunItem.getCrosshairType();
	}
	
	/**
	 * For example, a crosshair type of "normal" gives dotf:textures/visual/normal_crosshair.png.
	 */
	public static ResourceLocation getTextureLocation(GunItem gunItem) {
		
		return new ResourceLocation("dotf", "textures/visual/" + getCrosshairType(gunItem) + "_crosshair.png");
	
	}
	
	/**
	 * This is the same path with a "_red" suffix, so every crosshair type needs both image files.
	 */
	public static ResourceLocation getTextureLocationRed(GunItem gunItem) {
		
		return new ResourceLocation("dotf", "textures/visual/" + getCrosshairType(gunItem) + "_crosshair_red.png");
		
	}
	
}
