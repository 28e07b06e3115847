/*
 * Changes fog distance and colour for the local player in two cases. The first is standing on a
 * BLIGHTLANDS_BLOCKS block with no ProtoGravemind nearby, and the second is being within range of
 * the first ProtoGravemind found. Both handlers run the same guards in the same order, so the two
 * effects switch on and off together.
 */
package net.peltevo.event.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.FluidRegistry;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderFogEvent {
    @SubscribeEvent
    public static void onFogViewport(ViewportEvent.RenderFog event) {
        //dont bother editing fog when there are no players or no world.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (!DawnOfTheFloodConfig.SERVER.allowsFogChanges.get()) return;
        if (mc.f_91073_ == null) return;

        if (mc.f_91074_.m_5842_()) return;

        // Only the first entry of this list is used below, so other ProtoGraveminds inside the
        // m_82400_(70) box do not affect the range or the distance.
        List<ProtoGravemind> protoGraveminds = mc.f_91073_.m_45976_(ProtoGravemind.class, mc.f_91074_.m_20191_().m_82400_(70));

        if(protoGraveminds.isEmpty()) {
            Block belowPlayerBlock = mc.f_91073_.m_8055_(mc.f_91074_.m_20183_()
                    .m_7495_()).m_60734_();

            // With no ProtoGravemind near and no blightlands block underfoot, the fog is left
            // untouched.
            if (!BlockRegistry.BLIGHTLANDS_BLOCKS.contains(belowPlayerBlock)) return;

            if (isInFloodFluid(mc.f_91074_)) return;

            event.scaleNearPlaneDistance(-0.35f);
            event.setFarPlaneDistance(DawnOfTheFloodConfig.SERVER.fogFactor.get().floatValue());
            // Forge applies changed fog distances only when this event is cancelled, so without
            // this line both settings above are dropped.
            event.setCanceled(true);
        } else {
            // The range is getIntel() / 25. An intel of 500 gives 20 blocks, so a player 25 blocks
            // away keeps normal fog.
            if (mc.f_91074_.m_20270_(protoGraveminds.get(0)) > protoGraveminds.get(0).getIntel() / 25.0F)
                return;

            if (isInFloodFluid(mc.f_91074_)) return;

            event.scaleNearPlaneDistance(-0.35f);
            float arcDistance = mc.f_91074_.m_20270_(protoGraveminds.get(0));
            arcDistance += Mth.f_13994_ * 30;

            // The max keeps the far plane at least at the configured fogFactor. arcDistance grows
            // with the distance to the gravemind, so the fog edge moves out as the player walks
            // away.
            float fogFactor = (float) Math.max(DawnOfTheFloodConfig.SERVER.fogFactor.get(), arcDistance);

            event.setFarPlaneDistance(fogFactor);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        //dont bother editing fog when there are no players or no world.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (!DawnOfTheFloodConfig.SERVER.allowsFogChanges.get()) return;
        if (mc.f_91073_ == null) return;

        if (mc.f_91074_.m_5842_()) return;

        //fog colour eases between two tints depending on the player's height
        float lerpRed = (float) GeckoEasingCurves.easeInSine(toCol(181), toCol(179), mc.f_91074_.m_20186_() / 120);
        // Every channel shares the progress m_20186_() / 120. Green, for example, eases from
        // toCol(114) ≈ 0.447 toward toCol(176) ≈ 0.690.
        float lerpGreen = (float) GeckoEasingCurves.easeInSine(toCol(114), toCol(176), mc.f_91074_.m_20186_() / 120);
        float lerpBlue = (float) GeckoEasingCurves.easeInSine(toCol(9), toCol(18), mc.f_91074_.m_20186_() / 120);

        List<ProtoGravemind> protoGraveminds = mc.f_91073_.m_45976_(ProtoGravemind.class, mc.f_91074_.m_20191_().m_82400_(70));

        if(protoGraveminds.isEmpty()) {
            Block belowPlayerBlock = mc.f_91073_.m_8055_(mc.f_91074_.m_20183_()
                    .m_7495_()).m_60734_();

            if (!BlockRegistry.BLIGHTLANDS_BLOCKS.contains(belowPlayerBlock)) return;

            if (isInFloodFluid(mc.f_91074_)) return;

            event.setRed(lerpRed);
            event.setGreen(lerpGreen);
            event.setBlue(lerpBlue);
        } else {
            if (mc.f_91074_.m_20270_(protoGraveminds.get(0)) > protoGraveminds.get(0).getIntel() / 25.0F)
                return;

            if (isInFloodFluid(mc.f_91074_)) return;

            event.setRed(lerpRed);
            event.setGreen(lerpGreen);
            event.setBlue(lerpBlue);
        }
    }

    /**
     * Both handlers return before editing fog when this is true, so the flood fluids keep their
     * own fog.
     */
    public static boolean isInFloodFluid(LivingEntity livingEntity) {
        return livingEntity.isEyeInFluidType((FluidType) FluidRegistry.BLIGHT_FLOOD_LIQUID_TYPE.get()) ||
                livingEntity.isEyeInFluidType((FluidType) FluidRegistry.GREEN_FLOOD_LIQUID_TYPE.get());
    }

    /**
     * Maps a 0–255 component to 0–1. For example, 255 gives 1.0 and 9 gives about 0.035.
     */
    public static float toCol(float pValue) {
        return pValue / 255f;
    }
}
