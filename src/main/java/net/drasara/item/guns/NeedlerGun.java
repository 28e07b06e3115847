/*
 * Defines an animated gun item that supplies its own renderer and arm pose on the client, chooses
 * an animation from the held stack's GunData, and plays sounds fired by animation keyframes.
 * GeckoLib drives it through the one controller added in registerControllers, which calls
 * idlePredicate on each animation update and soundListener on each sound keyframe. Both read the
 * local player's stack rather than the stack being rendered. The meleeSent field carries state
 * between predicate calls so that each attack sends its melee message only once.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.NeedlerGunRenderer;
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

public class NeedlerGun extends GunItem implements GeoItem {

    public NeedlerGun() {
        super(new Item.Properties()
                .m_41487_(1)
        );
    }


    /**
     * Calls the parent first, then registers one extension whose renderer is built once and reused
     * for every custom render call; arm poses are delegated to PoseTool.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new NeedlerGunRenderer();
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return this.renderer;
            }
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack){
                return PoseTool.pose(entityLiving, hand, stack);
            }
        });
    }

    /**
     * Static, so the last value passed to setTransformType is shared by every instance of this
     * class.
     */
    public static ItemDisplayContext transformType;

    public void setTransformType(ItemDisplayContext type) {
        transformType = type;
    }

    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * Holds GeckoLib's animation state for this item and is handed out by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * IDLE loops and the others play once; each string must match an animation key in the model's
     * animation data, or nothing plays.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.needler.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.needler.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.needler.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.needler.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.needler.melee", Animation.LoopType.PLAY_ONCE);
    }

    /**
     * Checks are ordered reload, draw, inspect, melee, then idle, and the first that matches
     * returns. Every matching branch returns STOP when the render-perspective flag is false;
     * otherwise it plays its own animation when firstPerson is true and IDLE when it is false.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<NeedlerGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return PlayState.STOP;
        }

        ItemStack stack = player.m_21205_();
        Item item = stack.m_41720_();
        if (!(item instanceof GunItem)) {
            return PlayState.STOP;
        }

        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Clearing the flag here, before any branch, lets the next attack send a new melee message
        // even when an earlier branch returns.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }

        // Controlli animazioni in ordine di priorità (ricarica > altre animazioni > idle)
        if (GunData.from(stack).reload.empty()) {
            // Invia messaggio per la ricarica
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()){
                return PlayState.STOP;
            }
            return firstPerson ? event.setAndContinue(Animations.RELOAD) : event.setAndContinue(Animations.IDLE);
        }

        if (GunData.from(stack).drawing()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()){
                return PlayState.STOP;
            }
            return firstPerson ? event.setAndContinue(Animations.DRAW) : event.setAndContinue(Animations.IDLE);
        }

        if (GunData.from(stack).inspecting()) {
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()){
                return PlayState.STOP;
            }            return firstPerson ? event.setAndContinue(Animations.INSPECT) : event.setAndContinue(Animations.IDLE);
        }

        // Only the first update of an attack draws a value; later updates get -1 and skip the
        // switch. For example, a draw of 2 sends GUN_MELEE2 once, and the following updates send
        // nothing until attacking() turns false.
        if (GunData.from(stack).attacking()) {
            // Seleziona casualmente uno dei tre attacchi melee
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            meleeSent = true;
            switch (rand) {
                case -1:
                    break;
                case 1:
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                    break;
                case 2:
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
                    break;
                // Catches the remaining draw, 0, so each of the three values maps to exactly one
                // melee message.
                default:
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
                    break;
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()){
                return PlayState.STOP;
            }
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        }

        // Reached only when no state flag is set; unlike the other branches, it skips the
        // perspective check.
        return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The 3 is GeckoLib's transition time in ticks used when blending between animations.
        var idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * Plays a keyframe's sound only when the player holds a GunItem and the keyframe's sound
     * string contains that item's id. The string is then resolved as a location through
     * DawnOfTheFlood.loc, and a name with no registered sound is skipped rather than played.
     */
    private void soundListener(SoundKeyframeEvent<NeedlerGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if(player != null){
            Item item = player.m_21205_().m_41720_();
                if(item instanceof GunItem){
                    String gunName =ItemUtils.getItemId(item);
                    String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                    if (playSound.contains(gunName)) {
                        SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
                        // The radius comes from getCustomSoundRadius on this item's default stack
                        // and is passed as the first float argument, with 1.0f as the second.
                        float soundRadius = (float) getCustomSoundRadius(m_7968_());
                        if(presentSound != null){
                            player.m_5496_(presentSound, soundRadius, 1.0f);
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
        return "Needler";
    }

    /**
     * The returned text is fixed and ignores the GunData argument.
     */
    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Kemuksuru";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/needler_gun.png");
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    /**
     * The mode set is given as the sum of the SEMI and AUTO flag values.
     */
    @Override
    public int getAvailableFireModes() {
        return (FireMode.SEMI.flag + FireMode.AUTO.flag);
    }
}
