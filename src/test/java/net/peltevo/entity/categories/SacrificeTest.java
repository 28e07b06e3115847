/*
 * Tests the proto gravemind's life cycle on the shared test server: a librarian sacrificing nearby
 * forms to create it, the rule that only one exists, reloading with its chunk, growth into stage
 * two, death, and its effect on crops. Each test sets wave or intel mass in fresh world data and
 * then ticks or spawns directly. Cleanup clears entities within 40 blocks, "linkmind_" chunk
 * requests and a small block box under the column.
 */
package net.peltevo.entity.categories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.dotf.ChunkManager;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindTwoEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A librarian sacrifices the forms around it into the proto gravemind, which is unique, stays when its chunk comes back, and grows into stage two. */
class SacrificeTest {
    private static final int X = 4200;

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @AfterEach
    void cleanUp() {
        TestHost.clear(X, 0, 0, 40);
        List.copyOf(ChunkManager.ACTIVE_REQUESTS.keySet()).stream().filter(id -> id.startsWith("linkmind_")).forEach(ChunkManager::removeRequest);
        // Resets blocks from X-3 to X+3, y -3 to 0 and z -3 to 3, which covers the crop placed at
        // X+2.
        BlockPos.m_121976_(X - 3, -3, -3, X + 3, 0, 3).forEach(p -> TestHost.level().m_7731_(p, Blocks.f_50016_.m_49966_(), 16));
    }

    private static WorldDataUtils data() {
        return WorldDataUtils.getWorldDataRegistry(TestHost.level());
    }

    private static HumanFormEntity form(double x, double z) {
        return TestHost.spawn(EntityRegistry.HUMAN_FORM.get(), x, 0, z);
    }

    @Test
    void librarianAmongFiveFormsSacrificesThemIntoTheProtoGravemind() {
        // The player stands 20 blocks away, where the chat messages and the camera are checked
        // later.
        TestHost.TestPlayer player = new TestHost.TestPlayer(X + 20, 0, 0);
        HumanFormEntity librarian = form(X, 0);
        librarian.setVariant(BaseForm.LIBRARIAN);
        // Five forms at X+1, one on each z from -2 to 2, all next to the librarian.
        List<HumanFormEntity> flock = IntStream.range(0, 5).mapToObj(i -> form(X + 1, i - 2)).toList();
        TestHost.withFreshWorldData(() -> {
            data().setWave(4);
            // Up to 40 ticks at wave 4, stopping once the librarian is removed.
            for (int i = 0; i < 40 && !librarian.m_213877_(); i++) librarian.m_8119_();
            assertTrue(data().doesGravemindExist());
        });
        assertTrue(librarian.m_213877_() && flock.stream().allMatch(HumanFormEntity::m_213877_));
        assertEquals(1, TestHost.near(ProtoGravemindOneEntity.class, X, 0, 0, 5).size());
        // The player gets exactly three chat lines, and one camera appears within 1 block of the
        // player.
        assertEquals(3, player.chat.size());
        assertEquals(1, TestHost.near(BlockbenchCamera.class, X + 20, 0, 0, 1).size());
    }

    @Test
    void gravemindIsUniqueAndBecomesStageTwoAtTheIntelThreshold() {
        TestHost.withFreshWorldData(() -> {
            ProtoGravemindOneEntity first = TestHost.spawn(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), X, 0, 0);
            // Spawning records the location; a second spawn 10 blocks away is removed at once.
            assertEquals(new BlockPos(X, 0, 0), data().getGravemindLocation());
            assertTrue(TestHost.spawn(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), X + 10, 0, 0).m_213877_());

            // Intel exactly at the stage-two requirement, so one tick must replace stage one with
            // stage two.
            data().setIntelMass(DawnOfTheFloodConfig.SERVER.protogravemind_intel_required_for_level2.get());
            first.m_8119_();
            assertTrue(first.m_213877_());
            assertEquals(1, TestHost.near(ProtoGravemindTwoEntity.class, X, 0, 0, 1).size());
            assertTrue(data().doesGravemindExist());

            TestHost.near(ProtoGravemindTwoEntity.class, X, 0, 0, 1).get(0).m_6667_(TestHost.level().m_269111_().m_269318_());
            // Stage two's death clears the existence flag and starts a positive spawn cooldown.
            assertFalse(data().doesGravemindExist());
            assertTrue(data().getProtoGravemindSpawnCooldownTicks() > 0);
        });
    }

    @Test
    void theRecordedGravemindLoadedBackWithItsChunkStays() {
        ServerLevel level = TestHost.level();
        TestHost.withFreshWorldData(() -> {
            ProtoGravemindOneEntity first = TestHost.spawn(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), X, 0, 0);
            CompoundTag saved = first.m_20240_(new CompoundTag());
            // Saved first, then removed as if its chunk unloaded; the copy loaded from the tag and
            // added back must stay, and the world must still report a gravemind.
            first.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK); // the record stays while its chunk is away
            ProtoGravemindOneEntity reloaded = EntityRegistry.PROTO_GRAVEMIND_ONE.get().m_20615_(level);
            reloaded.m_20258_(saved);
            level.m_7967_(reloaded);
            assertFalse(reloaded.m_213877_());
            assertTrue(data().doesGravemindExist());
        });
    }

    @Test
    void cropsBesideAGravemindPastTenIntelMilestonesNeverGrow() {
        ServerLevel level = TestHost.level();
        // A crop with default properties is placed directly, so nothing but its random tick can
        // change its age.
        CropBlock crop = new CropBlock(BlockBehaviour.Properties.m_284310_());
        BlockPos pos = new BlockPos(X + 2, 0, 0);
        TestHost.withFreshWorldData(() -> {
            TestHost.spawn(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), X, 0, 0);
            // Intel at ten milestones before the crop is placed.
            data().setIntelMass(10 * DawnOfTheFloodConfig.SERVER.protogravemind_intel_milestone_coefficient.get());
            level.m_7731_(pos, crop.m_49966_(), 2);
            // A seeded random makes the 300 random ticks repeat the same way on every run; the
            // crop's age must still be 0 afterwards.
            RandomSource random = new RandomSource.JavaRandom(new Random(1));
            for (int i = 0; i < 300; i++) crop.m_213898_(level.m_8055_(pos), level, pos, random);
            assertEquals(0, crop.m_52305_(level.m_8055_(pos)));
        });
    }
}
