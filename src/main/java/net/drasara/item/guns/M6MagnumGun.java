/*
 * Defines a GeckoLib gun item whose animation controller maps the held stack's GunData state to
 * reload, draw, inspect, melee or idle clips. It also sends ability messages to
 * AnimationAbilityHandler as those states begin. The predicate, the sound keyframe listener and
 * the meleeSent flag work together inside one controller registered in registerControllers. The
 * remaining overrides give GunItem this weapon's display names, icon, reload style, headshot value
 * and fire modes.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.M6MagnumGunRenderer;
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

public class M6MagnumGun extends GunItem implements GeoItem {

    /**
     * Holds the GeckoLib animation state for this item object. GeckoLib gets it through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * One static value is shared by all instances; setTransformType is the only writer shown.
     */
    public static ItemDisplayContext transformType;

    public M6MagnumGun() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * Calls the parent first, then adds extensions that reuse a single renderer made with them and
     * ask PoseTool for the arm pose.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new M6MagnumGunRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            @Override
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
     * Returns STOP when there is no local player or when the main-hand item is not a GunItem.
     * Otherwise the checks run in a fixed order: empty magazine, drawing, inspecting, attacking,
     * then idle. Only the first true state is handled. Each action branch returns STOP if the
     * render-perspective ticket fails m_269069_. When firstPerson is false it plays IDLE, and only
     * when it is true does it play the action clip.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<M6MagnumGun> event) {

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return PlayState.STOP;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) return PlayState.STOP;

        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // The flag is reset on every call made outside an attack, including calls that then take
        // the reload, draw or inspect branch. This lets the next attack roll fresh.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }
        if (GunData.from(stack).reload.empty()) {
            // This message goes out on every evaluation while the magazine is empty, even when the
            // perspective check then stops the clip.
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.RELOAD) : event.setAndContinue(Animations.IDLE);
        } else if (GunData.from(stack).drawing()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.DRAW) : event.setAndContinue(Animations.IDLE);
        } else if (GunData.from(stack).inspecting()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.INSPECT) : event.setAndContinue(Animations.IDLE);
        } else if (GunData.from(stack).attacking()) {
            // Picks 0, 1 or 2. The default branch handles 0, so each melee message has a
            // one-in-three chance per attack.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            // The flag is set whether or not a message was sent, so later calls of the same attack
            // get -1. Example: a roll of 0 sends GUN_MELEE3, and then case -1 sends nothing until
            // attacking() is false again.
            meleeSent = true;
            switch (rand) {
                case -1 -> { }
                // Arrow labels match by value, not by position, so this default is reached only by
                // 0, the one roll without a label.
                default -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
                case 1 -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                case 2 -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        } else return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {

        // There is a single controller with a 3-tick transition, and the sound handler is attached
        // to it.
        AnimationController<M6MagnumGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);

        data.add(
                idleController
        );
    }

    /**
     * Plays a keyframe's sound only when its name includes the held gun's item id. The sound is
     * found in the Forge sound registry under the DawnOfTheFlood namespace, and when no sound is
     * registered under that name, nothing is played.
     */
    private void soundListener(SoundKeyframeEvent<M6MagnumGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        Item item = player.m_21205_().m_41720_();
        if (!(item instanceof GunItem)) return;
        String gunName = ItemUtils.getItemId(item);
        String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
        if (playSound.contains(gunName)) {
            SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
            // This value comes from getCustomSoundRadius applied to the stack from m_7968_, not to
            // the stack in hand.
            float soundRadius = (float) getCustomSoundRadius(m_7968_());
            if (presentSound != null) player.m_5496_(presentSound, soundRadius, 1.0F);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public String getGunDisplayName() {
        return "M6G Magnum";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Pistol Bullet";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        // The icon is a texture path under the mod namespace and is never null here.
        return DawnOfTheFlood.loc("textures/icons/m6_magnum_gun.png");
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        // Always returns true, whatever stack is passed.
        return true;
    }

    @Override
    public double getCustomHeadshot(ItemStack stack) {
        // Returns zero for every stack.
        return 0;
    }

    @Override
    public int getAvailableFireModes() {
        // The SEMI and AUTO flag values are added into one int.
        return FireMode.SEMI.flag + FireMode.AUTO.flag;
    }

    /**
     * The idle clip loops, and the four action clips play once. GeckoLib resolves each name
     * against this item's animation data.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.m6_magnum.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.m6_magnum.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.m6_magnum.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.m6_magnum.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.m6_magnum.melee", Animation.LoopType.PLAY_ONCE);
    }
}
