/*
 * Drives the client-side animation and sound of a pump-action shotgun item built on GeckoLib. One
 * animation controller keeps calling idlePredicate, which reads the gun state of whatever gun the
 * local player holds and picks one clip by a fixed priority: pump shift, reload prepare,
 * alternating shell loads, reload finish, draw, inspect, melee, then idle. During reload
 * preparation and attacks it also asks AnimationAbilityHandler for player animations, and
 * meleeSent keeps melee requests to one per attack. The same controller sends sound keyframes to
 * soundListener, which plays a keyframe's sound only when its name contains the held item's id.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.M90ShotgunGunRenderer;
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

public class M90ShotgunGun extends GunItem implements GeoItem {

    /**
     * GeckoLib keeps this item's controller state in this cache, which getAnimatableInstanceCache
     * hands back.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Static, so setTransformType on any instance overwrites one value shared by the whole class.
     */
    public static ItemDisplayContext transformType;

    public M90ShotgunGun() {
        super((new Item.Properties()).m_41487_(1));
    }

    /**
     * The parent's client extensions are registered first, then one that supplies this gun's
     * renderer and arm pose.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // One renderer is built per extension object, and every getCustomRenderer call returns
            // that same instance.
            private final BlockEntityWithoutLevelRenderer renderer = new M90ShotgunGunRenderer();
    
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
            
    
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack) {
                // The arm pose for the holding entity is left entirely to PoseTool, given the hand
                // and stack.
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
     * Reads the local player's held stack, not the stack being rendered, so every rendered copy
     * follows the held gun's state. It returns STOP when there is no local player or the held item
     * is not a GunItem.
     */
    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<M90ShotgunGun> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return PlayState.STOP;
        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof GunItem) {
            // Clearing the flag whenever no attack is in progress arms it for the next attack.
            // Without this, only the first attack would ever send a melee ability.
            if (!GunData.from(stack).attacking()) {
                meleeSent = false;
            }
            // The camera mode picks the clip: every branch below falls back to IDLE when the
            // camera is not first person.
            boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
            // Pump shift comes first. It needs the bolt action timer running, the melee timer at
            // zero or below, and cantFireTime exactly 0.0. For example, actionTimer 5, meleeTimer
            // 0 and cantFireTime 0.0 play SHIFT, but meleeTimer 2 drops through to the reload
            // checks.
            if(GunData.from(stack).bolt.actionTimer.get() > 0 && GunData.from(stack).meleeTimer.get() <= 0 && ClientEventHandler.cantFireTime == 0.0){
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.SHIFT):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
            // Stage 1 plays PREPARE only while its prepare timer is above zero. The reload ability
            // request goes out on every evaluation in that window.
            if(GunData.from(stack).reload.stage() == 1 && GunData.from(stack).reload.prepareTimer.get() > 0){
                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.PREPARE):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
            // In stage 2, loadIndex 0 and 1 pick two different load clips. Any other loadIndex in
            // stage 2 falls through to the draw, inspect and melee checks.
            if(GunData.from(stack).loadIndex.get() == 0 && GunData.from(stack).reload.stage() == 2){
                
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.ITERATIVE_LOAD):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
            if(GunData.from(stack).loadIndex.get() == 1 && GunData.from(stack).reload.stage() == 2){
                
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.ITERATIVE_LOAD2):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
            // Stage 3 plays the closing clip without checking any timer.
            if(GunData.from(stack).reload.stage() == 3){
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.FINISH):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
            // Draw, inspect and melee return STOP when the render context itself is not first
            // person, before the camera mode is looked at. The reload branches above skip this
            // check.
            if (GunData.from(stack).drawing()) {
                if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.DRAW):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            } else if (GunData.from(stack).inspecting()) {
                if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.INSPECT):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            } else if (GunData.from(stack).attacking()) {
                // A roll happens only on the first evaluation of an attack; later evaluations get
                // -1 and send nothing. The roll is 0, 1 or 2: 1 sends GUN_MELEE1, 2 sends
                // GUN_MELEE2, and 0 falls to the default and sends GUN_MELEE3.
                int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
                // Set before the switch, so even the -1 path leaves it true until attacking()
                // turns false.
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
                // The melee ability request above has already gone out even when the animation now
                // stops for a non-first-person render context.
                if(!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
                return firstPerson?event.setAndContinue(M90ShotgunGun.Animations.MELEE):event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            } else {
                // With no action in progress, IDLE loops in every view, without the render-context
                // check the other branches use.
                return event.setAndContinue(M90ShotgunGun.Animations.IDLE);
            }
        }
        return PlayState.STOP;
    }

    /**
     * Every clip of this gun runs through this single controller, so only one plays at a time,
     * with a 3-tick transition between clips. Its sound keyframes are routed to soundListener.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data){
        AnimationController<M90ShotgunGun> idleController;
        idleController =  new AnimationController<>(this,
                "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * Looks up the keyframe's sound name under the mod's namespace in the sound registry and plays
     * it at the local player. Names with no registry entry are skipped without error.
     */
    private void soundListener(SoundKeyframeEvent<M90ShotgunGun> gunItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // only play keyframe sounds that belong to the held gun
                if (playSound.contains(gunName)) {
                    SoundEvent presentSound =(ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound)));
                    // The volume comes from the custom sound radius of this item's default stack,
                    // not the held stack, and pitch is fixed at 1.0.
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
        return "M90 Shotgun";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Shotgun Bullet";
    }

    @Override
    @Nullable
    public ResourceLocation getGunIcon() {
        return DawnOfTheFlood.loc("textures/icons/m90_shotgun_gun.png");
    }

    /**
     * IDLE loops; every other clip is built to play once. The names must match those in the gun's
     * animation file.
     */
    static public class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.m90_shotgun.idle");
        public static final RawAnimation PREPARE = RawAnimation.begin().then("animation.m90_shotgun.prepare", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation ITERATIVE_LOAD = RawAnimation.begin().then("animation.m90_shotgun.iterative_load", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation ITERATIVE_LOAD2 = RawAnimation.begin().then("animation.m90_shotgun.iterative_load2", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation FINISH = RawAnimation.begin().then("animation.m90_shotgun.finish", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SHIFT = RawAnimation.begin().then("animation.m90_shotgun.shift", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.m90_shotgun.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.m90_shotgun.inspect", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.m90_shotgun.melee", Animation.LoopType.PLAY_ONCE);
    }

    /**
     * Returning true marks the reload as iterative, the kind whose stages 1 to 3 idlePredicate
     * animates.
     */
    @Override
    public boolean isIterativeReload(ItemStack stack) {
        return true;
    }

    @Override
    public double getCustomHeadshot(ItemStack stack) {
        return 0.0;
    }

    /**
     * Only the SEMI flag is returned, so the gun offers a single fire mode.
     */
    @Override
    public int getAvailableFireModes() {
        return FireMode.SEMI.flag;
    }
}
