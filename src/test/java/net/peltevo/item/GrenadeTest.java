/*
 * Throws grenades through the same two client-to-server messages the FIRE key sends: a tick
 * message carrying an int, then an empty throw message. It then ticks the shared level until the
 * blast. throwGrenade delivers both messages and finds the single thrown entity near the player.
 * assertExplodesOnTick60 clears the recorded screen shakes and ticks until the grenade's f_19797_
 * counter reaches 59. It checks that no shake was recorded up to then and that exactly one shake
 * of duration 13 appears on the next tick.
 */
package net.peltevo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;
import net.peltevo.entity.custom.special.ThrowableItemEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** The FIRE key's C2S tick and throw messages throw a grenade that explodes on its 60th tick. */
class GrenadeTest {
    private static <T extends ThrowableItemEntity> T throwGrenade(TestHost.TestPlayer player, String name, Class<T> type) {
        FriendlyByteBuf tick = PacketByteBufs.create();
        tick.writeInt(12);
        // The channel name is built from the grenade name, e.g. send_fragment_tick.
        ServerPlayNetworking.deliver(new ResourceLocation("dotf", "send_" + name + "_tick"), TestHost.minecraftServer(), player, null, tick);
        // The int from the message must be stored as throwTick on the held stack's tag.
        assertEquals(12, player.m_21205_().m_41783_().m_128451_("throwTick"));
        ServerPlayNetworking.deliver(new ResourceLocation("dotf", "send_" + name + "_grenade"), TestHost.minecraftServer(), player, null, PacketByteBufs.create());
        // Exactly one grenade of the requested class must lie within 3 blocks of the player's box.
        List<T> thrown = TestHost.level().m_6443_(type, player.m_20191_().m_82400_(3), e -> true);
        assertEquals(1, thrown.size());
        return thrown.get(0);
    }

    /** Ticks the level until the grenade has lived 59 ticks, checks no blast yet, then the 60th. */
    private static void assertExplodesOnTick60(ThrowableItemEntity grenade) {
        ScreenShakeUtils.clear();
        while (grenade.f_19797_ < 59) TestHost.level().tick();
        // No shake yet means no explosion before tick 60.
        assertTrue(ScreenShakeUtils.getShakes().isEmpty());
        TestHost.level().tick();
        assertEquals(1, ScreenShakeUtils.getShakes().size());
        // The explosion's shake lasts 13.
        assertEquals(13, ScreenShakeUtils.getShakes().get(0).duration());
    }

    @Test
    void fragmentGrenadeIsThrownFromTheStackAndExplodesOnTick60() {
        TestHost.TestPlayer player = TestHost.player(6100, 100, 0);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.FRAGMENT_GRENADE.get(), 2));
        FragmentGrenadeEntity grenade = throwGrenade(player, "fragment", FragmentGrenadeEntity.class);
        // A stack of 2 goes down to 1 after one throw.
        assertEquals(1, player.m_21205_().m_41613_());
        assertExplodesOnTick60(grenade);
        TestHost.level().tick();
        // One more tick after the blast removes the grenade.
        assertTrue(grenade.m_213877_());
    }

    @Test
    void plasmaGrenadeSticksToTheMobItHitsAndExplodesOnTick60() {
        ServerLevel level = TestHost.level();
        LivingEntity mob = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
        // The mob stands 2.5 blocks ahead in z of the player at z 0, in the path of the throw.
        mob.m_7678_(6110, 100, 2.5, 0, 0);
        mob.m_20242_(true);
        level.m_7967_(mob);
        TestHost.TestPlayer player = TestHost.player(6110, 100, 0);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.PLASMA_GRENADE.get()));
        PlasmaGrenadeEntity grenade = throwGrenade(player, "plasma", PlasmaGrenadeEntity.class);
        try {
            // The single plasma grenade leaves the hand empty according to m_41619_.
            assertTrue(player.m_21205_().m_41619_());
            // Three ticks give the grenade time to reach and stick to the mob.
            for (int i = 0; i < 3; i++) level.tick();
            assertSame(mob, grenade.attachedEntity);
            assertExplodesOnTick60(grenade);
        } finally {
            level.removeEntity(mob);
            level.removeEntity(grenade);
        }
    }
}
