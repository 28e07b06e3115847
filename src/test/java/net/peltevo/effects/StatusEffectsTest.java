/*
 * Checks the mod's status effects on a vanilla zombie, a human flood form and a player.
 * lossInOneTick prepares the entity the same way on each call, applies one effect at amplifier 0,
 * runs a single m_8119_ and passes the effect to m_21195_ before measuring. Because of this,
 * several calls on one mob do not mix their effects. The other tests stack attribute and movement
 * effects on one zombie, and give a player flood fumes with both random sources seeded so the drop
 * happens on the one tick. discard runs after each test.
 */
package net.peltevo.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mod's effects act on the entity tick that carries them. */
class StatusEffectsTest {
    /** Health lost in one entity tick carrying the effect for the given duration at amplifier 0. */
    private static float lossInOneTick(LivingEntity entity, MobEffect effect, int duration) {
        entity.m_21153_(entity.m_21233_());
        // f_19802_ is set to 0 on every call so that a value left by an earlier call's tick does
        // not carry into this measurement.
        entity.f_19802_ = 0;
        entity.m_7292_(new MobEffectInstance(effect, duration, 0));
        entity.m_8119_();
        entity.m_21195_(effect);
        return entity.m_21233_() - entity.m_21223_();
    }

    @AfterEach
    void discard() { TestHost.discardAround(3010); }

    @Test
    void damagingEffectsHurtOnTheirCadenceAndSpareFloodForms() {
        Zombie mob = TestHost.spawn(TestHost.ZOMBIE, 3000);
        HumanFormEntity flood = TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), 3010);
        // In the same single tick at duration 80, BLEEDING and SPORING each take 0.5 from the
        // zombie and ACID_BURNS takes 1.0.
        assertEquals(0.5F, lossInOneTick(mob, EffectRegistry.BLEEDING.get(), 80), 1e-4);
        assertEquals(0.5F, lossInOneTick(mob, EffectRegistry.SPORING.get(), 80), 1e-4);
        // SPORING at duration 79 takes nothing where 80 took 0.5, so its damage lands only on some
        // remaining durations, not on every tick.
        assertEquals(0.0F, lossInOneTick(mob, EffectRegistry.SPORING.get(), 79), 1e-4);
        assertEquals(1.0F, lossInOneTick(mob, EffectRegistry.ACID_BURNS.get(), 80), 1e-4);
        // The same effects at duration 80 leave the human flood form with no loss, so sporing and
        // acid burns spare flood forms.
        assertEquals(0.0F, lossInOneTick(flood, EffectRegistry.SPORING.get(), 80), 1e-4);
        assertEquals(0.0F, lossInOneTick(flood, EffectRegistry.ACID_BURNS.get(), 80), 1e-4);
    }

    @Test
    void effectsChangeAttributesAndHoldTheMobDown() {
        Zombie mob = TestHost.spawn(TestHost.ZOMBIE, 3020);
        mob.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 100, 0));
        // FROM_THE_SOURCE alone gives f_22281_ the value 3.0; adding ECOSYSTEM_SYNDROME turns it
        // into 3.0 × 0.85 = 2.55, so the second effect scales the first.
        assertEquals(3.0, mob.m_21133_(Attributes.f_22281_), 1e-6);
        mob.m_7292_(new MobEffectInstance(EffectRegistry.ECOSYSTEM_SYNDROME.get(), 100, 0));
        assertEquals(3.0 * 0.85, mob.m_21133_(Attributes.f_22281_), 1e-6);
        mob.m_7292_(new MobEffectInstance(EffectRegistry.STUNNED.get(), 100, 0));
        // BINDING is applied at amplifier 1, and the last assertion expects f_19597_ to report
        // that same amplifier after the tick.
        mob.m_7292_(new MobEffectInstance(EffectRegistry.BINDING.get(), 100, 1));
        // An upward motion of 1 is set before the tick so the assertion below can see it reduced
        // under 0.2.
        mob.m_20334_(0, 1, 0);
        mob.m_8119_();
        assertEquals(0.0, mob.m_21133_(Attributes.f_22279_), 1e-6);
        assertTrue(mob.m_20184_().f_82480_ < 0.2, "rising motion damped");
        assertEquals(30.0F, mob.m_146909_());
        assertEquals(1, mob.m_21124_(MobEffects.f_19597_).m_19564_(), "binding keeps slowness at its amplifier");
    }

    @Test
    void floodFumesMakeAPlayerDropTheMainHandItem() {
        ServerLevel level = TestHost.level();
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "Fumed");
        player.m_6027_(3025, 64, 0);
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        player.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        player.m_7292_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), 80, 0));
        level.f_46441_.m_188584_(31337); // the level's 1 in 2 roll comes out 0
        player.m_217043_().m_188584_(1); // the player's 1 in 3 roll comes out 0
        player.m_8119_();
        assertTrue(player.m_21205_().m_41619_(), "main hand emptied");
        // Exactly one item entity must turn up near the player, so the effect drops the held item
        // once and only once.
        List<ItemEntity> dropped = level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(2.0));
        assertEquals(1, dropped.size());
        // assertSame compares identity: the dropped entity must carry the very ItemStack object
        // that was equipped, not an equal copy.
        assertSame(crossbow, dropped.get(0).m_32055_());
    }
}
