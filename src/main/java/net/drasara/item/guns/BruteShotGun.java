/*
 * Turns a GunItem into a GeckoLib-animated gun that fires grenade entities. Each time the
 * animation controller evaluates, idlePredicate reads GunData from the local player's stack and
 * picks an animation in a fixed order: reload, draw, inspect, melee, then idle. Along the way it
 * sends ability messages through AnimationAbilityHandler. The meleeSent field carries state
 * between evaluations, so each attack triggers one melee message. Sound keyframes from the same
 * controller go to soundListener, and shootBullet builds, places, aims and spawns a
 * BruteGrenadeEntity from the GunData values.
 */
package net.drasara.item.guns;

import java.util.function.Consumer;

import net.drasara.client.renderer.BruteShotGunRenderer;
import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.drasara.projectiles.BruteGrenadeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

public class BruteShotGun extends GunItem implements GeoItem {
    /**
     * Per-item GeckoLib animation state, handed back by getAnimatableInstanceCache for the
     * controllers added in registerControllers.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // True once the melee ability of the current attack has been sent.
    private boolean meleeSent;
    /**
     * Static, so every instance shares the last value written through setTransformType.
     */
    public static ItemDisplayContext transformType;
    public BruteShotGun() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);

        // The renderer is built once per extension object, and getCustomRenderer returns that same
        // instance on every call.
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new BruteShotGunRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            // Arm pose choice goes to PoseTool, so holding this gun poses the arms the way
            // PoseTool decides for the entity, hand and stack.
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
     * IDLE loops while the others play once. The string keys must match animation names in the
     * gun's GeckoLib animation file, or nothing plays.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.brute_shot.idle");
        public static final RawAnimation RELOAD = RawAnimation.begin().then("animation.brute_shot.reload", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation DRAW = RawAnimation.begin().then("animation.brute_shot.draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation INSPECT = RawAnimation.begin().then("animation.brute_shot.inspect", Animation.LoopType.PLAY_ONCE);

        public static final RawAnimation MELEE = RawAnimation.begin().then("animation.brute_shot.melee", Animation.LoopType.PLAY_ONCE);
    }

    @OnlyIn(Dist.CLIENT)
    private PlayState idlePredicate(AnimationState<BruteShotGun> event) {

        // Without a local player (for example before a world loads) the controller stops instead
        // of animating.
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return PlayState.STOP;

        final ItemStack stack = player.m_21205_();
        // The check uses the player's stack, not this item, so the branches below read GunData of
        // whatever gun that stack holds.
        if (!(stack.m_41720_() instanceof GunItem)) return PlayState.STOP;

        boolean firstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Clearing the flag whenever no attack is running lets the next attack send exactly one
        // melee ability message.
        if (!GunData.from(stack).attacking()) {
            meleeSent = false;
        }

        // Reload has top priority. GUN_RELOAD is sent on every evaluation while reload.empty() is
        // true, not just once.
        if (GunData.from(stack).reload.empty()) {
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_RELOAD);
            // When the render-perspective check fails, the controller stops even though the reload
            // message was already sent.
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
            // Only the first evaluation of an attack draws a random value; after that, -1 skips
            // the switch and sends nothing more for this attack.
            int rand = meleeSent ? -1 : player.m_217043_().m_188503_(3);
            meleeSent = true;
            // Value 1 maps to GUN_MELEE1 and 2 to GUN_MELEE2. Any other drawn value falls through
            // to GUN_MELEE3.
            switch (rand) {
                case -1 -> { }
                case 1 -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE1);
                }
                case 2 -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE2);
                }
                default -> {
                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.GUN_MELEE3);
                }
            }
            if (!event.getData(DataTickets.ITEM_RENDER_PERSPECTIVE).m_269069_()) return PlayState.STOP;
            return firstPerson ? event.setAndContinue(Animations.MELEE) : event.setAndContinue(Animations.IDLE);
        } else {
            // The idle fallback skips the perspective check, so it plays in every render context.
            return event.setAndContinue(Animations.IDLE);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // GeckoLib treats 3 as the transition length in ticks when the controller switches
        // animations.
        AnimationController<BruteShotGun> idleController = new AnimationController<>(this, "idleController", 3, this::idlePredicate);
        idleController.setSoundKeyframeHandler(this::soundListener);
        data.add(idleController);
    }

    /**
     * Plays keyframe sounds for the local player. It filters on the player's gun, not on this
     * item.
     */
    private void soundListener(SoundKeyframeEvent<BruteShotGun> gunItemSoundKeyframeEvent) {
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Item item = player.m_21205_().m_41720_();
            if (item instanceof GunItem) {
                String gunName = ItemUtils.getItemId(item);
                String playSound = gunItemSoundKeyframeEvent.getKeyframeData().getSound();
                // Only play keyframe sounds that belong to the held gun
                if (playSound.contains(gunName)) {
                    SoundEvent presentSound = ForgeRegistries.SOUND_EVENTS.getValue(DawnOfTheFlood.loc(playSound));
                    // The radius comes from this item's default stack, so it ignores any
                    // stack-specific data; it is passed as the volume argument.
                    float soundRadius = (float) this.getCustomSoundRadius(this.m_7968_());
                    // A sound name with no registered SoundEvent under the mod namespace is
                    // silently skipped.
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
        return "Brute Shot";
    }

    @Override
    public String getAmmoDisplayName(GunData data) {
        return "Antipersonnel Grenade";
    }

    @Override
    @Nullable
    public ResourceLocation getGunIcon() {
        // If getItemId returns brute_shot, the result is the mod-namespaced path
        // textures/icons/brute_shot_gun.png.
        String loc = "textures/icons/" + ItemUtils.getItemId(this) + "_gun.png";
        return DawnOfTheFlood.loc(loc);
    }

    @Override
    public boolean isMagazineReload(ItemStack stack) {
        return true;
    }

    @Override
    public int getAvailableFireModes() {
        // Sum of the SEMI and AUTO flag values, so both modes are reported as available.
        return FireMode.SEMI.flag + FireMode.AUTO.flag;
    }

    @Override
    public void shootBullet(Player player, GunData data, double spread, boolean zoom) {
        final ItemStack stack = data.stack;
        // GunData's double stats are narrowed to float for the projectile's builder-style setters.
        float headshot = (float) data.headshot();
        float damage = (float) data.damage();
        float velocity = (float) data.velocity();

        // Each setter returns the entity, so shooter, damage, headshot, zoom and the gun id are
        // all set before it is placed or spawned.
        BruteGrenadeEntity bruteGrenadeEntity = new BruteGrenadeEntity(player.m_9236_()).shooter(player).damage(damage).headShot(headshot).zoom(zoom).setGunItemId(stack);
        // The spawn point is the player's coordinates moved back by 0.1 times each component of
        // the m_20154_ vector, with an extra 0.1 drop on the second axis. For a vector (0, 0, 1)
        // only the third coordinate shifts, by -0.1.
        bruteGrenadeEntity.m_6034_(player.m_20185_() - 0.1 * player.m_20154_().f_82479_, player.m_20188_() - 0.1 - 0.1 * player.m_20154_().f_82480_, player.m_20189_() + (double) -0.1 * player.m_20154_().f_82481_);
        // Direction is the same vector with 1.0E-3 added to its second component. Spread is
        // narrowed to float, and velocity comes from GunData.
        bruteGrenadeEntity.shoot(player, player.m_20154_().f_82479_, player.m_20154_().f_82480_ + (double) 1.0E-3F, player.m_20154_().f_82481_, velocity, (float) spread);
        // The entity must be added to the player's level last, after position and velocity are
        // set, so it enters the world already aimed.
        player.m_9236_().m_7967_(bruteGrenadeEntity);
    }
}
