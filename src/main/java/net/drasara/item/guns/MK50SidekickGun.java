/*
 * Defines a GeckoLib-animated gun item whose client-side animation controller picks a clip on each
 * evaluation from the GunData state of the main-hand stack, and sends matching ability messages
 * through AnimationAbilityHandler. initializeClient installs the custom renderer and arm pose.
 * registerControllers wires idlePredicate and soundListener into a single controller. The
 * meleeSent field carries state between predicate runs so that only one melee ability goes out per
 * attack. The remaining overrides return fixed display, icon, reload, headshot and fire-mode
 * values.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.MK50SidekickGunRenderer;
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
public class MK50SidekickGun extends GunItem implements GeoItem {

    /**
     * Returned by getAnimatableInstanceCache; GeckoLib keeps this item's animation state in it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;

    public MK50SidekickGun() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        // The anonymous extension creates its renderer once, so every getCustomRenderer call
        // returns that same object; arm poses are delegated to PoseTool with the entity, hand and
        // stack.
        consumer.accept(new IClientItemExtensions() {

            final BlockEntityWithoutLevelRenderer renderer = new MK50SidekickGunRenderer();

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
     * Static, so the last context passed to setTransformType on any instance is the value every
     * reader of this field sees.
     */
    public static ItemDisplayContext transformType;

    public void setTransformType(ItemDisplayContext type) {
        MK50SidekickGun.transformType = type;
    }

    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * Checks run in a fixed order: reload, then drawing, then inspecting, then attacking, then the
     * IDLE fallback. The first GunData state that matches wins, so a stack that is both reloading
     * and attacking plays RELOAD. Inside each state, a failed m_269069_ check on the render
     * perspective stops the controller. Outside first person, IDLE plays instead of that state's
     * clip.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<MK50SidekickGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Without a local player there is no stack to read, so the controller stops.
        if (player == null) {
            return PlayState.STOP; // No player
        }
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) {
            return PlayState.STOP;
        }
        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Cleared whenever the stack is not attacking, so the next attack starts with meleeSent
        // false and can send a new melee message.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }
        if (GunData.from(stack).reload.empty()) {
            // Sent on every evaluation while reload.empty() holds, and before the perspective
            // check, so it goes out even when the controller then stops.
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
            // Only the first evaluation of an attack draws a value and sets meleeSent; later
            // evaluations of the same attack get -1 and send nothing. Example: a draw of 2 sends
            // GUN_MELEE2, while a draw that is neither 1 nor 2 falls to default and sends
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
        // The 3 is GeckoLib's transition length in ticks between clips; the sound handler is
        // attached before the controller is added to the registrar.
        final AnimationController<MK50SidekickGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * Filters keyframe sounds by name. A sound plays only when its name contains the held item's
     * id from ItemUtils.getItemId. The name is resolved through DawnOfTheFlood.loc in the Forge
     * sound registry, and nothing plays if the registry returns null.
     */
    @SuppressWarnings("removal")
    private void soundListener(SoundKeyframeEvent<MK50SidekickGun> gunItemSoundKeyframeEvent) {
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
            // The radius comes from getCustomSoundRadius on this item's m_7968_() stack, not the
            // held stack, and is passed with 1 to m_5496_.
            float soundRadius = (float) this.getCustomSoundRadius(this.m_7968_());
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
        return "MK50 Sidekick";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Pistol Bullet";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/mk50_sidekick_gun.png");
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    @Override
    public double getCustomHeadshot(ItemStack stack) {
        return 0;
    }

    @Override
    public int getAvailableFireModes() {
        // The SEMI and AUTO flag values are added into one int that is returned as the set of
        // modes.
        return FireMode.SEMI.flag + FireMode.AUTO.flag;
    }

    /**
     * GeckoLib animations played by the idle controller.
     */
    public static class Animations {

        /**
         * IDLE loops; RELOAD, DRAW, INSPECT and MELEE below each play once when started.
         */
        public static final RawAnimation IDLE = RawAnimation.begin()
                .thenLoop("animation.mk50_sidekick.idle");

        public static final RawAnimation RELOAD = RawAnimation.begin()
                .then("animation.mk50_sidekick.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin()
                .then("animation.mk50_sidekick.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin()
                .then("animation.mk50_sidekick.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin()
                .then("animation.mk50_sidekick.melee", Animation.LoopType.PLAY_ONCE);
    }
}
