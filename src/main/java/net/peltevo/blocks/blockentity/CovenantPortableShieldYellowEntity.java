/*
 * Drives the GeckoLib animation of a yellow portable shield block. registerControllers adds a
 * single controller whose callback sets DEPLOY_ANIM on every call. The instance cache made when
 * the object is built is what getAnimatableInstanceCache hands back to GeckoLib.
 */
package net.peltevo.blocks.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.peltevo.registry.BlockEntityRegistry;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CovenantPortableShieldYellowEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Plays the deploy animation once and then loops the idle animation, so the controller never
     * has to switch animations itself.
     */
    protected static final RawAnimation DEPLOY_ANIM = RawAnimation.begin().thenPlay("animation.covenant_portable_shield.deploy").thenLoop("animation.covenant_portable_shield.idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CovenantPortableShieldYellowEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.COVENANT_PORTABLE_SHIELD_YELLOW_ENTITY.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, this::deployAnimController));
    }

    /**
     * Returns setAndContinue on every call, so the controller keeps running DEPLOY_ANIM with no
     * condition that could stop it.
     */
    protected <E extends CovenantPortableShieldYellowEntity> PlayState deployAnimController(AnimationState<E> state) {
        return state.setAndContinue(DEPLOY_ANIM);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
