/*
 * Animates a block entity through GeckoLib. It registers a single controller that plays the deploy
 * animation once and then keeps looping the idle animation for as long as the block exists. The
 * animation data lives in a per-instance cache that GeckoLib reads back through
 * getAnimatableInstanceCache.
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

public class CovenantPortableShieldBlueEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Built once and shared by all instances. thenPlay followed by thenLoop runs deploy a single
     * time and then repeats idle.
     */
    protected static final RawAnimation DEPLOY_ANIM = RawAnimation.begin().thenPlay("animation.covenant_portable_shield.deploy").thenLoop("animation.covenant_portable_shield.idle");

    /**
     * Created per instance from this entity and handed back unchanged whenever GeckoLib asks for
     * the cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CovenantPortableShieldBlueEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.COVENANT_PORTABLE_SHIELD_BLUE_ENTITY.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers the only controller, which drives everything through deployAnimController.
        controllers.add(new AnimationController(this, this::deployAnimController));
    }

    /**
     * Sets DEPLOY_ANIM and always asks to continue, so the controller never stops and the idle
     * loop keeps running after deploy.
     */
    protected <E extends CovenantPortableShieldBlueEntity>PlayState deployAnimController(final AnimationState<E> state) {

        return state.setAndContinue(DEPLOY_ANIM);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
