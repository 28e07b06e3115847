/*
 * Checks the score and world-data bookkeeping after a flood kill and after a flood death. Each
 * test spawns entities near x 3200 in the shared test level and seeds the level random where a
 * chance roll decides the outcome. It then deals a damage source of 1000 and reads back score,
 * health, linking mass or nearby entities. The before and after hooks save and restore the
 * world-data values that the tests change, so the tests stay independent of each other and of
 * their order.
 */
package net.peltevo.event.extra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.bodies.LivingHumanBody;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kills by and of flood forms: score, drops, corpses of sporing animals, linking mass. */
class FloodKillBookkeepingTest {
    /**
     * Minimal Animal subclass that gives the test a cow-like entity without needing the registered
     * vanilla type.
     */
    static class Cow extends Animal { Cow(EntityType<? extends Animal> type, Level level) { super(type, level); } }
    /**
     * Built through the EntityType builder as a CREATURE with the size arguments 0.9 and 1.4,
     * under the id minecraft:cow.
     */
    static final EntityType<Cow> COW = EntityType.Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("minecraft:cow");

    /**
     * JUnit makes a new instance for each test, so these fields are read again for every test.
     */
    final ServerLevel level = TestHost.level();
    final WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
    int score, intel, linking;

    @BeforeEach
    void save() { score = data.getScore(); intel = data.getIntelMass(); linking = data.getLinkingMass(); data.setIntelMass(0); }

    @AfterEach
    void restore() { data.setScore(score); data.setIntelMass(intel); data.setLinkingMass(linking); TestHost.discardAround(3200); }

    @Test
    void floodKillAddsWaveScoreAndLeavesNoDrops() {
        data.setWave(2);
        HumanFormEntity flood = TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), 3200);
        Zombie victim = TestHost.spawn(TestHost.ZOMBIE, 3202);
        DamageSource bite = DamageTypeRegistry.form_melee_damage1(flood);
        victim.m_6469_(bite, 1000.0F);
        // Expected score 20 091: 20 000 + 15, plus 2·2³ = 16 and 15·2² = 60 for wave 2.
        assertEquals(20_000 + 15 + (2 * 8 + 15 * 4), data.getScore(), "kill bonus of wave 2 plus 2w³+15w²");
        // The list must be a mutable ArrayList because the drop handler is expected to empty it,
        // and a List.of list would throw on removal.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, 3202, 64, 0, new ItemStack(Items.f_42416_))));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(victim, bite, drops, 0, false));
        assertTrue(drops.isEmpty());
    }

    @Test
    void floodKilledSporingCowLeavesACorpseAndFeedsTheKiller() {
        data.setScore(0);
        HumanFormEntity flood = TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), 3200);
        flood.m_21153_(1.0F);
        Cow cow = TestHost.spawn(COW, 3202);
        cow.m_7292_(new MobEffectInstance(EffectRegistry.SPORING.get(), 300, 0));
        // Seeding right before the kill fixes the outcome of the roll that this kill makes.
        level.f_46441_.m_188584_(31337); // the first roll of the level random, 1 in 4 for a corpse, comes out 0
        cow.m_6469_(DamageTypeRegistry.form_melee_damage1(flood), 1000.0F);
        assertEquals(1, level.m_45976_(CowCorpseEntity.class, cow.m_20191_().m_82400_(1.0)).size());
        // Expected health 9.2: the 1.0 set before the kill plus 2 × (20 × 0.25 − 0.9) = 2 × 4.1 =
        // 8.2.
        assertEquals(1.0F + 2 * (20 * 0.25F - 0.9F), flood.m_21223_(), 1e-4);
    }

    @Test
    void livingBodyEvolvesIntoAHumanFormOnItsFifthKill() {
        data.setScore(0);
        LivingHumanBody body = TestHost.spawn(EntityRegistry.LIVING_HUMAN_BODY.get(), 3200);
        // With four kills already counted, this kill is the fifth.
        body.setKillCount(4);
        Zombie victim = TestHost.spawn(TestHost.ZOMBIE, 3202);
        victim.m_6469_(DamageTypeRegistry.form_melee_damage1(body), 1000.0F);
        assertTrue(body.m_213877_(), "the body is replaced");
        // Exactly one human form must appear within one block of the body's box.
        assertEquals(1, level.m_45976_(HumanFormEntity.class, body.m_20191_().m_82400_(1.0)).size());
    }

    @Test
    void floodDeathFromWave3DrainsLinkingMassAndCallsLinkmindsToAStrongKiller() {
        data.setScore(250_000 + 100); // wave 3, still after the form's own death penalty of 20
        data.setLinkingMass(1000);
        HumanFormEntity form = TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), 3200);
        Zombie killer = TestHost.spawn(TestHost.ZOMBIE, 3202);
        killer.m_21051_(Attributes.f_22276_).m_22100_(60.0); // strong enough (max health >= 50) to alarm linkminds
        LinkmindOneEntity linkmind = TestHost.spawn(EntityRegistry.LINKMIND_ONE.get(), 3215);
        level.f_46441_.m_188584_(101); // the form's 1 in 8 corpse roll fails, the 1 in 4 alarm roll passes
        form.m_6469_(level.m_269111_().m_269333_(killer), 1000.0F);
        // The cast applies before the division, so the product is truncated to an int and then
        // integer-divided by 4.
        assertEquals(1000 - (int) (form.m_21233_() * form.m_20205_()) / 4, data.getLinkingMass());
        // The linkmind, spawned 15 blocks from the form, must now point at the killer's block
        // position.
        assertEquals(killer.m_20183_(), linkmind.getLinkLocation());
    }
}
