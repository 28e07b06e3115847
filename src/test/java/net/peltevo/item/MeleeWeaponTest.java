/*
 * Sends each melee weapon's FIRE-key messages through the networking receivers and checks what the
 * swing did to flood forms and bystanders. swing equips the weapon and delivers an attack message
 * with tick 20 and an attack id. It checks both values landed on the stack's tag, then delivers
 * the empty damage message that triggers the hit. Entities spawned through the helper are recorded
 * and removed after each test.
 */
package net.peltevo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The FIRE key's C2S attack and damage messages, through the Fabridge receivers, to each weapon's hit. */
class MeleeWeaponTest {
    private final ServerLevel level = TestHost.level();
    /**
     * Filled by spawn() and emptied out of the level by cleanUp().
     */
    private final List<Entity> spawned = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        spawned.forEach(level::removeEntity);
    }

    private <T extends LivingEntity> T spawn(T entity, double x, double z) {
        entity.m_7678_(x, 100, z, 0, 0);
        level.m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    private LivingEntity flood(double x, double z) {
        return spawn(EntityRegistry.HUMAN_FORM.get().m_20615_(level), x, z);
    }

    /** The client's packets for one swing: attack (ticks, attack id), then damage at the hit tick. */
    private static ServerPlayer swing(ItemStack weapon, String name, byte attackId, double x) {
        ServerPlayer player = TestHost.player(x, 100, 0);
        player.m_8061_(EquipmentSlot.MAINHAND, weapon);
        FriendlyByteBuf attack = PacketByteBufs.create();
        attack.writeInt(20);
        attack.writeByte(attackId);
        ServerPlayNetworking.deliver(new ResourceLocation("dotf", "send_" + name + "_attack"), TestHost.minecraftServer(), player, null, attack);
        // The tick and id from the attack message must appear as attackTick and attackID on the
        // weapon's tag before the damage message is sent.
        assertEquals(20, weapon.m_41783_().m_128451_("attackTick"));
        assertEquals(attackId, weapon.m_41783_().m_128445_("attackID"));
        ServerPlayNetworking.deliver(new ResourceLocation("dotf", "send_" + name + "_damage"), TestHost.minecraftServer(), player, null, PacketByteBufs.create());
        return player;
    }

    @Test
    void energySwordHurtsFloodSparesVillagersAndEvolvesIntoBloodblade() {
        LivingEntity target = flood(6000, 2);
        // The villager stands at z −2, on the opposite side from the target at z 2.
        Villager villager = spawn(new Villager(null, level), 6000, -2);
        ItemStack sword = new ItemStack(ItemRegistry.ENERGY_SWORD.get());
        // A preset hitCount of 1 lets this single hit reach the evolution.
        sword.m_41784_().m_128405_("hitCount", 1);
        ServerPlayer player = swing(sword, "energy_sword", EnergySwordItem.ATTACK1, 6000);
        assertTrue(target.m_21223_() < target.m_21233_());
        // The target's f_82481_ value must change, so the hit moved it.
        assertNotEquals(0.0, target.m_20184_().f_82481_);
        assertEquals(villager.m_21233_(), villager.m_21223_());
        // After the hit the player's main hand holds a Bloodblade instead of the sword.
        assertEquals(ItemRegistry.BLOODBLADE.get(), player.m_21205_().m_41720_());
    }

    @Test
    void bloodbladeSetsFireAndBleeding() {
        LivingEntity target = flood(6010, 2);
        ItemStack blade = new ItemStack(ItemRegistry.BLOODBLADE.get());
        swing(blade, "bloodblade", BloodbladeItem.ATTACK1, 6010);
        assertTrue(target.m_6060_());
        assertTrue(target.m_21023_(EffectRegistry.BLEEDING.get()));
        // attackID is back to 0 once the damage message is handled.
        assertEquals(0, blade.m_41783_().m_128445_("attackID"));
    }

    @Test
    void gravityHammerSlamStunsAndShakes() {
        LivingEntity target = flood(6020, 1.5);
        ScreenShakeUtils.clear();
        swing(new ItemStack(ItemRegistry.GRAVITY_HAMMER.get()), "gravity_hammer", GravityHammerItem.ATTACK3, 6020);
        assertTrue(target.m_21023_(EffectRegistry.STUNNED.get()));
        // The slam records exactly one screen shake.
        assertEquals(1, ScreenShakeUtils.getShakes().size());
    }

    @Test
    void energyStaveHitsOnlyTheMobInSight() {
        LivingEntity ahead = flood(6030, 2);
        LivingEntity behind = flood(6030, -2);
        swing(new ItemStack(ItemRegistry.ENERGY_STAVE.get()), "energy_stave", EnergyStaveItem.ATTACK1, 6030);
        assertTrue(ahead.m_21223_() < ahead.m_21233_());
        // The flood form at z −2, behind the player, must keep full health.
        assertEquals(behind.m_21233_(), behind.m_21223_());
    }
}
