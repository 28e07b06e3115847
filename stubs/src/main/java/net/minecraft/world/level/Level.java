// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// A level held in memory: block states by position (air elsewhere), block entities with their
// tickers, entities, scheduled block ticks, time and game rules. Sound, particles, level events and
// game events do nothing; there is no lighting, weather or world generation.
public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType = new DimensionType();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private long gameTime;
    private int updateDepth;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private Difficulty difficulty = Difficulty.NORMAL;
    private static final Biome BIOME = new Biome();
    private final RecipeManager recipeManager = new RecipeManager();
    @Nullable
    private DamageSources damageSources;

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    protected Level() { this(f_46428_, false); }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    private final LevelData levelData = new LevelData() {
        @Override public GameRules m_5470_() { return gameRules; }
        @Override public long m_6793_() { return gameTime; }
        @Override public long m_6792_() { return dayTime; }
        @Override public boolean m_6533_() { return raining; }
        @Override public Difficulty m_5472_() { return difficulty; }
    };

    // ---- identity, time, rules

    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    @Override
    public RandomSource m_213780_() { return f_46441_; }

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    /**
     * Day is the first half of each 24000 ticks whatever the weather; in Minecraft it depends on
     * sky darkening, which rain and thunder raise.
     */
    public boolean m_46461_() { return dayTime % 24000L < 12000L; }

    public void setRaining(boolean raining) { this.raining = raining; }

    public boolean m_46470_() { return thundering; }

    public void setThundering(boolean thundering) { this.thundering = thundering; }

    /**
     * Only rain and open sky are checked; Minecraft also checks the motion-blocking height and
     * that the biome rains there rather than snows.
     */
    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); }

    public GameRules m_46469_() { return gameRules; }

    @Override
    public LevelData m_6106_() { return levelData; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }

    @Override
    @Nullable
    public MinecraftServer m_7654_() { return null; }

    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    public RecipeManager m_7465_() { return recipeManager; }

    @Override
    public DimensionType m_6042_() { return dimensionType; }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) { return Holder.m_205709_(BIOME); }

    @Override
    public int m_5736_() { return 63; }

    /**
     * Every dimension gets the overworld's -64 to 320; Minecraft's nether and end build from 0 to
     * 256.
     */
    @Override
    public int m_141937_() { return -64; }

    @Override
    public int m_151558_() { return 320; }

    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }

    // ---- blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    // Stores the state; a block entity follows the block (created by an EntityBlock, dropped when
    // the block changes), and the new block's onPlace runs.
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(key); else blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            m_46747_(key);
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(key, state);
                if (be != null) m_151523_(be);
            }
        } else {
            BlockEntity be = blockEntities.get(key);
            if (be != null) be.m_155250_(state);
        }
        // The old block's onRemove is not called and onPlace always gets moved = false, even on a
        // client level; Minecraft's chunk calls both on the server only, with the flag-64 moved
        // bit.
        state.m_60734_().m_6807_(state, this, key, old, false);
        // Flag 16 skips it: each neighbour's updateShape sees the change (depth-limited).
        if ((flags & 16) == 0 && updateDepth < 512) {
            updateDepth++;
            try {
                // Neighbours only get their shape updated; the neighbour-changed calls that
                // Minecraft's flag 1 makes never happen.
                for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
                    BlockPos np = key.m_121945_(d);
                    BlockState ns = m_8055_(np);
                    if (ns.m_60795_()) continue;
                    BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, key);
                    if (updated != ns) m_7731_(np, updated, flags & ~1);
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moved) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moved ? 64 : 0));
    }

    // Drops are not spawned: there are no loot tables in the stand-in.
    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    public void m_213960_(BlockState state, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
    }

    public Stream<BlockState> m_45556_(AABB box) {
        List<BlockState> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ)))
            out.add(m_8055_(p));
        return out.stream();
    }

    // Unit boxes of the colliding blocks the box touches.
    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ))) {
            BlockState s = m_8055_(p);
            // Every solid block counts as a full cube; Minecraft uses each block's own collision
            // shape, so slabs or fences differ.
            if (s.m_280555_()) out.add(Shapes.m_83064_(new AABB(p)));
        }
        return out;
    }

    /**
     * The heightmap type is ignored: the result is one above the highest solid block for every
     * type.
     */
    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_280555_())
                return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
        }
        return new BlockPos(pos.m_123341_(), m_141937_(), pos.m_123343_());
    }

    // Sky light: 15 where nothing solid is above, else 0; block light: the block's own emission.
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return m_7146_(pos);
        return m_45527_(pos) ? 15 : 0;
    }

    @Override
    public boolean m_45527_(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()
                    && e.getValue().m_280555_()) return false;
        }
        return true;
    }

    // ---- block entities

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    @SuppressWarnings("unchecked")
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_().m_7949_();
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        blockEntities.put(pos, blockEntity);
        tickers.remove(pos);
        BlockState state = m_8055_(pos);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) eb.m_142354_(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.m_58903_());
            if (ticker != null) tickers.put(pos, ticker);
        }
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.m_7651_();
    }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    // ---- entities

    @Override
    public boolean m_7967_(Entity entity) {
        // An entity with an id or UUID already held overwrites that entry; Minecraft refuses a
        // duplicate UUID and returns false.
        if (entity.m_213877_()) return false;
        entity.setLevel(this);
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        // Forge: the entity is told it joined the level (ServerLevel's tracking start).
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        entitiesById.remove(entity.m_19879_());
        entitiesByUuid.remove(entity.m_20148_());
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity e = entitiesById.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    @Nullable
    public Entity entityByUuid(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return new LevelEntityGetter<>() {
            @Override public Entity m_142597_(int id) { return m_6815_(id); }
            @Override public Entity m_142694_(UUID uuid) { return entityByUuid(uuid); }
            @Override public Iterable<Entity> m_142273_() { return allEntities(); }
        };
    }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities())
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (clazz.isInstance(e)) {
                T t = clazz.cast(e);
                if (t.m_20191_().m_82381_(box) && filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /**
     * The entity handles the event at once; Minecraft's server level sends it to clients for their
     * copies to handle.
     */
    public void m_7605_(Entity entity, byte event) {
        entity.m_7822_(event);
    }

    // ---- scheduled ticks

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        // Each call adds a tick, so one scheduled twice runs twice; Minecraft keeps one pending
        // tick per position and block.
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    // Fluids do not flow in the stand-in.
    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }

    // ---- the tick: time, scheduled block ticks, block entity tickers, then entities

    public void tick() {
        gameTime++;
        // Day time always advances; Minecraft's server advances it only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        if (this instanceof net.minecraft.server.level.ServerLevel server) {
            List<ScheduledTick> due = new ArrayList<>();
            for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
                ScheduledTick t = it.next();
                if (t.due() <= gameTime) {
                    due.add(t);
                    it.remove();
                }
            }
            for (ScheduledTick t : due) {
                BlockState s = m_8055_(t.pos());
                if (s.m_60713_(t.block())) s.m_60734_().m_213897_(s, server, t.pos(), f_46441_);
            }
        }
        if (this instanceof net.minecraft.server.level.ServerLevel server) {
            // Random ticks: each randomly ticking block gets one with chance 3 in 4096 per tick.
            for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
                BlockState s = e.getValue();
                // The 3 is fixed; Minecraft takes it from the randomTickSpeed game rule and picks
                // that many random blocks in each 16-cube section.
                if (s.m_60734_().properties().isRandomlyTicking() && f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == s)
                    s.m_60734_().m_213898_(s, server, e.getKey(), f_46441_);
            }
        }
        // Block entities tick before entities here; Minecraft's server level ticks entities first.
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.m_58901_()) e.getValue().m_155252_(this, e.getKey(), m_8055_(e.getKey()), be);
        }
        for (Entity e : new ArrayList<>(entitiesById.values())) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entitiesById.values().removeIf(Entity::m_213877_);
        entitiesByUuid.values().removeIf(Entity::m_213877_);
    }

    // ---- sound, particles, events: nothing happens (the sounds played at a position are recorded)

    /** The sounds played at a position (m_5594_), in order; nothing is heard. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_245803_(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_6493_(ParticleOptions particle, boolean alwaysShow, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    @Override
    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    // No blocks are broken and nobody is hurt: the explosion is only returned.
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return new Explosion(this, source, x, y, z, radius, fire);
    }

    public enum ExplosionInteraction {
        NONE, TNT;
    }
}
