/*
 * Defines a held SMG item whose GeckoLib animations and ability requests are chosen on each
 * controller tick from the held stack's GunData. initializeClient installs a custom renderer and a
 * PoseTool arm pose, and registerControllers joins a single controller to idlePredicate and
 * soundListener. idlePredicate tests states in a fixed priority (reload.empty(), drawing,
 * inspecting, attacking, else idle) and sends requests through AnimationAbilityHandler. It uses
 * the meleeSent field to send one melee request per attack. soundListener plays a keyframe sound
 * only when its name contains the held gun's item id.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.M7SmgGunRenderer;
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

public class M7SmgGun extends GunItem implements GeoItem {

    /**
     * Created once for this item object and handed back unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Static, so the context last passed to setTransformType on any instance is the one every
     * instance sees.
     */
    public static ItemDisplayContext transformType;

    public M7SmgGun() {
        super(new Properties().m_41487_(1));
    }

    /**
     * Adds extensions after those registered by GunItem: one renderer built with the extension
     * object and returned on each getCustomRenderer call, plus an arm pose that defers to
     * PoseTool.pose.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new M7SmgGunRenderer();
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack) {
                return PoseTool.pose(entityLiving, hand, stack);
            }

        });
    }
    public void setTransformType(ItemDisplayContext transformType) {
        M7SmgGun.transformType = transformType;
    }
    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * The first matching state wins, so a stack that is both drawing and attacking plays DRAW and
     * sends no melee request. Every branch except idle returns STOP when the
     * ITEM_RENDER_PERSPECTIVE value fails m_269069_, and plays its own animation only in first
     * person, otherwise IDLE.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<M7SmgGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player there is no stack to read, so the controller stops.
        if (player == null)
            return PlayState.STOP;
        ItemStack stack = player.m_21205_();
        // Any GunItem passes, not only this class, because GunData is read from whatever gun is
        // held.
        if (!(stack.m_41720_() instanceof GunItem))
            return PlayState.STOP;
        // Computed once here and reused by every branch below.
        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Re-arms the melee request whenever the stack is not attacking; without this reset only
        // the very first attack would ever send one.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }

        // The reload request goes out on every call while this holds, before the perspective
        // check, so it is sent even when the branch returns STOP.
        if (GunData.from(stack).reload.empty()) {
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.RELOAD) : event.setAndContinue(Animations.IDLE);
        }

        if (GunData.from(stack).drawing()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.DRAW) : event.setAndContinue(Animations.IDLE);
        }

        if (GunData.from(stack).inspecting()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.INSPECT) : event.setAndContinue(Animations.IDLE);
        }

        if (GunData.from(stack).attacking()) {
            // On the first call of an attack a value is drawn from the player's random source;
            // later calls get -1 and send nothing. A value of 1 sends GUN_MELEE1, 2 sends
            // GUN_MELEE2, and any other non-negative value falls to default and sends GUN_MELEE3.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            // Set before the switch so at most one request is sent until the reset above clears
            // it.
            meleeSent = true;
            switch (rand) {
                case -1 -> { }
                case 1 -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                case 2 -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
                default -> AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_())
                return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        }

        // The idle fallback plays without the perspective check that the other branches make.
        return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // One controller with a transition length of 3 drives every animation in Animations.
        AnimationController<M7SmgGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);

        data.add(idleController);
    }

    /**
     * Resolves the keyframe's sound name with DawnOfTheFlood.loc in the Forge sound registry, and
     * an unregistered name plays nothing. The second argument to m_5496_ comes from
     * getCustomSoundRadius of the stack from m_7968_(), and the third is fixed at 1.0f.
     */
    private void soundListener(SoundKeyframeEvent<M7SmgGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // Skips keyframe sounds whose name does not contain the held gun's id, so a sound
                // named for another gun is not played.
                if (playSound.contains(gunName)) {
                    SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
                    float soundRadius = (float) getCustomSoundRadius(m_7968_());
                    if (presentSound != null)
                        player.m_5496_(presentSound, soundRadius, 1.0f);
                }
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public String getGunDisplayName() {
        return "M7 Smg";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "SMG Bullet";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        // The icon file must be named after the item id plus _gun.png under textures/icons.
        String loc = "textures/icons/" + ItemUtils.getItemId(this) + "_gun.png";
        return DawnOfTheFlood.loc(loc);
    }
    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }
    @Override
    public int getAvailableFireModes() {
        // Sums the SEMI and AUTO flags into one value that marks both modes as available.
        return FireMode.SEMI.flag + FireMode.AUTO.flag;
    }

    /**
     * Keys must match animation names in the model's animation data; IDLE loops, while the others
     * play once each time they are set.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.m7_smg.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.m7_smg.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.m7_smg.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.m7_smg.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.m7_smg.melee", Animation.LoopType.PLAY_ONCE);
    }

}
