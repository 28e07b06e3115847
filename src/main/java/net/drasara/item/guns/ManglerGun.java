/*
 * Defines a GeckoLib-animated gun item; each time its client controller runs, it reads the GunData
 * of the main-hand stack to choose reload, draw, inspect, melee or idle clips, and messages
 * AnimationAbilityHandler for reload and melee. initializeClient supplies the renderer and arm
 * pose. registerControllers links idlePredicate and soundListener into one controller. The
 * meleeSent flag persists across predicate runs to limit melee messages to one per attack. The
 * remaining overrides return constant names, icon, reload type, headshot value and fire modes.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.ManglerGunRenderer;
import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.util.ItemUtils;
import net.peltevo.util.PoseTool;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

@SuppressWarnings("deprecation")
public class ManglerGun extends GunItem implements GeoItem {

    /**
     * Handed back by getAnimatableInstanceCache as the store for GeckoLib animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;

    public ManglerGun() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        // One ManglerGunRenderer is built per extension object and returned on every
        // getCustomRenderer call; getArmPose defers to PoseTool.
        consumer.accept(new IClientItemExtensions() {

            final BlockEntityWithoutLevelRenderer renderer = new ManglerGunRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving,
                    InteractionHand hand,
                    ItemStack stack) {
                return PoseTool.pose(entityLiving, hand, stack);
            }
        });
    }

    /**
     * Shared by all instances; whichever call to setTransformType came last determines the value.
     */
    public static ItemDisplayContext transformType;

    public void setTransformType(ItemDisplayContext type) {
        ManglerGun.transformType = type;
    }

    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * Priority is reload over drawing over inspecting over attacking, with IDLE when none match. A
     * failed m_269069_ check on the render perspective returns STOP in every state branch. When
     * the view is not first person, IDLE replaces the state's own clip.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<ManglerGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return PlayState.STOP; // No player
        }
        ItemStack stack = player.m_21205_();
        // A non-gun main-hand item has no GunData to read, so the controller stops.
        if (!(stack.m_41720_() instanceof GunItem)) {
            return PlayState.STOP;
        }
        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Resetting here means the flag only stays set while an attack lasts; the following attack
        // sends a melee message again.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }
        if (GunData.from(stack).reload.empty()) {
            // Goes out on each evaluation during an empty reload, even when the perspective check
            // below then stops the controller.
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) {
                return PlayState.STOP;
            } else {
                return firstPerson ? event.setAndContinue(Animations.RELOAD) : event.setAndContinue(Animations.IDLE);
            }
        } else if (GunData.from(stack).drawing()) {
            if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) {
                return PlayState.STOP;
            } else {
                return firstPerson ? event.setAndContinue(Animations.DRAW) : event.setAndContinue(Animations.IDLE);
            }
        } else if (GunData.from(stack).inspecting()) {
            if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) {
                return PlayState.STOP;
            } else {
                return firstPerson ? event.setAndContinue(Animations.INSPECT) : event.setAndContinue(Animations.IDLE);
            }
        } else if (GunData.from(stack).attacking()) {
            // meleeSent turns later evaluations of one attack into -1, which matches the empty
            // case. Example: a first draw of 1 sends GUN_MELEE1, and the next evaluation of the
            // same attack sends nothing; draws other than 1 or 2 reach default and send
            // GUN_MELEE3.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            meleeSent = true;
            switch (rand) {
                case -1 -> { }
                case 1 ->
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                case 2 ->
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
                default ->
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) {
                return PlayState.STOP;
            } else {
                return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
            }
        }
        return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar data) {
        // GeckoLib blends between clips over 3 ticks; the sound keyframe handler is set on the
        // controller before it is registered.
        final AnimationController<ManglerGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * A sound keyframe is acted on only if its name contains the held item's id, and only if
     * DawnOfTheFlood.loc of that name is found in the Forge sound registry. A null lookup plays
     * nothing.
     */
    @SuppressWarnings("removal")
    private void soundListener(SoundKeyframeEvent<ManglerGun> gunItemSoundKeyframeEvent) {
        // Only react while a gun is held in the main hand
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        var item = player.m_21205_().m_41720_();
        if (!(item instanceof GunItem)) {
            return;
        }

        String gunName = ItemUtils.getItemId(item); // Get our gun name
        String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound(); // Get the sound name
        if (playSound.contains(gunName)) {
            SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
            // Uses this item's m_7968_() stack for the radius, so the held stack's data does not
            // affect it; pitch argument is 1.
            float soundRadius = (float) this.getCustomSoundRadius(m_7968_());
            if (presentSound != null) {
                player.m_5496_(presentSound, soundRadius, 1);
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public String getGunDisplayName() {
        return "Mangler";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Spike Projectile";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/mangler_gun.png");
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    /**
     * Returns 0.25 for every stack.
     */
    @Override
    public double getCustomHeadshot(ItemStack stack) {
        return 0.25;
    }

    @Override
    public int getAvailableFireModes() {
        // The two flag values are summed into one int for the allowed modes.
        return FireMode.SEMI.flag + FireMode.AUTO.flag; // auto+semi
    }

    /**
     * GeckoLib animations played by the idle controller.
     */
    public static class Animations {

        /**
         * Only IDLE loops; the other four clips play once per start.
         */
        public static final RawAnimation IDLE = RawAnimation.begin()
                .thenLoop("animation.mangler.idle");

        public static final RawAnimation RELOAD = RawAnimation.begin()
                .then("animation.mangler.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin()
                .then("animation.mangler.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin()
                .then("animation.mangler.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin()
                .then("animation.mangler.melee", Animation.LoopType.PLAY_ONCE);
    }
}
