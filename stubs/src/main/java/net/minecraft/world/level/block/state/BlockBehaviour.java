// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    public Properties properties() { return properties; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /**
     * The path type is ignored here, while Minecraft's default checks for water when the type is
     * water and otherwise checks whether the collision shape is a full block.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return !state.m_280555_();
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /**
     * The context is ignored here, while Minecraft also refuses the replacement when the item in
     * hand is this block's own item.
     */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return properties.replaceable;
    }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // No loot tables in the stand-in: a block drops nothing unless it says otherwise.
        return List.of();
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /**
     * This passes a null context where Minecraft passes an empty one, so an override of m_5940_
     * that reads its context gets null here.
     */
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_5940_(state, level, pos, null);
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public void m_5581_(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !state.m_60804_(level, pos);
    }

    public static class Properties {
        MapColor mapColor;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56743_;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean canOcclude = true;
        boolean noLootTable;
        boolean replaceable;
        boolean liquid;
        boolean ignitedByLava;
        PushReaction pushReaction = PushReaction.NORMAL;

        private Properties() {}

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.mapColor = o.mapColor;
            p.hasCollision = o.hasCollision;
            p.soundType = o.soundType;
            p.lightEmission = o.lightEmission;
            p.explosionResistance = o.explosionResistance;
            p.destroyTime = o.destroyTime;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.isRandomlyTicking = o.isRandomlyTicking;
            p.canOcclude = o.canOcclude;
            p.noLootTable = o.noLootTable;
            p.replaceable = o.replaceable;
            p.liquid = o.liquid;
            p.ignitedByLava = o.ignitedByLava;
            p.pushReaction = o.pushReaction;
            return p;
        }

        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }

        public Properties m_60955_() { this.canOcclude = false; return this; }

        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60966_() { return m_60978_(0.0F); }

        public Properties m_155954_(float destroyTime) { this.destroyTime = destroyTime; return this; }

        public Properties m_155956_(float resistance) { this.explosionResistance = Math.max(0.0F, resistance); return this; }

        public Properties m_60977_() { this.isRandomlyTicking = true; return this; }

        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }

        public Properties m_222994_() { this.noLootTable = true; return this; }

        public Properties m_278183_() { this.ignitedByLava = true; return this; }

        public Properties m_278166_(PushReaction reaction) { this.pushReaction = reaction; return this; }

        public Properties setReplaceable() { this.replaceable = true; return this; }

        public Properties setLiquid() { this.liquid = true; return this; }

        public MapColor mapColor() { return mapColor; }
        public boolean hasCollision() { return hasCollision; }
        public SoundType soundType() { return soundType; }
        public float explosionResistance() { return explosionResistance; }
        public float destroyTime() { return destroyTime; }
        public boolean requiresCorrectToolForDrops() { return requiresCorrectToolForDrops; }
        public boolean isRandomlyTicking() { return isRandomlyTicking; }
        public boolean canOcclude() { return canOcclude; }
        public boolean noLootTable() { return noLootTable; }
        public PushReaction pushReaction() { return pushReaction; }
        public ToIntFunction<BlockState> lightEmission() { return lightEmission; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, java.util.Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        private BlockState self() { return (BlockState) (Object) this; }

        public Block m_60734_() { return owner; }

        public boolean m_60713_(Block block) { return owner == block; }

        public boolean m_204336_(TagKey<Block> tag) { return Block.isInTag(owner, tag); }

        public boolean m_60795_() { return owner == Blocks.f_50016_; }

        public boolean m_278721_() { return owner instanceof LiquidBlock || owner.properties().liquid; }

        public boolean m_247087_() { return owner.properties().replaceable; }

        public boolean m_280296_() { return !m_60795_() && owner.properties().hasCollision; }

        public boolean m_280555_() { return !m_60795_() && owner.properties().hasCollision; }

        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }

        // A full solid cube: collides and occludes.
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_280296_() && owner.properties().canOcclude; }

        public boolean m_60838_(BlockGetter level, BlockPos pos) { return m_60804_(level, pos); }

        /**
         * The direction is ignored here, while in Minecraft this test looks at the shape of the
         * given face, so a partial block such as a slab can pass for some faces.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) { return m_60804_(level, pos); }

        public RenderShape m_60799_() { return owner.m_7514_(self()); }

        public SoundType m_60827_() { return owner.m_49962_(self()); }

        public FluidState m_60819_() { return owner.m_5888_(self()); }

        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }

        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(self(), rotation); }

    }
}
