// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.LevelAccessor.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends net.minecraft.world.level.LevelReader, EntityGetter {
    boolean m_7731_(BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean moved);

    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft);

    default boolean m_46961_(BlockPos pos, boolean drop) { return m_7740_(pos, drop, null, 512); }

    default boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) { return m_7740_(pos, drop, breaker, 512); }

    boolean m_7967_(Entity entity);

    RandomSource m_213780_();

    LevelData m_6106_();

    DifficultyInstance m_6436_(BlockPos pos);

    default Difficulty m_46791_() { return m_6106_().m_5472_(); }

    @Nullable
    MinecraftServer m_7654_();

    void m_186460_(BlockPos pos, Block block, int delay);

    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    void m_5898_(@Nullable Player player, int type, BlockPos pos, int data);

    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); }

    void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context);
}
