/*
 * Holds constant resource locations, all in the dotf namespace: muzzle flash textures for several
 * guns, which suit the texture parameters of the muzzle flash renderer, and a red reticle texture.
 */
package net.drasara.flood;

import net.minecraft.resources.ResourceLocation;

public class GunTextureResources {
    public static final ResourceLocation MUZZLE_FLASH_TEXTURE = new ResourceLocation("dotf", "textures/visual/muzzle_flash.png");
    public static final ResourceLocation DISRUPTOR_MUZZLE_FLASH_TEXTURE = new ResourceLocation("dotf", "textures/visual/disruptor_muzzle_flash.png");
    public static final ResourceLocation MANGLER_MUZZLE_FLASH_TEXTURE = new ResourceLocation("dotf", "textures/visual/mangler_muzzle_flash.png");
    public static final ResourceLocation NEEDLER_MUZZLE_FLASH_TEXTURE = new ResourceLocation("dotf", "textures/visual/needler_muzzle_flash.png");
    /**
     * Unlike the four constants above, this one names a reticle image rather than a muzzle flash.
     */
    public static final ResourceLocation M7_SMG_ODST_RETICLE = new ResourceLocation("dotf", "textures/visual/red_reticle.png");
}
