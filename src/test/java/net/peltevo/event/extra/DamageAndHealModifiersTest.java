/*
 * Checks how the mod's handlers change damage and healing. hurt posts a LivingHurtEvent straight
 * on the Forge bus and returns the amount left afterwards. This covers fire on flood forms per
 * wave, flood melee hits per wave and hits on a decaying zombie, with the score restored in a
 * finally block. Another test reads each public static ResourceKey field of DamageTypeRegistry and
 * looks it up in the level's damage type registry. The last test calls m_5634_ on a zombie under
 * bleeding and on a flood form under vigor.
 */
package net.peltevo.event.extra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** The damage a hurt event carries and the healing a heal gives, as the flood's rules change them. */
class DamageAndHealModifiersTest {
    /**
     * The level is read when the test object is built, which JUnit does again for each test
     * method.
     */
    final ServerLevel level = TestHost.level();

    private static float hurt(LivingEntity victim, DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(victim, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    @Test
    void hurtScalesFireOnFloodFloodAttacksByWaveAndHitsOnDecayingMobs() {
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int score = data.getScore();
        HumanFormEntity flood = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
        LivingEntity flammable = EntityRegistry.SMALL_DEFICIENT_FORM.get().m_20615_(level);
        Zombie zombie = TestHost.ZOMBIE.m_20615_(level);
        DamageSource fire = level.m_269111_().m_269387_();
        try {
            data.setWave(0);
            // At wave 0 the expected 12 equals 2 × 3 / (1 × 0.5), the same as at wave 1, so wave 0
            // does not divide by zero.
            assertEquals(12.0F, hurt(flood, fire, 2.0F), 1e-4, "fire ×3/(1·0.5) at wave 0");
            assertEquals(2.0F, hurt(zombie, fire, 2.0F), 1e-4);
            data.setWave(6);
            // At wave 6, 2 × 3 / (6 × 0.5) = 2, so fire does the flood form only its base damage
            // by this wave.
            assertEquals(2.0F, hurt(flood, fire, 2.0F), 1e-4, "fire ×3/(6·0.5) at wave 6");
            // With the wave still at 6, the small deficient form takes 2 × 6 = 12, showing its
            // factor ignores the wave.
            assertEquals(12.0F, hurt(flammable, fire, 2.0F), 1e-4, "flammable forms ×6 at any wave");
            data.setWave(2);
            // A flood melee hit at wave 2 becomes 10 × (1 + 0.09 × 2) = 11.8.
            assertEquals(11.8F, hurt(zombie, DamageTypeRegistry.form_melee_damage1(flood), 10.0F), 1e-4, "flood hits ×(1+0.09·wave)");
            zombie.m_7292_(new MobEffectInstance(EffectRegistry.DECAY.get(), 100, 2));
            // Decay at amplifier 2 turns a 3 hit into 3 × (1 + 2.1 / 3) = 3 × 1.7 = 5.1.
            assertEquals(5.1F, hurt(zombie, level.m_269111_().m_269318_(), 3.0F), 1e-4, "decay 2: ×(1+2.1/3)");
        } finally {
            data.setScore(score);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyDamageTypeOfTheModShipsAsData() throws ReflectiveOperationException {
        for (Field field : DamageTypeRegistry.class.getFields()) {
            // getFields returns only public fields, and of those only the static ones typed
            // ResourceKey are checked, so methods like form_melee_damage1 are never involved.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceKey.class) {
                ResourceKey<DamageType> key = (ResourceKey<DamageType>) field.get(null);
                // Each key's path must equal the msgId of the damage type the level's registry
                // holds for that key.
                assertEquals(key.m_135782_().m_135815_(), level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(key).m_203334_().msgId());
            }
        }
    }

    @Test
    void healingIsStoppedByBleedingAndMultipliedByVigorOnFloodForms() {
        Zombie zombie = TestHost.ZOMBIE.m_20615_(level);
        HumanFormEntity flood = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
        zombie.m_21153_(10.0F);
        flood.m_21153_(10.0F);
        zombie.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 100, 0));
        flood.m_7292_(new MobEffectInstance(EffectRegistry.VIGOR.get(), 100, 1));
        zombie.m_5634_(4.0F);
        flood.m_5634_(2.0F);
        // Bleeding keeps the zombie at 10 despite a 4 heal, while vigor at amplifier 1 turns a 2
        // heal into 6: 10 + 2 × 3 = 16.
        assertEquals(10.0F, zombie.m_21223_());
        assertEquals(16.0F, flood.m_21223_(), "vigor 1 heals ×3");
    }
}
