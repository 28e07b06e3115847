/*
 * Defines the SRS99 sniper gun item, which has a GeckoLib-animated model, a client-side custom
 * renderer and arm pose, and sounds driven by animation keyframes. registerControllers adds one
 * controller whose predicate, idlePredicate, picks among reload, draw, inspect, melee and idle
 * from the local player's stack's GunData, and whose sound handler, soundListener, plays keyframe
 * sounds. The instance field meleeSent persists between predicate calls to limit each attack to
 * one melee message. The static transformType is shared by all instances.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.SRS99SniperGunRenderer;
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

public class SRS99SniperGun extends GunItem implements GeoItem {

    public SRS99SniperGun() {
        super(new Item.Properties()
                .m_41487_(1)
        );
    }


    /**
     * One extension object is created per call, and its renderer field keeps a single
     * SRS99SniperGunRenderer for all custom renders; PoseTool decides the arm pose.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new SRS99SniperGunRenderer();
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
     * Static field written by setTransformType, so a value set through any instance is seen by all
     * of them.
     */
    public static ItemDisplayContext transformType;

    public void setTransformType(ItemDisplayContext type) {
        transformType = type;
    }

    public boolean isPerspectiveAware() {
        return true;
    }

    /**
     * GeckoLib stores this item's animation state here; getAnimatableInstanceCache returns the
     * same object each time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Only IDLE loops, and the other four stop after one pass; the keys must exist in the
     * srs99_sniper animation data.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.srs99_sniper.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.srs99_sniper.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.srs99_sniper.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.srs99_sniper.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.srs99_sniper.melee", Animation.LoopType.PLAY_ONCE);
    }

    /**
     * The first matching state wins, in this order: reload, draw, inspect, attacking, idle. A
     * false render-perspective flag makes any of the first four return STOP. A true flag plays the
     * state's animation if firstPerson holds, and IDLE if it does not.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<SRS99SniperGun> event) {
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
        // This runs before the branches, so the flag is cleared as soon as attacking() is false,
        // whichever branch then returns.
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

        // With meleeSent already true, rand is -1 and no message is sent. So a draw of 1 on the
        // first update sends GUN_MELEE1, and the rest of that attack sends nothing.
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
                // Handles the draw of 0, which sends GUN_MELEE3; together with cases 1 and 2 this
                // covers all three drawn values.
                default:
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
                    break;
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()){
                return PlayState.STOP;
            }
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        }

        // The idle fallback has no perspective check, so it plays in every render context.
        return event.setAndContinue(Animations.IDLE);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // GeckoLib blends between animations over the 3 ticks given here.
        var idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * A sound plays only when the held item is a GunItem whose id appears in the keyframe's sound
     * string, and only when that string, turned into a location by DawnOfTheFlood.loc, names a
     * registered sound. Missing player, wrong item, a mismatched name or an unregistered sound all
     * result in silence.
     */
    private void soundListener(SoundKeyframeEvent<SRS99SniperGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if(player != null){
            Item item = player.m_21205_().m_41720_();
                if(item instanceof GunItem){
                    String gunName =ItemUtils.getItemId(item);
                    String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                    if (playSound.contains(gunName)) {
                        SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
                        // Uses the radius of this item's default stack instead of the held stack,
                        // and passes it with 1.0f to the player's sound call.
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
        return "SRS99 Sniper";
    }

    /**
     * Same label for every GunData value, since the argument is unused.
     */
    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Sniper Rifle Bullet";
    }

    @Override
    public @Nullable ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/srs99_sniper_gun.png");
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    /**
     * Returns 0 for every stack, overriding the parent's value.
     */
    @Override
    public double getCustomHeadshot(ItemStack stack){
        return 0;
    }

    /**
     * Sums the SEMI and AUTO flag values to give the modes this gun offers.
     */
    @Override
    public int getAvailableFireModes() {
        return (FireMode.SEMI.flag + FireMode.AUTO.flag);
    }
}
