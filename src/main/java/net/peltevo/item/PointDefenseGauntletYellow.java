/*
 * Gives the yellow point-defense gauntlet, a shield variant, its own GeckoLib renderer and a
 * looping idle animation. Client setup calls the parent's setup first and then hands over an
 * extension whose renderer is created together with that extension. One controller with a
 * three-tick transition takes its animation from idlePredicate, and the cache returned by
 * getAnimatableInstanceCache holds the animation state GeckoLib keeps for this item.
 */
package net.peltevo.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.PointDefenseGauntletYellowRenderer;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PointDefenseGauntletYellow extends PointDefenseGauntletItem implements GeoItem {

    /**
     * Built once per item instance and shared by every yellow gauntlet stack.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PointDefenseGauntletYellow(Item.Properties pProperties) {
        super(pProperties);
    }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {

            private final BlockEntityWithoutLevelRenderer renderer = new PointDefenseGauntletYellowRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return this.renderer;
            }
        });
    }

    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<PointDefenseGauntletYellow> event) {
        // Returns a newly built looping idle on each call; setAndContinue sets it and keeps the
        // controller running, so the yellow gauntlet idles continuously.
        return event.setAndContinue(RawAnimation.begin().thenLoop("animation.point_defense_gauntlet.idle"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        AnimationController<PointDefenseGauntletYellow> idleController =
                new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        data.add(idleController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
