// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
    // Tag contents: the block's registry holder's tags, plus blocks bound here directly.
    private static final Map<TagKey<Block>, Set<Block>> TAGS = new HashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    @Nullable
    private String descriptionId;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(b -> null, BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    public static void bindTag(TagKey<Block> tag, Block block) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(block);
    }

    public static boolean isInTag(Block block, TagKey<Block> tag) {
        Set<Block> set = TAGS.get(tag);
        if (set != null && set.contains(block)) return true;
        net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(block);
        return key != null && net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_246971_(
                net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256747_, key)).m_203656_(tag);
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    // The face below/above is "center supported" when it holds a full solid block.
    public static boolean m_49863_(BlockGetter level, BlockPos pos, Direction direction) {
        // Uses the plain sturdy-face test, so it is stricter than the game's center support, which
        // also holds for narrower tops such as fences and walls.
        return level.m_8055_(pos).m_60783_(level, pos, direction);
    }

    public static BlockState m_49897_(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos) {
        // No entity pushing in the stand-in; the new state is taken as it is.
        return newState;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    protected final void m_49959_(BlockState state) { this.defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    @Override
    public Item m_5456_() { return Item.m_41439_(this); }

    public String m_7705_() {
        if (descriptionId == null) {
            net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(this);
            if (key == null) return "block.minecraft.unregistered";
            descriptionId = "block." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public SoundType m_49962_(BlockState state) { return properties.soundType(); }

    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return m_49962_(state);
    }

    public boolean m_6903_(Explosion explosion) { return true; }

    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return m_6903_(explosion);
    }

    /**
     * Ignores the player: false whenever the block needs the right tool, whereas Forge then asks
     * whether the player's held tool is correct.
     */
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return !properties.requiresCorrectToolForDrops();
    }

    @Nullable
    public PushReaction getPistonPushReaction(BlockState state) { return properties.pushReaction(); }

    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + (key == null ? getClass().getSimpleName() : key) + "}";
    }
}
