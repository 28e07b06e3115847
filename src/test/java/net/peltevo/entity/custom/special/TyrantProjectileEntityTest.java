/*
 * Has a tyrant form fire at a test player placed at (X, 0, 10) and picks up the projectile that
 * appears within 5 of the tyrant. It then delivers the hit directly through m_5790_ instead of
 * letting the projectile fly. The test checks an effect and lowered health on the player and a
 * toxic puddle block at (X + 1, 2, 11). cleanUp clears entities and, for each position in the box
 * X - 2..X + 2, y 2, z 8..12, writes Blocks.f_50016_ with flag 16.
 */
package net.peltevo.entity.custom.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A tyrant spits acid at its target; the spit hurts and poisons the player it hits and leaves toxic puddles above it. */
class TyrantProjectileEntityTest {
    private static final int X = 4800;

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @AfterEach
    void cleanUp() {
        TestHost.clear(X, 0, 0, 20);
        // Puddles are blocks, not entities, so the entity clear does not remove them; this box
        // around the player's spot is reset separately and covers the position checked below.
        BlockPos.m_121976_(X - 2, 2, 8, X + 2, 2, 12).forEach(p -> TestHost.level().m_7731_(p, Blocks.f_50016_.m_49966_(), 16));
    }

    @Test
    void spitHittingThePlayerHurtsPoisonsAndLeavesToxicPuddles() {
        TyrantFormEntity tyrant = TestHost.spawn(EntityRegistry.TYRANT_FORM.get(), X, 0, 0);
        TestHost.TestPlayer player = new TestHost.TestPlayer(X, 0, 10);
        tyrant.m_6504_(player, 1.0F);
        TyrantProjectileEntity spit = TestHost.near(TyrantProjectileEntity.class, X, 0, 0, 5).get(0);
        // The player lies along positive z from the tyrant, so a z velocity above 1.0 shows the
        // spit was launched toward it.
        assertTrue(spit.m_20184_().f_82481_ > 1.0);
        spit.m_5790_(new EntityHitResult(player));
        assertTrue(player.m_21023_(MobEffects.f_19614_));
        assertTrue(player.m_21223_() < player.m_21233_());
        assertEquals(BlockRegistry.TOXIC_PUDDLE.get(), TestHost.level().m_8055_(new BlockPos(X + 1, 2, 11)).m_60734_());
    }
}
