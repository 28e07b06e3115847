/*
 * A shield block backed by a CovenantPortableShieldYellowEntity, with one FACING property that
 * starts at NORTH, is set on placement, and is remapped by rotation and mirroring. If a player
 * strikes it without a PickaxeItem, it plays ENERGY_SWORD_DAMAGE and pushes the player on a vector
 * from their m_146908_ angle. If a projectile strikes it, it plays the same sound and re-aims
 * projectiles that have an owner before calling the parent handler.
 */
package net.peltevo.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.peltevo.blocks.blockentity.CovenantPortableShieldYellowEntity;
import net.peltevo.registry.SoundRegistry;

import org.jetbrains.annotations.NotNull;

public class CovenantPortableShieldYellowBlock extends BaseEntityBlock {
    /**
     * This is the property object from HorizontalDirectionalBlock.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public CovenantPortableShieldYellowBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_284180_(MapColor.f_283906_)
                .m_60913_(5, 8)
                .m_60955_()
                .m_60999_()
        );
        // FACING is NORTH by default, and placement sets its real value.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new CovenantPortableShieldYellowEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        // The shield is destroyed instead of being moved by pistons.
        return PushReaction.DESTROY;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same Shapes.m_83144_ value is used here and in m_7952_, whatever the facing or
        // position.
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter reader, BlockPos pos) {
        return Shapes.m_83144_();
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // Mirroring works by turning the mirror's m_54846_ result for FACING into a rotation of
        // the whole state.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // FACING must be added here, since every other state method in this class sets or reads
        // it.
        pBuilder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement sets FACING from the context's m_8125_ direction, passed through m_122424_.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6256_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        super.m_6256_(pState, pLevel, pPos, pPlayer);
        // If the item from m_21205_ is a PickaxeItem, only the super call has any effect.
        if(pPlayer.m_21205_().m_41720_() instanceof PickaxeItem)return;
        pLevel.m_5594_(null, pPos, SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.BLOCKS, 1.25f, 1);
        // f_20885_ is assigned to f_20883_ before the push is computed.
        pPlayer.f_20883_ = pPlayer.f_20885_;
        // The player is pushed by (-1.5·cos(a+90°), 0.5, -1.5·sin(a+90°)), with a taken from
        // m_146908_. For example, a = 0 gives about (0, 0.5, -1.5).
        float f = (float) Math.cos(Math.toRadians(pPlayer.m_146908_() + 90));
        float f1 = (float) Math.sin(Math.toRadians(pPlayer.m_146908_() + 90));
        pPlayer.m_5997_(f * -1.5, 0.5, f1 * -1.5);
    }

    @Override
    public void m_5581_(Level pLevel, BlockState pState, BlockHitResult pHit, Projectile pProjectile) {
        // The sound plays at the hit block for every projectile, whether or not it gets
        // redirected.
        pLevel.m_5594_(null, pHit.m_82425_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.BLOCKS, 1.25f, 1);

        // Only owned projectiles are deflected; the negated yaw turned by 180 with speed 2 and inaccuracy 20
        // sends them back roughly.
        if(pProjectile.m_19749_() != null) {
            // For example, with m_146908_ at 90 the value passed is 90; with m_146908_ at 0 it is
            // 180.
            pProjectile.m_37251_(pProjectile.m_19749_(),pProjectile.m_146909_(),-pProjectile.m_146908_() + 180.0F, 0.0F, 2.0F, 20F);
        }
        // The parent handler runs after any redirection.
        super.m_5581_(pLevel, pState, pHit, pProjectile);
    }
}
