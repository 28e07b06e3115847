/*
 * Builds Forge viewport events by hand, posts them on MinecraftForge.EVENT_BUS and reads back what
 * the mod's handlers left in them. Fog and fog colour are checked before and after a blightlands
 * block is placed at (8000, -1, 0). Camera angles are checked under flood fumes at amplifier 1. A
 * gravity hammer attack tagged ATTACK3 must record exactly one screen shake. Each event starts
 * from fixed values and the shared camera, so the asserted numbers come only from the handlers.
 */
package net.peltevo.event.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.shaders.FogShape;
import net.asestefan.screenshake.ScreenShakeUtils;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.peltevo.dotf.TestHost;
import net.peltevo.item.GravityHammerItem;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** Fog over the blightlands, camera sway under flood fumes, and the shake a hammer slam requests. */
class AtmosphereClientTest {
    private final Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();

    private ViewportEvent.RenderFog fog() {
        // The same starting values are used on every call, so any change in the returned event
        // comes from the handlers and the blocks around the player.
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(null, camera, 0, 20, 200, FogShape.CYLINDER);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void blightlandsUnderfootThickenAndTintTheFog() {
        TestHost.clientPlayer(8000);
        // Before the block is placed the fog event stays uncancelled, which shows the change
        // depends on what lies underfoot.
        assertFalse(fog().isCanceled());
        Minecraft.m_91087_().f_91073_.m_46597_(new BlockPos(8000, -1, 0), BlockRegistry.BLIGHTLANDS_BLOCKS.get(0).m_49966_());
        ViewportEvent.RenderFog event = fog();
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(camera, 0, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(colour);

        assertTrue(event.isCanceled());
        assertEquals(130, event.getFarPlaneDistance());
        // The expected colour is the byte triple 181, 114, 9 divided by 255 into the 0..1 range
        // the event uses.
        assertArrayEquals(new float[] {181 / 255f, 114 / 255f, 9 / 255f}, new float[] {colour.getRed(), colour.getGreen(), colour.getBlue()}, 1e-6f);
    }

    @Test
    void floodFumesSwayTheCamera() {
        TestHost.clientPlayer(8000).m_7292_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 100, 1));
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(null, camera, 0, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(event);
        // cos(0) * (amplifier 1 + 0.2) * 0.25 = 0.3
        assertArrayEquals(new float[] {-0.3f, 0.3f, -0.3f}, new float[] {event.getPitch(), event.getYaw(), event.getRoll()}, 1e-6f);
    }

    @Test
    void hammerSlamRequestsAShakeAtThePlayer() {
        TestHost.FlaggedPlayer player = TestHost.clientPlayer(8000);
        ItemStack hammer = new ItemStack(ItemRegistry.GRAVITY_HAMMER.get());
        // The attack is chosen through the stack's attackID tag, which is set to ATTACK3 before
        // attack runs.
        hammer.m_41784_().m_128344_("attackID", GravityHammerItem.ATTACK3);
        // The shake list is cleared first, so only the shake from this one attack can be in the
        // list compared below.
        ScreenShakeUtils.clear();
        ((GravityHammerItem) hammer.m_41720_()).attack(player, hammer);
        // The list must hold exactly one Shake equal by equals to one built from the player's
        // level and position and the numbers 16, 0.25f, 4 and 1.
        assertEquals(List.of(new ScreenShakeUtils.Shake(player.m_9236_(), player.m_20182_(), 16, 0.25f, 4, 1)), ScreenShakeUtils.getShakes());
    }
}
