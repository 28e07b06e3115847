/*
 * Holds the shared texture locations in the dotf namespace: three muzzle-flash sprites, which
 * GunRenderType binds into its render types, and a red reticle image.
 */
package net.peltevo.guns.muzzle_flash;

import net.minecraft.resources.ResourceLocation;

public class GunMuzzleFlashResources {
	public static final ResourceLocation MUZZLE_FLASH_TEXTURE =
			new ResourceLocation("dotf", "textures/visual/muzzle_flash.png");
	public static final ResourceLocation PLASMA_MUZZLE_FLASH_TEXTURE =
			new ResourceLocation("dotf", "textures/visual/plasma_muzzle_flash.png");
	public static final ResourceLocation AMETHYST_MUZZLE_FLASH_TEXTURE =
			new ResourceLocation("dotf", "textures/visual/amethyst_muzzle_flash.png");
	public static final ResourceLocation RED_RETICLE =
			new ResourceLocation("dotf", "textures/visual/red_reticle.png");
}
