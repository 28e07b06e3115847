/*
 * Turns a GunItem into a GeckoLib-animated shotgun whose controller picks animations from the
 * local player's GunData. An extra SHIFT branch, gated by the bolt and melee timers and
 * ClientEventHandler.cantFireTime, comes first. After it come reload, draw, inspect, melee and
 * idle, with ability messages sent through AnimationAbilityHandler. The meleeSent field holds
 * state across evaluations so each attack sends one melee message. Keyframe sounds pass through
 * soundListener, and the item reports display names, an icon path, magazine reloading, zero
 * headshot and semi-auto firing.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.CQS48ShotgunGunRenderer;
import net.drasara.data.GunData;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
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

public class CQS48ShotgunGun extends GunItem implements GeoItem {
    /**
     * Animation state GeckoLib reads back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Shared across all instances; setTransformType overwrites it for every CQS48ShotgunGun.
     */
    public static ItemDisplayContext transformType;
    public CQS48ShotgunGun() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);

        // One renderer per extension object, reused on each getCustomRenderer call.
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new CQS48ShotgunGunRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack) {
                return PoseTool.pose(entityLiving, hand, stack);
            }
        });
    }

    public void setTransformType(ItemDisplayContext type) {
        transformType = type;
    }
    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * Keys must match the shotgun's animation file. SHIFT, like the others except IDLE, plays
     * once.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.cqs48_shotgun.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.cqs48_shotgun.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SHIFT = RawAnimation.begin().then("animation.cqs48_shotgun.shift", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.cqs48_shotgun.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.cqs48_shotgun.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.cqs48_shotgun.melee", Animation.LoopType.PLAY_ONCE);
    }

    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<CQS48ShotgunGun> event) {

        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // No local player means nothing to read GunData from, so the controller stops.
        if (player == null) return PlayState.STOP;

        final ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) return PlayState.STOP;

        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Reset happens before any branch, including SHIFT, so a fresh attack can send its melee
        // message again.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }

        // Bolt action running outside of a melee swing: play the shift animation
        if (GunData.from(stack).bolt.actionTimer.get() > 0 && GunData.from(stack).meleeTimer.get() <= 0 && ClientEventHandler.cantFireTime == 0) {
            // Unlike the branches below, SHIFT has no perspective check before choosing between
            // SHIFT and IDLE.
            return firstPerson ? event.setAndContinue(Animations.SHIFT) : event.setAndContinue(Animations.IDLE);
        }
        else if (GunData.from(stack).reload.empty()) {
            // Sent on every evaluation while reload.empty() holds.
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.RELOAD) : event.setAndContinue(Animations.IDLE);
        }
        else if (GunData.from(stack).drawing()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.DRAW) : event.setAndContinue(Animations.IDLE);
        }
        else if (GunData.from(stack).inspecting()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.INSPECT) : event.setAndContinue(Animations.IDLE);
        } else if (GunData.from(stack).attacking()) {
            // A value is drawn only on the first evaluation of an attack. Afterwards -1 matches
            // the empty case and no further message goes out.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            meleeSent = true;
            switch (rand) {
                case -1 -> { }
                case 1 -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                }
                case 2 -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
                }
                // Any drawn value other than 1 or 2 sends GUN_MELEE3.
                default -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
                }
            }
            // A failed perspective check stops the controller after the melee message has already
            // gone out.
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        } else {
            return event.setAndContinue(Animations.IDLE);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The 3-tick transition smooths switches between the animations idlePredicate returns.
        AnimationController<CQS48ShotgunGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    private void soundListener(SoundKeyframeEvent<CQS48ShotgunGun> gunItemSoundKeyframeEvent) {
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                // Sound name as written in the animation keyframe; it is also used as the resource
                // path under the mod namespace.
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // Only play keyframe sounds that belong to the held gun
                if (playSound.contains(gunName)) {
                    SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
                    // The radius is taken from this item's default stack and passed as the sound's
                    // volume argument.
                    float soundRadius = (float) this.getCustomSoundRadius(this.m_7968_());
                    if (presentSound != null) {
                        player.m_5496_(presentSound, soundRadius, 1.0F);
                    }
                }
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public String getGunDisplayName() {
        return "CQS48 Bulldog";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Shotgun Bullet";
    }

    @Override
    @Nullable
    public ResourceLocation getGunIcon() {
        // With an item id of cqs48_shotgun, this builds textures/icons/cqs48_shotgun_gun.png in
        // the mod namespace.
        String loc = "textures/icons/" + ItemUtils.getItemId(this) + "_gun.png";
        return DawnOfTheFlood.loc(loc);
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    @Override
    public double getCustomHeadshot(ItemStack stack) {
        // Zero for every stack; the float literal widens to the double return type.
        return 0.0f;
    }

    @Override
    public int getAvailableFireModes() {
        // Only the SEMI flag, so semi-auto is the single fire mode offered.
        return FireMode.SEMI.flag;
    }
}
