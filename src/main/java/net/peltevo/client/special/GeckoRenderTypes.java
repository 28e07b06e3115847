package net.peltevo.client.special;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types for the glowing passes of the mod's GeckoLib layers and renderers: weapon and gun
 * glow layers, muzzle flashes and the Sangheili energy shield.
 */
public class GeckoRenderTypes {

    /**
     * Eyes-style type: the texture is drawn full bright and added over what is beneath it, so the
     * glow parts light up whatever the world light.
     */
    public static final Function<ResourceLocation, RenderType> ILLUMINATED = RenderType::m_110488_;

    /**
     * Translucent entity type for the flash quads. The quads carry full-bright light (15728880)
     * themselves, so the flash glows while its transparent edges still blend.
     */
    public static RenderType getMuzzleFlashGlow(ResourceLocation texture) {
        // This is the same render type GeoTranslucentRenderer uses while a form is hidden.
        return RenderType.m_110473_(texture);
    }

    /**
     * The shield is redrawn over the model as an illuminated shell; GeckoEnergyShieldLayer sets its
     * alpha and requests the matching post effect.
     */
    public static RenderType getEnergyShieldGlow(ResourceLocation texture) {
        // Goes through ILLUMINATED, so changing that field changes the shield's look as well.
        return ILLUMINATED.apply(texture);
    }
}
