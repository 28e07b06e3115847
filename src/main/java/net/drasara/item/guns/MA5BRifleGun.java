/*
 * Handles the client-side animation and keyframe sounds of an assault rifle item built on
 * GeckoLib. A single controller calls idlePredicate, which checks the gun state of the local
 * player's held gun and picks one clip by priority: magazine reload while the reload reports
 * empty, then draw, inspect, melee, and a looping idle otherwise. Reload and attack states also
 * request matching player animation abilities, and the meleeSent flag limits melee requests to one
 * per attack. Sound keyframes from the same controller go to soundListener, which plays a
 * registered sound only when its name contains the held item's id.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.MA5BRifleGunRenderer;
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

public class MA5BRifleGun extends GunItem implements GeoItem {

    /**
     * This cache holds the GeckoLib controller state that getAnimatableInstanceCache returns.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * A static field: any instance's setTransformType call replaces the one value held for the
     * whole class.
     */
    public static ItemDisplayContext transformType;

    public MA5BRifleGun() {
        super((new Item.Properties()).m_41487_(1));
    }

    /**
     * Registers the parent's client extensions first, then an extension that supplies this rifle's
     * renderer and arm pose.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // Built once per extension object and reused on every getCustomRenderer call.
            private final BlockEntityWithoutLevelRenderer renderer = new MA5BRifleGunRenderer();
    
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
            
    
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack) {
                // PoseTool alone decides the arm pose from the entity, hand and stack.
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

    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<MA5BRifleGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return PlayState.STOP;
        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof GunItem) {
            // Resetting here once the attack ends is what lets the next attack roll and send a new
            // melee ability.
            if (!GunData.from(stack).attacking()) {
                meleeSent = false;
            }
            // Decides between each action clip and IDLE: a camera that is not first person always
            // gets IDLE.
            boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
            // An empty reload outranks every other state. While it holds, the reload ability
            // request goes out on each evaluation. A non-first-person render context then stops
            // the controller, and a first-person camera plays RELOAD.
            if(GunData.from(stack).reload.empty()){
                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
                if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
                return firstPerson?event.setAndContinue(Animations.RELOAD):event.setAndContinue(Animations.IDLE);
            }
            // Draw and inspect both stop the controller outright in a non-first-person render
            // context, before the camera check.
            if (GunData.from(stack).drawing()) {
                if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;

                return firstPerson?event.setAndContinue(Animations.DRAW):event.setAndContinue(Animations.IDLE);
            } else if (GunData.from(stack).inspecting()) {
                if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;

                return firstPerson?event.setAndContinue(Animations.INSPECT):event.setAndContinue(Animations.IDLE);
            } else if (GunData.from(stack).attacking()) {
                // Only the first evaluation of an attack rolls; after that -1 skips the switch. A
                // roll of 1 sends GUN_MELEE1, 2 sends GUN_MELEE2, and 0 reaches the default and
                // sends GUN_MELEE3.
                int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
                meleeSent = true;
                switch (rand) {
                    case -1:
                        break;
                    case 1:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player,
                                AnimationAbilityHandler.GUN_MELEE1);
                        break;
                    case 2:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player,
                                AnimationAbilityHandler.GUN_MELEE2);
                        break;
                    default:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player,
                                AnimationAbilityHandler.GUN_MELEE3);
                        break;
                }
                // By this point the melee request has been sent, even if the animation then stops
                // for a non-first-person render context.
                if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
                return firstPerson?event.setAndContinue(Animations.MELEE):event.setAndContinue(Animations.IDLE);
            } else {
                // Idle loops in every view and needs no render-context check.
                return event.setAndContinue(Animations.IDLE);
            }
        }
        return PlayState.STOP;
    }

    /**
     * All rifle clips share this one controller, blending over 3 ticks, and its sound keyframes go
     * to soundListener.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data){
        AnimationController<MA5BRifleGun> idleController;
        idleController =  new AnimationController<>(this,
                "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * Resolves the keyframe sound name in the mod's namespace through the sound registry and plays
     * it at the local player. If the registry has no entry, nothing plays.
     */
    private void soundListener(SoundKeyframeEvent<MA5BRifleGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // only play keyframe sounds that belong to the held gun
                if (playSound.contains(gunName)) {
                    SoundEvent presentSound =(ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound)));
                    // The volume is the custom sound radius of this item's default stack, and
                    // pitch stays at 1.0.
                    float soundRadius = (float) getCustomSoundRadius(m_7968_());
                    if (presentSound != null)
                        player.m_5496_(presentSound, soundRadius, 1.0F);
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
        return "MA5B Assault Rifle";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Rifle Bullet";
    }

    @Override
    @Nullable
    public ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/ma5b_rifle_gun.png");
    }

    /**
     * IDLE loops; RELOAD, DRAW, INSPECT and MELEE are each built to play once, under names that
     * must match the rifle's animation file.
     */
    static public class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.ma5b_rifle.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.ma5b_rifle.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.ma5b_rifle.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.ma5b_rifle.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.ma5b_rifle.melee", Animation.LoopType.PLAY_ONCE);
    }

    /**
     * Declares a whole-magazine reload, the kind whose empty state idlePredicate animates with
     * RELOAD.
     */
    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    /**
     * The SEMI and AUTO flags are added together so that both fire modes are offered.
     */
    @Override
    public int getAvailableFireModes() {
        return FireMode.SEMI.flag+ FireMode.AUTO.flag;
    }
}
