/*
 * Defines the ODST variant of an SMG item whose GeckoLib animations and ability requests are
 * picked from the held stack's GunData on each controller tick. On the client, initializeClient
 * adds an ODST renderer and a PoseTool arm pose, and registerControllers connects one controller
 * to idlePredicate for state and to soundListener for keyframe sounds. idlePredicate checks
 * reload.empty(), drawing, inspecting and attacking in that order, and falls back to idle. Its
 * meleeSent field limits melee requests to one per attack. soundListener plays a sound only when
 * its name contains the held gun's item id.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.M7SmgODSTGunRenderer;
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

public class M7SmgODSTGun extends GunItem implements GeoItem {

    /**
     * Made once per item object and returned as is by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Static, so every instance of this class shares the context most recently given to
     * setTransformType.
     */
    public static ItemDisplayContext transformType;

    public M7SmgODSTGun() {
        super(new Properties().m_41487_(1));
    }

    /**
     * Registers on top of GunItem's extensions: a single renderer held by the extension object for
     * every getCustomRenderer call, and an arm pose taken from PoseTool.pose.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new M7SmgODSTGunRenderer();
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
        M7SmgODSTGun.transformType = transformType;
    }
    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * Priority decides the outcome, e.g. a stack that is both inspecting and attacking plays
     * INSPECT and sends no melee request. Non-idle branches stop the controller when the
     * ITEM_RENDER_PERSPECTIVE value fails m_269069_; otherwise they show their animation in first
     * person and IDLE elsewhere.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<M7SmgODSTGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Without a local player there is nothing to read, so the controller stops.
        if (player == null)
            return PlayState.STOP;
        ItemStack stack = player.m_21205_();
        // Any GunItem is accepted, since state comes from GunData of the held stack.
        if (!(stack.m_41720_() instanceof GunItem))
            return PlayState.STOP;
        // Evaluated once and shared by all branches below.
        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Clearing the flag outside an attack lets the next attack send a fresh melee request;
        // without it, melee would be requested only once.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }

        // The reload request is sent on each call while this holds, ahead of the perspective
        // check, so it goes out even when STOP is returned.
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
            // Only the first call of an attack draws from the player's random source; repeats get
            // -1 and skip the switch. 1 maps to GUN_MELEE1, 2 to GUN_MELEE2, and any other
            // non-negative value reaches default and GUN_MELEE3.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            // Set before sending so that later calls in the same attack take the -1 path.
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

        // This fallback skips the perspective check and always keeps the idle loop running.
        return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // A single controller with a transition length of 3 handles all animations in Animations.
        AnimationController<M7SmgODSTGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);

        data.add(idleController);
    }

    /**
     * The sound name is looked up through DawnOfTheFlood.loc in the Forge sound registry, and a
     * missing entry plays nothing. m_5496_ receives getCustomSoundRadius of the stack from
     * m_7968_() as its second argument and 1.0f as its third.
     */
    private void soundListener(SoundKeyframeEvent<M7SmgODSTGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // Filters out keyframe sounds that do not name the held gun's id, so one gun's
                // sounds are not played for another.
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
        return "M7 Smg ODST";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "SMG Bullet";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        // Expects an icon named after the item id plus _gun.png in textures/icons.
        String loc = "textures/icons/" + ItemUtils.getItemId(this) + "_gun.png";
        return DawnOfTheFlood.loc(loc);
    }
    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }
    @Override
    public int getAvailableFireModes() {
        // Adds the SEMI and AUTO flags to mark both fire modes as available.
        return FireMode.SEMI.flag + FireMode.AUTO.flag;
    }

    /**
     * Each key must name an animation in the model's animation data; IDLE loops and the rest play
     * once per set.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.m7_smg_odst.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.m7_smg_odst.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.m7_smg_odst.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.m7_smg_odst.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.m7_smg_odst.melee", Animation.LoopType.PLAY_ONCE);
    }

}
