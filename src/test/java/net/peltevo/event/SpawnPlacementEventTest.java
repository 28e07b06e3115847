/*
 * Checks what the mod registers for its entity types at load and how base forms pass the
 * natural-spawn check. The first test creates one entity of each type in the dotf namespace and
 * requires default attributes for each living one. It then compares a human form's m_21233_ with
 * the configured base_form_health. The second test sets waves on the world data and changes the
 * level difficulty, asking SpawnPlacements each time whether the human form may spawn naturally at
 * one fixed position. The score and difficulty are restored in a finally block.
 */
package net.peltevo.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** Attribute sets and spawn placements registered at load, and the natural-spawn gate of base forms. */
class SpawnPlacementEventTest {
    @Test
    void everyLivingFormHasItsAttributes() {
        ServerLevel level = TestHost.level();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
            // Types outside the dotf namespace are skipped, so vanilla and other entity types are
            // not held to this rule.
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("dotf")) continue;
            Entity entity = type.m_20615_(level);
            // Each throwaway entity is taken out of the shared FLOOD_FORMS at once, so it does not
            // linger there for other tests.
            EntityRegistry.FLOOD_FORMS.remove(entity);
            if (entity instanceof LivingEntity) assertTrue(DefaultAttributes.m_22301_(type), "no attributes for " + type);
        }
        LivingEntity human = EntityRegistry.HUMAN_FORM.get().m_20615_(level);
        EntityRegistry.FLOOD_FORMS.remove(human);
        // A delta of 0.0 demands an exact match between the configured health and the entity's
        // value.
        assertEquals(DawnOfTheFloodConfig.SERVER.base_form_health.get(), human.m_21233_(), 0.0);
    }

    @Test
    void baseFormsSpawnNaturallyOnlyInWavesTwoToFourOffPeaceful() {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int score = data.getScore();
        Difficulty difficulty = level.m_46791_();
        EntityType<?> human = EntityRegistry.HUMAN_FORM.get();
        BlockPos pos = new BlockPos(1000, 64, 1000);
        try {
            assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(human));
            assertEquals(SpawnPlacements.Type.IN_WATER, SpawnPlacements.m_21752_(EntityRegistry.DROWNED_FORM.get()));
            // Waves 1 and 5 lie just outside the allowed range and wave 3 lies inside it, so the
            // three calls bound the gate from both sides.
            data.setWave(1);
            assertFalse(SpawnPlacements.m_217074_(human, level, MobSpawnType.NATURAL, pos, level.f_46441_));
            data.setWave(3);
            assertTrue(SpawnPlacements.m_217074_(human, level, MobSpawnType.NATURAL, pos, level.f_46441_));
            data.setWave(5);
            assertFalse(SpawnPlacements.m_217074_(human, level, MobSpawnType.NATURAL, pos, level.f_46441_));
            data.setWave(3);
            // Wave 3 is set again first, so difficulty is the only thing that differs from the
            // passing case.
            level.setDifficulty(Difficulty.PEACEFUL);
            assertFalse(SpawnPlacements.m_217074_(human, level, MobSpawnType.NATURAL, pos, level.f_46441_));
        } finally {
            // Only the score read at the start is written back, together with the difficulty; the
            // waves set above are not undone separately.
            data.setScore(score);
            level.setDifficulty(difficulty);
        }
    }
}
