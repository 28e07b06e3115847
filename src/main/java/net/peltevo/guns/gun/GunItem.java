/*
 * Abstract base for a GeckoLib-animated gun item whose ammo and action state live in each stack's
 * tag, under keys such as Clip, reloadTick, meleeTick, drawnTick, isAiming and isReloading. On the
 * client, m_6883_ reads the aim, fire, reload, inspect and melee keybinds on each call. It drives
 * the controller's animations and sends sendC2S requests through ServerNetworkHandler along with
 * AnimationAbilityHandler messages. On both sides, m_6883_ also counts melee down and advances or
 * ends reloads through doReloadTick and finishReload. shoot spawns one projectile per pellet where
 * world.f_46443_ is false, sends animation, sound and recoil packets to the shooter and spends a
 * round. The stack's bar is scaled at ten per round so it follows Clip, and the animations' sound
 * keyframes are mapped to this gun's sounds.
 */
package net.peltevo.guns.gun;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.guns.animations.GunAnimations;
import net.peltevo.guns.bullet.BlamiteCrystalEntity;
import net.peltevo.guns.bullet.BulletProjectileEntity;
import net.peltevo.guns.client.renderer.GunRenderer;
import net.peltevo.guns.helper.GunInventoryHelper;
import net.peltevo.guns.helper.KeybindHelper;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.network.messages.ModMessages;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.cache.AnimatableIdCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtils;

public abstract class GunItem extends ProjectileWeaponItem implements IForgeItem, GeoAnimatable, GeoItem {
    /**
     * Held on the item, so every stack of this gun draws from it; it picks each pellet's sign and
     * offsets in shoot and which of three melee ability messages m_6883_ sends.
     */
    public final Random random = new Random();
    private final String gunID;
    private final String animationID;
    private final float bulletDamage;
    private final float bulletVelocity;
    /**
     * Read by the tooltip as ticks per shot and turned into rounds per minute; for example 2 gives
     * 20/2*60 = 600.
     */
    private final int rateOfFire;
    private final int magSize;
    public final RegistryObject<Item> ammoType;
    /**
     * reloadTick counts up toward this value, and the tooltip shows it divided by 20 as seconds.
     */
    private final int reloadCooldown;
    /**
     * Needs at least two entries: index 1 feeds xKick and index 0 feeds yKick in shoot, and
     * together they bound each pellet's offset.
     */
    private final float[] bulletSpread;
    private final int pelletCount;
    private final LoadingType loadingType;
    private final SoundEvent reloadSoundStart;
    private final SoundEvent reloadSoundMagOut;
    private final SoundEvent reloadSoundMagIn;
    private final SoundEvent reloadSoundEnd;
    private final SoundEvent shootSound;
    private final SoundEvent postShootSound;
    /**
     * Above 1, shoot mirrors Clip into currentCycle, and PER_CARTRIDGE loading stops adding rounds
     * once currentCycle reaches this count.
     */
    private final int reloadCycles;
    private final boolean unscopeAfterShot;
    /**
     * reloadTick values at which reload_magout, reload_magin and reload_end are triggered; a
     * PER_CARTRIDGE loop jumps back to reloadStage2, and a reloadTick past reloadStage3 lets an
     * interrupted reload complete.
     */
    private final int reloadStage1;
    private final int reloadStage2;
    private final int reloadStage3;
    public final FiringType firingType;
    public final ArmType armType;
    public final MuzzleType muzzleType;
    public final GunProperties gunProperties;
    private final String muzzleColor;
    private final float muzzleFlashSizeNormal;
    private final float muzzleFlashSizeAim;
    private final int muzzleVariant;
    private final float fovModifier;
    private final int drawTicks;
    private final SoundEvent drawStartSound;
    private final SoundEvent drawEndSound;
    private final String crosshairType;
    private final SoundEvent noAmmoSound;
    private final SoundEvent inspectStartSound;
    private final SoundEvent inspectEndSound;
    /**
     * meleeTicks is sent to the server when a melee starts; meleeHitTick is the meleeTick value at
     * which the client asks for the hit.
     */
    private final int meleeTicks;
    private final int meleeHitTick;
    private final SoundEvent meleeSound;
    private final SoundEvent melee2Sound;
    private final int smokeParticles;
    private final boolean doesDamageDecreaseWithDistance;
    /**
     * Client draw counter kept on the item rather than the stack, so all stacks of this gun share
     * it; it is copied into the stack's drawnTick and zeroed when the gun leaves the main hand.
     */
    public int drawTick = 0;
    /**
     * Only BulletProjectileEntity receives it; crystal shots are built without it.
     */
    private final TracerType tracerType;

    public GunItem(Item.Properties settings, String gunID, String animationID, float bulletDamage, float bulletVelocity, int rateOfFire, int magSize, RegistryObject<Item> ammoType, int reloadCooldown, float[] bulletSpread, int pelletCount,
                   LoadingType loadingType, SoundEvent reloadSoundStart, SoundEvent reloadSoundMagOut, SoundEvent reloadSoundMagIn, SoundEvent reloadSoundEnd, SoundEvent shootSound, SoundEvent postShootSound, int reloadCycles,
                   boolean unscopeAfterShot, int reloadStage1,int reloadStage2,int reloadStage3, FiringType firingType, ArmType armType, MuzzleType muzzleType, GunProperties gunProperties, String muzzleColor,
                   float muzzleFlashSizeNormal, float muzzleFlashSizeAim, int muzzleVariant, float fovModifier, int drawTicks, SoundEvent drawStartSound, SoundEvent drawEndSound, String crosshairType, SoundEvent noAmmoSound,
                   SoundEvent inspectStartSound, SoundEvent inspectEndSound, int meleeTicks, int meleeHitTick, SoundEvent meleeSound, SoundEvent melee2Sound, int smokeParticles, boolean doesDamageDecreaseWithDistance, TracerType tracerType){
        // The value given to m_41503_ is magSize*10+1, which matches the 10 taken per shot and the
        // Clip*10+1 used after reloading, so the bar tracks Clip; magSize 30 gives 301.
        super(settings.m_41503_(magSize*10+1));
        // Registers this singleton with GeckoLib so that triggerAnim calls made on the server
        // reach the client controller for a stack's id.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
        this.gunID = gunID;
        this.animationID = animationID;
        this.bulletDamage = bulletDamage;
        this.bulletVelocity = bulletVelocity;
        this.rateOfFire = rateOfFire;
        this.magSize = magSize;
        this.ammoType = ammoType;
        this.reloadCooldown = reloadCooldown;
        this.bulletSpread = bulletSpread;
        this.pelletCount = pelletCount;
        this.loadingType = loadingType;
        this.reloadSoundStart = reloadSoundStart;
        this.reloadSoundMagOut = reloadSoundMagOut;
        this.reloadSoundMagIn = reloadSoundMagIn;
        this.reloadSoundEnd = reloadSoundEnd;
        this.shootSound = shootSound;
        this.postShootSound = postShootSound;
        this.reloadCycles = reloadCycles;
        this.unscopeAfterShot = unscopeAfterShot;
        this.reloadStage1 = reloadStage1;
        this.reloadStage2 = reloadStage2;
        this.reloadStage3 = reloadStage3;
        this.firingType = firingType;
        this.armType = armType;
        this.muzzleType = muzzleType;
        this.gunProperties = gunProperties;
        this.muzzleColor = muzzleColor;
        this.muzzleFlashSizeNormal = muzzleFlashSizeNormal;
        this.muzzleFlashSizeAim = muzzleFlashSizeAim;
        this.muzzleVariant = muzzleVariant;
        this.fovModifier = fovModifier;
        this.drawTicks = drawTicks;
        this.drawStartSound = drawStartSound;
        this.drawEndSound = drawEndSound;
        this.crosshairType = crosshairType;
        this.noAmmoSound = noAmmoSound;
        this.inspectStartSound = inspectStartSound;
        this.inspectEndSound = inspectEndSound;
        this.meleeTicks = meleeTicks;
        this.meleeHitTick = meleeHitTick;
        this.meleeSound = meleeSound;
        this.melee2Sound = melee2Sound;
        this.smokeParticles = smokeParticles;
        this.doesDamageDecreaseWithDistance = doesDamageDecreaseWithDistance;
        this.tracerType = tracerType;
    }

    /**
     * Expects a loaded stack, because Clip is decremented without a check. Reload, melee and
     * inspect state are cleared first and isFiring is set, so a shot cancels a reload in progress.
     */
    public void shoot(Level world, Player user, ItemStack itemStack) {
        itemStack.m_41784_().m_128405_("reloadTick", 0);
        itemStack.m_41784_().m_128405_("meleeTick", 0);
        itemStack.m_41784_().m_128379_("isReloading", false);
        itemStack.m_41784_().m_128379_("isInspecting", false);
        itemStack.m_41784_().m_128379_("isFiring", true);

        // Recoil is halved while aiming. With spread {4, 2}, aiming gives xKick 2 and yKick 2, and
        // hip fire gives 4 and 4. Both values are read before isAiming may be cleared below, so
        // they use the aim state at the moment of the shot.
        float xKick = itemStack.m_41784_().m_128471_("isAiming") ? getBulletSpread()[1] : getBulletSpread()[1] * 2.0f;
        double yKick = itemStack.m_41784_().m_128471_("isAiming") ? getBulletSpread()[0] / 2.0f : getBulletSpread()[0];

        // This runs after the recoil values are fixed but before the animation name is chosen, so
        // a gun that unscopes after a shot sends "firing" rather than "aim_firing".
        if (shouldUnscopeAfterShot() && itemStack.m_41784_().m_128471_("isAiming"))
            itemStack.m_41784_().m_128379_("isAiming", false);

        // The casts to ServerLevel and ServerPlayer inside this branch rely on world.f_46443_
        // being false.
        if (!world.f_46443_) {
            // One projectile per pellet, each with its own random offset; a pelletCount of 0
            // spawns nothing but still sends the packets and spends a round.
            for (int i = 0; i < getPelletCount(); i++) {
                double point = (random.nextBoolean()?1:-1) * 2.0;
                // pX is spread[1] times one random fraction, plus a second fraction times
                // (spread[0] - spread[1]) times ±2. For spread {4, 2}, fractions 0.5 and 0.25 and
                // a positive sign, that is 2*0.5 + 0.25*2*2 = 2.0.
                double pX = (double) getBulletSpread()[1] * random.nextFloat() + (double) random.nextFloat() * (getBulletSpread()[0] - getBulletSpread()[1]) * point;
                // NORMAL fires a BulletProjectileEntity with the tracer type; any other value
                // fires a BlamiteCrystalEntity.
                if(getGunProperties()==GunProperties.NORMAL) {
                    BulletProjectileEntity bulletProjectile = new BulletProjectileEntity(user, world, getBulletDamage(), getBulletVelocity(), doesDamageDecreaseWithDistance(), getTracerType());
                    // The start point is m_20182_() with pX added in the first offset argument and
                    // m_20192_() in the second; the shot then follows m_20154_().
                    bulletProjectile.m_146884_(user.m_20182_().m_82520_(pX, user.m_20192_(),0));
                    bulletProjectile.shoot(user.m_20154_());
                    bulletProjectile.m_5602_(user);
                    world.m_7967_(bulletProjectile);
                } else {
                    BlamiteCrystalEntity blamiteCrystalEntity = new BlamiteCrystalEntity(user, world, getBulletDamage(), getBulletVelocity(), doesDamageDecreaseWithDistance());
                    blamiteCrystalEntity.m_146884_(user.m_20182_().m_82520_(pX,user.m_20192_(),0));
                    blamiteCrystalEntity.shoot(user.m_20154_());
                    blamiteCrystalEntity.m_5602_(user);
                    world.m_7967_(blamiteCrystalEntity);
                }
            }
            // Smoke needs the server config gun_spawn_smoke and is skipped while PerformanceEngine
            // reports performance mode. Its height starts 0.3 below m_20188_() when aiming and 0.5
            // below otherwise.
            if(DawnOfTheFloodConfig.SERVER.gun_spawn_smoke.get()){
                double y = itemStack.m_41784_().m_128471_("isAiming") ? user.m_20188_() - 0.3 : user.m_20188_() - 0.5;
                for(int i = 0;i < getSmokeParticles();i++){
                    if (!PerformanceEngine.hasPerformanceModeOn()) {
                        AAALevel.addParticle(world, true, ParticleResourceRegistry.getWeaponSmoke().clone().scale(0.15f).position(user.m_20208_(0.25), y, user.m_20262_(0.25)));
                    }
                }
            }
            // The GeckoLib id ties the animation packet to this stack, so the client controller
            // registered under that id is the one that plays it.
            long id = GeoItem.getOrAssignId(itemStack, (ServerLevel) world);
            FriendlyByteBuf buf = PacketByteBufs.create();
            // Three packets go only to the shooter: the animation name and id, a sound packet
            // carrying 1.0, and recoil written as a float then a double, which the receiving
            // handler must read in that order.
            buf.m_130070_(itemStack.m_41784_().m_128471_("isAiming") ? "aim_firing" : "firing");
            buf.writeLong(id);
            ServerPlayNetworking.send((ServerPlayer) user, ModMessages.SEND_GUN_PLAY_ANIMATION_ID, buf);

            FriendlyByteBuf soundBuf = PacketByteBufs.create();
            soundBuf.writeFloat(1f);
            ServerPlayNetworking.send((ServerPlayer) user, ModMessages.SEND_GUN_SOUND_ID, soundBuf);

            FriendlyByteBuf recoilBuf = PacketByteBufs.create();
            recoilBuf.writeFloat(xKick);
            recoilBuf.writeDouble(yKick);
            ServerPlayNetworking.send((ServerPlayer) user, ModMessages.SEND_GUN_RECOIL_ID, recoilBuf);
        }
        // Skipped when user.m_7500_() is true, so Clip and the bar stay unchanged then; otherwise
        // one round leaves Clip and m_41622_ takes 10, on the same scale as the constructor.
        if (!user.m_7500_()) {
            itemStack.m_41784_().m_128405_("Clip", itemStack.m_41784_().m_128451_("Clip") - 1);
            itemStack.m_41622_(10, user, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }
        // For multi-cycle guns, currentCycle follows Clip, so PER_CARTRIDGE loading counts on from
        // the rounds left.
        if (reloadCycles > 1)
            itemStack.m_41784_().m_128405_("currentCycle", itemStack.m_41784_().m_128451_("Clip"));
    }

    /**
     * Fresh stack state: full magazine, cycle 1, reload and melee counters at zero and every
     * action flag off. drawnTick and isDrawn are left to m_6883_.
     */
    private void setDefaultNBT(ItemStack stack) {
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("reloadTick", 0);
        nbtCompound.m_128405_("meleeTick", 0);
        nbtCompound.m_128405_("currentCycle", 1);
        nbtCompound.m_128405_("Clip", getMagSize());
        nbtCompound.m_128379_("isReloading", false);
        nbtCompound.m_128379_("isAiming", false);
        nbtCompound.m_128379_("isFiring", false);
        nbtCompound.m_128379_("isInspecting", false);
    }

    @Override
    public void m_7836_(ItemStack pStack, Level pLevel, Player pPlayer) {
        // Resets the tag to defaults, so the stack starts with Clip equal to magSize; on a
        // ServerLevel it also assigns a GeckoLib id and triggers idle for the player.
        setDefaultNBT(pStack);
        if(pLevel instanceof ServerLevel) {
            long id = GeoItem.getOrAssignId(pStack, (ServerLevel) pLevel);
            triggerAnim(pPlayer, id, "controller", "idle");
        }
        super.m_7836_(pStack, pLevel, pPlayer);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Both layouts show Clip over magSize and the ammo item's m_5524_() name; damage, RPM and
        // reload time are added only when Screen.m_96638_() is true.
        if (Screen.m_96638_()) {
            pTooltipComponents.add(Component.m_237115_("Ammo: " + pStack.m_41784_().m_128451_("Clip") + "/" + magSize).m_130940_(ChatFormatting.YELLOW));
            pTooltipComponents.add(Component.m_237115_("Damage: " + getBulletDamage()).m_130940_(ChatFormatting.GRAY));
            // 20 divided by rateOfFire, times 60, cut to int: a rateOfFire of 3 shows 400. A
            // rateOfFire of 0 gives float infinity, which the cast turns into Integer.MAX_VALUE.
            pTooltipComponents.add(Component.m_237115_("RPM: " + (int) (20.0f / this.rateOfFire * 60.0f)).m_130940_(ChatFormatting.GRAY));
            // A reloadCooldown of 50 shows as 2.5s.
            pTooltipComponents.add(Component.m_237115_("Reload Time: " + this.reloadCooldown / 20.0f + "s").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237115_("Uses:").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237115_(this.getAmmoType().get().m_5524_()).m_130940_(ChatFormatting.YELLOW));
        } else {
            pTooltipComponents.add(Component.m_237115_("Ammo: " + pStack.m_41784_().m_128451_("Clip") + "/" + magSize).m_130940_(ChatFormatting.YELLOW));
            pTooltipComponents.add(Component.m_237115_("Uses:").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237115_(this.getAmmoType().get().m_5524_()).m_130940_(ChatFormatting.YELLOW));
            pTooltipComponents.add(Component.m_237115_("Press Shift to see stats").m_130940_(ChatFormatting.AQUA));
        }
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
    /**
     * Works on one stack and its holder per call. entity is cast to Player, so any other holder
     * throws ClassCastException. The client branch handles draw state, keybinds, animations and
     * server requests. The shared tail clears stale aiming and advances or ends reloads.
     */
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        CompoundTag nbtCompound = stack.m_41784_();
        boolean isSprinting = entity.m_20142_();
        ItemStack mainHandGun = ((Player) entity).m_21205_();
        boolean isSpectator = entity.m_5833_();

        // Assigned only on the server and only when the tag lacks the key, so a stack keeps one
        // id.
        if(!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel){
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel) world));
        }
        // Counts down by one per call on both sides and stops at 0; the gates below treat any
        // positive value as a melee in progress.
        if(nbtCompound.m_128451_("meleeTick")>0)
            nbtCompound.m_128405_("meleeTick", nbtCompound.m_128451_("meleeTick")-1);
        // On the client this is the id the server wrote, and the controller is looked up by it.
        long id = GeoItem.getId(stack);
        AnimationController<GeoAnimatable> animationController = getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller");

        if (world.f_46443_) {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            // When false, canAnimate keeps the client from triggering melee, aim and aim_firing,
            // and forces idle below.
            boolean canAnimate = options.m_92176_().m_90612_();
            // isDrawing mirrors isDrawn: it is set when isDrawn is true and removed otherwise.
            updateBooleanTag(nbtCompound, "isDrawing", nbtCompound.m_128471_("isDrawn"));

            // Counts the draw up to drawTicks. With drawTicks 20, it takes 20 client ticks after
            // taking the gun in hand before the reload, inspect, aim and fire gates open.
            if(nbtCompound.m_128471_("isDrawing") && nbtCompound.m_128451_("drawnTick")<getDrawTicks()){
                drawTick++;
                nbtCompound.m_128405_("drawnTick", drawTick);
            }
            // This stack counts as the one in the main hand when the GeckoLib ids match.
            if (id == GeoItem.getId(((Player) entity).m_21205_())) {
                if(!nbtCompound.m_128471_("isDrawn")){
                    nbtCompound.m_128379_("isDrawn",true);
                }
                if (nbtCompound.m_128471_("isDrawing") && canAnimate && !isSpectator) {
                    handleDrawingState(nbtCompound, animationController);
                }
            } else if (GeoItem.getId(((Player) entity).m_21205_()) != id) {
                if(nbtCompound.m_128471_("isDrawn")) {
                    nbtCompound.m_128473_("isDrawn");
                    nbtCompound.m_128473_("drawnTick");
                    drawTick = 0;
                }
                nbtCompound.m_128379_("isAiming", false);
                animationController.tryTriggerAnimation("idle");
            }
            // With canAnimate false, any animation other than IDLE is replaced by idle on every
            // call.
            if (animationController.getCurrentRawAnimation()!=GunAnimations.IDLE && !canAnimate) {
                animationController.tryTriggerAnimation("idle");
            }
            // These fallback transitions run only once the draw is done, with no melee counting
            // down, while the controller has an animation that is not STOPPED.
            if (animationController.getCurrentAnimation() != null && !animationController.getAnimationState().equals(AnimationController.State.STOPPED)&& nbtCompound.m_128451_("drawnTick") >= getDrawTicks() && nbtCompound.m_128451_("meleeTick")<=0) {
                // sprinting plays for the main-hand stack when the player is sprinting and not
                // aiming or reloading, is not already in a triggered sprinting animation, and is
                // not mid-melee unless that melee is paused; canAnimate and the server config
                // gun_sprint_animation must both be on.
                if (isSprinting && !mainHandGun.m_41784_().m_128471_("isAiming") && mainHandGun == stack && !mainHandGun.m_41784_().m_128471_("isReloading") &&
                        (!animationController.isPlayingTriggeredAnimation() || !animationController.getCurrentAnimation().animation().name().equals("sprinting")) &&
                        (!animationController.getCurrentAnimation().animation().name().equals("melee") || animationController.getAnimationState().equals(AnimationController.State.PAUSED))
                        && canAnimate && DawnOfTheFloodConfig.SERVER.gun_sprint_animation.get()) {
                    animationController.tryTriggerAnimation("sprinting");
                } else if(animationController.getCurrentRawAnimation()==GunAnimations.AIM && !KeybindHelper.getAimMapping().m_90857_()){
                    animationController.tryTriggerAnimation("idle");
                } else if(animationController.getCurrentRawAnimation()==GunAnimations.AIM && !KeybindHelper.getAimMapping().m_90857_() && !KeybindHelper.getShootMapping().m_90857_()){
                    animationController.tryTriggerAnimation("idle");
                } else if (animationController.getCurrentRawAnimation() == GunAnimations.AIM && !nbtCompound.m_128471_("isAiming")) {
                    animationController.tryTriggerAnimation("idle");
                } else if (animationController.getCurrentRawAnimation() == GunAnimations.AIM || animationController.getCurrentRawAnimation() == GunAnimations.AIM_FIRING && isSprinting) {
                    animationController.tryTriggerAnimation("idle");
                }
            }
            // A reload needs the key down, Clip below magSize, reserve above 0, no reload in
            // progress, no sprinting or spectating, a finished draw and no melee; the server is
            // sent canAnimate, and the ability message goes out alongside.
            if (mainHandGun == stack && KeybindHelper.getReloadMapping().m_90857_() && remainingAmmo(stack) < getMagSize() && reserveAmmoCount((Player) entity, getAmmoType().get()) > 0
                    && !nbtCompound.m_128471_("isReloading") && !isSprinting && nbtCompound.m_128451_("drawnTick") >= getDrawTicks() && nbtCompound.m_128451_("meleeTick")<=0 && !isSpectator) {
                ServerNetworkHandler.sendC2SGunReload(canAnimate);
                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GUN_RELOAD);
            }
            // Inspect is refused while aiming, reloading, sprinting, spectating or in melee,
            // before the draw finishes, or while INSPECT is already the current animation.
            if (mainHandGun == stack && KeybindHelper.getInspectMapping().m_90857_() && !isSprinting && !isSpectator && !nbtCompound.m_128471_("isReloading") && !nbtCompound.m_128471_("isAiming") &&
                    animationController.getCurrentRawAnimation()!=GunAnimations.INSPECT && nbtCompound.m_128451_("drawnTick") >= getDrawTicks() && nbtCompound.m_128451_("meleeTick")<=0) {
                ServerNetworkHandler.sendC2SGunInspect(canAnimate);
            }
            // Melee is requested with meleeTicks as its length; it does not repeat while MELEE is
            // the current animation.
            if (mainHandGun == stack && !nbtCompound.m_128471_("isAiming") && KeybindHelper.getMeleeMapping().m_90857_() && !isSpectator && !isSprinting && nbtCompound.m_128451_("drawnTick") >= getDrawTicks()
                    && animationController.getCurrentRawAnimation()!=GunAnimations.MELEE) {
                ServerNetworkHandler.sendC2SGunMelee(getMeleeTicks());
                // nextInt(3) yields 0, 1 or 2: 1 picks GUN_MELEE1, 2 picks GUN_MELEE2, and 0 falls
                // to the default, GUN_MELEE3.
                int rand = random.nextInt(3);
                switch (rand){
                    case 1:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GUN_MELEE1);
                        break;
                    case 2:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GUN_MELEE2);
                        break;
                    default:
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GUN_MELEE3);
                        break;
                }

                if(canAnimate)
                    animationController.tryTriggerAnimation("melee");
            }
            // Tied to the countdown, so it fires on the single call where meleeTick equals
            // meleeHitTick; if meleeTick starts at 15 and meleeHitTick is 8, that is seven calls
            // later.
            if (mainHandGun == stack && nbtCompound.m_128451_("meleeTick") == getMeleeHitTick()) {
                ServerNetworkHandler.sendC2SGunMeleeDamage();
            }
            // Once the draw is done and no melee is counting down, the aim and fire key states are
            // sent to the server on every call, whether or not they changed.
            if (mainHandGun == stack && nbtCompound.m_128451_("drawnTick") >= getDrawTicks() && nbtCompound.m_128451_("meleeTick")<=0 && !isSpectator) {
                ServerNetworkHandler.sendC2SGunAiming(KeybindHelper.getAimMapping().m_90857_());
                ServerNetworkHandler.sendC2SGunFiring(KeybindHelper.getShootMapping().m_90857_());
                // An empty gun plays the no-ammo sound and a message on each call while the fire
                // key is held, no reload runs, the m_36335_ check is false and the player is not
                // sprinting.
                if (KeybindHelper.getShootMapping().m_90857_() && !nbtCompound.m_128471_("isReloading") && !((Player)entity).m_36335_().m_41519_(this) && !entity.m_20142_() && !isLoaded(stack)) {
                    entity.m_5496_(getNoAmmoSound(), 1.0f, 1.0f);
                    ((Player) entity).m_5661_(Component.m_237113_("Out of ammo!"), true);
                }
                // A shot request needs the fire key, no reload, the m_36335_ check false for this
                // item, no sprinting and Clip above 0; the tag's isAiming picks the aim-fire or
                // plain fire ability message.
                if (KeybindHelper.getShootMapping().m_90857_() && !nbtCompound.m_128471_("isReloading")) {
                    if (!((Player) entity).m_36335_().m_41519_(this) && !entity.m_20142_() && isLoaded(stack)) {
                       ServerNetworkHandler.sendC2SGunShooting();
                        boolean isAiming = nbtCompound.m_128471_("isAiming");
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity,
                                isAiming ? AnimationAbilityHandler.GUN_AIM_FIRE : AnimationAbilityHandler.GUN_FIRE);
                    }
                } else if (KeybindHelper.getAimMapping().m_90857_() && KeybindHelper.getShootMapping().m_90857_() && !nbtCompound.m_128471_("isReloading")) {
                    if (!((Player) entity).m_36335_().m_41519_(this) && !entity.m_20142_() && isLoaded(stack)) {
                        ServerNetworkHandler.sendC2SGunAiming(true);
                        ServerNetworkHandler.sendC2SGunFiring(true);
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GUN_AIM_FIRE);
                        if (canAnimate & !((Player) entity).m_36335_().m_41519_(this)) {
                            animationController.tryTriggerAnimation("aim_firing");
                        }
                    }
                } else if (KeybindHelper.getAimMapping().m_90857_() && !KeybindHelper.getShootMapping().m_90857_() && !nbtCompound.m_128471_("isReloading") && !entity.m_20142_()) {
                    ServerNetworkHandler.sendC2SGunAiming(true);
                    if (canAnimate & !((Player) entity).m_36335_().m_41519_(this)) {
                        animationController.tryTriggerAnimation("aim");
                    }
                } else ServerNetworkHandler.sendC2SGunAiming(false);
                // Leaves AIM when the aim key is up, and leaves AIM_FIRING when both keys are up.
                if (animationController.getCurrentRawAnimation() == GunAnimations.AIM && !KeybindHelper.getAimMapping().m_90857_() ||
                        animationController.getCurrentRawAnimation() == GunAnimations.AIM_FIRING && !KeybindHelper.getShootMapping().m_90857_() && !KeybindHelper.getAimMapping().m_90857_()) {
                    animationController.tryTriggerAnimation("idle");
                }
            }
        }
        // Outside the main hand, aiming is cleared only when the draw is done and meleeTick has
        // reached meleeTicks.
        if (mainHandGun != stack && nbtCompound.m_128471_("isAiming") && nbtCompound.m_128451_("drawnTick") >= getDrawTicks() && nbtCompound.m_128451_("meleeTick")>=getMeleeTicks())
            nbtCompound.m_128379_("isAiming", false);
        // A reload ends when the gun leaves the main hand or reloadTick reaches reloadCooldown;
        // single-cycle guns also stop when reserve is empty or Clip is full. doReloadTick still
        // runs on the call that clears the flag, and that is what completes a MAGAZINE reload at
        // reloadCooldown.
        if (nbtCompound.m_128471_("isReloading") && !isSprinting && !isSpectator) {
            if ((mainHandGun != stack ||
                    (reserveAmmoCount((Player) entity, getAmmoType().get()) <= 0 && reloadCycles <= 1) ||
                    nbtCompound.m_128451_("reloadTick") >= getReloadCooldown() ||
                    (remainingAmmo(stack) >= getMagSize() && reloadCycles <= 1))) {
                nbtCompound.m_128379_("isReloading", false);
            }
            doReloadTick(world, nbtCompound, (Player) entity, stack);
        } else {
            // When not reloading, sprinting or spectating, a reload past reloadStage3 but not past
            // reloadCooldown completes at once: with stage 3 at 30 and cooldown 40, sprinting at
            // reloadTick 35 still fills the magazine. reloadTick is then reset, so this runs once.
            if (nbtCompound.m_128451_("reloadTick") > reloadStage3 && nbtCompound.m_128451_("reloadTick") <= getReloadCooldown() && !isSpectator) {
                finishReload((Player) entity, stack);
            }
            nbtCompound.m_128379_("isReloading", false);
            nbtCompound.m_128405_("reloadTick", 0);
        }
    }
    /**
     * False is stored as a missing key rather than a false value.
     */
    private void updateBooleanTag(CompoundTag nbt, String key, boolean value) {
        if (value) nbt.m_128379_(key, true);
        else nbt.m_128473_(key);
    }
    /**
     * Triggers draw only while drawnTick is below drawTicks, and clears isFiring and isInspecting
     * on every call during the draw.
     */
    private void handleDrawingState(CompoundTag nbt, AnimationController<GeoAnimatable> animationController) {
        if (nbt.m_128451_("drawnTick") < getDrawTicks())
            animationController.tryTriggerAnimation("draw");

        nbt.m_128379_("isFiring", false);
        nbt.m_128379_("isInspecting", false);
    }
    /**
     * rTick holds reloadTick before this call's increment, so the loading checks compare the old
     * value. The animation triggers run only on a ServerLevel and fire on exact stage ticks.
     */
    private void doReloadTick(Level world, CompoundTag nbtCompound, Player player, ItemStack stack) {
        int rTick = nbtCompound.m_128451_("reloadTick");
        if(world instanceof ServerLevel) {
            long id = GeoItem.getOrAssignId(stack, (ServerLevel) world);
            if (nbtCompound.m_128451_("reloadTick") == reloadStage1)
                triggerAnim(player, id, "controller", "reload_magout");
            else if (nbtCompound.m_128451_("reloadTick") == reloadStage2)
                triggerAnim(player, id, "controller", "reload_magin");
            else if (nbtCompound.m_128451_("reloadTick") == reloadStage3)
                triggerAnim(player, id, "controller", "reload_end");
        }
        nbtCompound.m_128405_("reloadTick", nbtCompound.m_128451_("reloadTick") + 1);
        // MAGAZINE: once rTick reaches reloadCooldown and reserve ammo exists, finishReload fills
        // the magazine and reloadTick returns to 0. With a cooldown of 40, this happens on the
        // call that sees 40.
        switch(getLoadingType()) {
            case MAGAZINE:
                if (rTick >= getReloadCooldown() && reserveAmmoCount(player, getAmmoType().get()) > 0) {
                    nbtCompound.m_128405_("currentCycle", 1);
                    finishReload(player, stack);
                    nbtCompound.m_128405_("reloadTick", 0);
                }
                break;
            // Loads one round per pass once rTick reaches reloadStage3, then jumps back to
            // reloadStage2 if more fit and ammo remains. With stage2 20, stage3 30, magSize 6,
            // reloadCycles 6 and Clip 4: at 30, Clip becomes 5 and reloadTick 20; at 30 again,
            // Clip becomes 6 and the loop ends, since currentCycle equals reloadCycles.
            case PER_CARTRIDGE:
                if (rTick >= reloadStage3 && nbtCompound.m_128451_("currentCycle") < reloadCycles && reserveAmmoCount(player, getAmmoType().get()) > 0) {
                    nbtCompound.m_128405_("Clip", nbtCompound.m_128451_("Clip") + 1);
                    GunInventoryHelper.removeItemFromInventory(player, getAmmoType().get(), 1);
                    if (remainingAmmo(stack) < getMagSize() && reserveAmmoCount(player, getAmmoType().get()) > 0)
                        nbtCompound.m_128405_("reloadTick", reloadStage2);
                    nbtCompound.m_128405_("currentCycle", nbtCompound.m_128451_("Clip"));
                    // Same formula as finishReload, so the bar matches the new Clip after each
                    // round.
                    stack.m_41721_(m_41462_()-(nbtCompound.m_128451_("Clip")*10+1));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Melee damage falls off with distance: bulletDamage/6 · 1/dist. With bulletDamage 12 and dist
     * 2, that is 1.0. Under one block dist counts as 1, so the damage is at most bulletDamage/6.
     */
    public void hit(Player player) {
        AABB boundingBox = player.m_20191_().m_82400_(1.2f);
        List<Entity> entities = player.m_9236_().m_45933_(player, boundingBox);
        for (Entity entity : entities) {
            // Only LivingEntity results take damage, with the source built from the target's
            // m_269291_() and the player.
            if (entity instanceof LivingEntity livingEntity) {
                // A player this one may not harm is skipped; the others in range are still hit.
                if (livingEntity instanceof Player otherPlayer && !player.m_7099_(otherPlayer)) continue;
                float dist = Math.max(1.0F, player.m_20270_(livingEntity));
                livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), (getBulletDamage() / 6.0f) * (1f / dist));
            }
        }
    }
    /**
     * Returning false stops Forge from replaying the re-equip animation whenever the stack's tag
     * changes, which here happens on most ticks.
     */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }
    public UseAnim m_6164_(ItemStack pStack) {
        return null;
    }
    /**
     * Ammo lives only in Clip; a tag without the key reads as 0, so a stack that was never set up
     * counts as empty.
     */
    public static boolean isLoaded(ItemStack stack) {
        return remainingAmmo(stack) > 0;
    }
    /**
     * Loads the smaller of magSize - Clip and the reserve. magSize 30, Clip 12 and reserve 10 give
     * Clip 22 and remove 10; a reserve of 40 removes 18 and fills to 30. The bar is then set to
     * m_41462_() minus Clip*10+1.
     */
    public void finishReload(Player player, ItemStack stack) {
        CompoundTag nbtCompound = stack.m_41784_();
        int ammoToLoad = getMagSize() - nbtCompound.m_128451_("Clip");
        if (reserveAmmoCount(player, getAmmoType().get()) >= ammoToLoad) {
            nbtCompound.m_128405_("Clip", nbtCompound.m_128451_("Clip") + ammoToLoad);
            GunInventoryHelper.removeItemFromInventory(player, getAmmoType().get(), ammoToLoad);
        } else {
            nbtCompound.m_128405_("Clip", nbtCompound.m_128451_("Clip") + reserveAmmoCount(player, getAmmoType().get()));
            GunInventoryHelper.removeItemFromInventory(player, getAmmoType().get(), reserveAmmoCount(player, getAmmoType().get()));
        }
        stack.m_41721_(m_41462_()-(nbtCompound.m_128451_("Clip")*10+1));
    }

    public static int remainingAmmo(ItemStack stack) {
        CompoundTag nbtCompound = stack.m_41784_();
        return nbtCompound.m_128451_("Clip");
    }
    /**
     * Counts the ammo item across the player's inventory through GunInventoryHelper; both reload
     * paths call this again before taking rounds.
     */
    public static int reserveAmmoCount(Player player, Item item) {
        return GunInventoryHelper.itemCountInInventory(player, item);
    }
    public boolean m_6813_(ItemStack pStack, Level pLevel, BlockState pState, BlockPos pPos, LivingEntity pMiningEntity) {
        return false;
    }
    public boolean shouldCauseBlockBreakReset(ItemStack oldStack, ItemStack newStack) {
        return false;
    }
    public boolean onBlockStartBreak(ItemStack itemstack, BlockPos pos, Player player) {
        return false;
    }
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        return false;
    }
    public boolean m_8120_(ItemStack stack) {
        return false;
    }
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return true;
    }
    /**
     * Returns YELLOW's m_126665_() value; requireNonNull throws if that is null.
     */
    public int m_142159_(ItemStack pStack) {
        return Objects.requireNonNull(ChatFormatting.YELLOW.m_126665_());
    }
    @NotNull
    public Predicate<ItemStack> m_6437_() {
        // Accepts any stack whose item is a GunItem.
        return itemStack -> itemStack.m_41720_() instanceof GunItem;
    }
    public int m_6615_() {
        return 0;
    }
    // Rendering

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on first request and then reused, with path gunID under the dotf
        // namespace; a gunID that is not a valid resource path makes the ResourceLocation
        // constructor throw.
        consumer.accept(new IClientItemExtensions() {
            private GunRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    renderer = new GunRenderer(new ResourceLocation("dotf", gunID));
                }
                return this.renderer;
            }
        });
    }
    /**
     * GeckoLib calls this for the controller; it may trigger idle depending on the current raw
     * animation and controller state, and always returns CONTINUE so the controller keeps running.
     */
    private PlayState predicate(AnimationState<GunItem> event) {
        if ((event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED)
                && event.getController().getCurrentRawAnimation() != GunAnimations.AIM_FIRING || event.getController().getCurrentRawAnimation() != GunAnimations.AIM) {
            event.getController().tryTriggerAnimation("idle");
        }
        return PlayState.CONTINUE;
    }

    /**
     * As an instance field initializer, this runs before the constructor body and its
     * registerSyncedAnimatable call, despite sitting here.
     */
    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    @Override
    public double getTick(Object itemStack) {
        // The argument is ignored, so every stack uses the same render tick.
        return RenderUtils.getCurrentTick();
    }

    /**
     * Transition length given to the controller when registerControllers runs; changing it
     * afterwards does not alter a controller that is already registered.
     */
    public int prevClientTick = 2;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The names registered here are the keys passed to triggerAnim and tryTriggerAnimation
        // elsewhere in this class, so they must match exactly.
        AnimationController<GunItem> controller = new AnimationController<GunItem>(this, "controller", prevClientTick, this::predicate).triggerableAnim("idle", GunAnimations.IDLE)
                .triggerableAnim("melee", GunAnimations.MELEE).triggerableAnim("draw", GunAnimations.DRAW).triggerableAnim("firing", GunAnimations.FIRING)
                .triggerableAnim("reload_start", GunAnimations.RELOAD_START).triggerableAnim("reload_magout", GunAnimations.RELOAD_MAGOUT).triggerableAnim("reload_magin", GunAnimations.RELOAD_MAGIN)
                .triggerableAnim("reload_end", GunAnimations.RELOAD_END).triggerableAnim("inspect", GunAnimations.INSPECT).triggerableAnim("aim", GunAnimations.AIM)
                .triggerableAnim("aim_firing", GunAnimations.AIM_FIRING).triggerableAnim("aim_reload_start", GunAnimations.AIM_RELOAD_START).triggerableAnim("sprinting", GunAnimations.SPRINTING);
        controller.setSoundKeyframeHandler(this::soundListener);
        controllers.add(controller);
    }
    private void soundListener(SoundKeyframeEvent<GunItem> gunItemSoundKeyframeEvent) {
        // Names not listed are ignored, and nothing plays when there is no client player;
        // post_shoot uses 1.35 and 0.95 where the others use 1.0 and 1.0.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if(player == null) return;
        switch (gunItemSoundKeyframeEvent.getKeyframeData().getSound()) {
            case "reload_start" -> player.m_5496_(getReloadSoundStart(), 1.0f, 1.0f);
            case "reload_magout" -> player.m_5496_(getReloadSoundMagOut(), 1.0f, 1.0f);
            case "reload_magin" -> player.m_5496_(getReloadSoundMagIn(), 1.0f, 1.0f);
            case "reload_end" -> player.m_5496_(getReloadSoundEnd(), 1.0f, 1.0f);
            case "post_shoot" -> player.m_5496_(getPostShootSound(), 1.35f, 0.95f);
            case "inspect1" -> player.m_5496_(getInspectStartSound(), 1.0f, 1.0f);
            case "inspect2" -> player.m_5496_(getInspectEndSound(), 1.0f, 1.0f);
            case "draw1" -> player.m_5496_(getDrawStartSound(), 1.0f, 1.0f);
            case "draw2" -> player.m_5496_(getDrawEndSound(), 1.0f, 1.0f);
            case "melee" -> player.m_5496_(getMeleeSound(), 1.0f, 1.0f);
            case "melee2" -> player.m_5496_(getMelee2Sound(), 1.0f, 1.0f);
        }
    }
    /**
     * Also the path used for this gun's renderer.
     */
    public String getID() {
        return this.gunID;
    }
    public String getAnimationID() { return this.animationID; }
    public RegistryObject<Item> getAmmoType() {
        return this.ammoType;
    }
    public float getBulletDamage() {
        return this.bulletDamage;
    }
    public float getBulletVelocity() { return this.bulletVelocity; }
    public int getRateOfFire() {
        return this.rateOfFire;
    }
    public int getPelletCount() { return this.pelletCount; }
    public int getMagSize() {
        return this.magSize;
    }
    /**
     * Returns the stored array itself, so writes to it change the spread for every stack of this
     * gun.
     */
    public float[] getBulletSpread() {
        return this.bulletSpread;
    }
    public int getReloadCooldown() {
        return this.reloadCooldown;
    }
    public boolean shouldUnscopeAfterShot() { return this.unscopeAfterShot; }
    public SoundEvent getShootSound() {
        return this.shootSound;
    }
    public SoundEvent getReloadSoundStart() { return this.reloadSoundStart; }
    public SoundEvent getReloadSoundMagIn() { return this.reloadSoundMagIn; }
    public SoundEvent getReloadSoundMagOut() {
        return this.reloadSoundMagOut;
    }
    public SoundEvent getReloadSoundEnd() {
        return this.reloadSoundEnd;
    }
    public SoundEvent getPostShootSound() {
        return this.postShootSound;
    }
    public SoundEvent getDrawStartSound() { return this.drawStartSound; }
    public SoundEvent getDrawEndSound() { return this.drawEndSound; }
    public float getMuzzleFlashSizeNormal() { return this.muzzleFlashSizeNormal; }
    public float getMuzzleFlashSizeAim() { return this.muzzleFlashSizeAim; }
    public float getFovModifier() { return this.fovModifier; }
    public LoadingType getLoadingType() {
        return this.loadingType;
    }
    public FiringType getFiringType() { return this.firingType; }
    public MuzzleType getMuzzleType() { return this.muzzleType; }
    public ArmType getArmType() { return this.armType; }
    public int getMuzzleVariant() { return this.muzzleVariant; }
    public String getMuzzleColor() { return this.muzzleColor; }
    public GunProperties getGunProperties() { return this.gunProperties; }
    public int getDrawTicks() { return this.drawTicks; }
    public String getCrosshairType() { return this.crosshairType; }
    public SoundEvent getNoAmmoSound() { return this.noAmmoSound; }
    public SoundEvent getInspectStartSound() { return this.inspectStartSound; }
    public SoundEvent getInspectEndSound() { return this.inspectEndSound; }
    public int getMeleeTicks() { return this.meleeTicks; }
    public SoundEvent getMeleeSound() { return this.meleeSound; }
    public int getMeleeHitTick() { return this.meleeHitTick; }
    public SoundEvent getMelee2Sound() { return this.melee2Sound; }
    public int getSmokeParticles() { return this.smokeParticles; }
    public boolean doesDamageDecreaseWithDistance() { return this.doesDamageDecreaseWithDistance; }
    public TracerType getTracerType() { return this.tracerType; }
    /**
     * MAGAZINE refills in one step at reloadCooldown; PER_CARTRIDGE adds one round per loop from
     * reloadStage3 back to reloadStage2.
     */
    public enum LoadingType {
        MAGAZINE, PER_CARTRIDGE
    }
    /**
     * Within this class, FiringType, ArmType and MuzzleType are only stored and returned.
     */
    public enum FiringType {
        SEMI_AUTO, AUTO
    }
    public enum ArmType {
        HANDGUN_ONEHAND, HANDGUN_TWOHAND, LONG_GUNS
    }
    public enum MuzzleType {
        NORMAL, EMERALD, PLASMA, AMETHYST, RUBY, NONE
    }
    /**
     * In shoot, NORMAL spawns a BulletProjectileEntity and NEEDLER spawns a BlamiteCrystalEntity.
     */
    public enum GunProperties {
        NORMAL, NEEDLER
    }
    /**
     * Passed only to BulletProjectileEntity when a NORMAL gun fires.
     */
    public enum TracerType {
        NORMAL, NEEDLER
    }
}
