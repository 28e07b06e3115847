// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

// The vanilla blocks the mod names, as plain Block instances with simple properties.
public class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().m_60910_().m_222994_().setReplaceable());
    public static final Block f_50069_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(1.5F, 6.0F));
    public static final Block f_152550_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(3.0F, 6.0F).m_60918_(SoundType.f_56743_));
    public static final Block f_50075_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(2.0F).m_60918_(SoundType.f_56743_));
    public static final LiquidBlock f_49990_ = new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_284180_(MapColor.f_283913_)
            .m_60910_().m_60978_(100.0F).m_278166_(PushReaction.DESTROY).m_222994_().setReplaceable().setLiquid());
    public static final Block f_50110_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60910_().m_60966_().setReplaceable());
    public static final Block f_50125_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(1.5F));
    public static final Block f_152588_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(1.5F));
    public static final Block f_152538_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(1.5F));
    public static final Block f_152539_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(1.5F));
    public static final Block f_50143_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283750_).m_60978_(1.0F).m_60918_(SoundType.f_56736_));
    public static final Block f_50144_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283750_).m_60978_(1.0F).m_60918_(SoundType.f_56736_).m_60953_(s -> 15));
    // gray_concrete
    public static final Block f_50497_ = new Block(Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60978_(1.8F));
}
