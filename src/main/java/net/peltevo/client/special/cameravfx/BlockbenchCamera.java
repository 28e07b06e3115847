/*
 * Spawns a server-side cutscene camera entity that plays a named GeckoLib animation for a set
 * number of ticks while following the player who started it. addCamera checks the config and the
 * side, and the constructor copies the animation and options into synced entity data. Each tick
 * counts the animation down, moves the camera back onto the player and sets the invincibility, HUD
 * and camera-lock flags on that player. The animation controller reads the same synced name and
 * count to choose what to play, and plays sounds from keyframes; the entity removes itself on the
 * tick its count reaches 1.
 */
package net.peltevo.client.special.cameravfx;

import java.util.List;
import java.util.Optional;

import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.peltevo.client.special.GeckoAnimationObject;
import net.peltevo.client.special.GeckoInstance;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PlayerVariableUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlockbenchCamera extends Entity implements GeoEntity {

    //@formatter:off
    private static final EntityDataAccessor<String> ANIMATION_NAME =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> ANIMATION_TICK =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HIDE_HUD =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> INVIS_TO_ENTITIES =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LOCKED_CAMERA =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> OBSTRUCTED_MOVEMENT =
            SynchedEntityData.m_135353_(BlockbenchCamera.class, EntityDataSerializers.f_135035_);
    //@formatter:on

    private Player player;
    private Optional<Double> affectedArea = Optional.empty();

    /**
     * Default synced name, and also the animation the controller plays once the count is no longer
     * positive.
     */
    private final String emptyAnimation = "empty";


    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds the four named animations that getAnimation resolves the synced animation name
     * against.
     */
    private final GeckoAnimationObject geckoAnimationObject =
            GeckoInstance.createAnimationObject("camera_baked", false)
                    .createAnimation("ship_look")
                    .createAnimation("keyes_scene")
                    .createAnimation("proto_gravemind_death")
                    .createAnimation("ship_sinks");


    /**
     * Used for copies created from the entity type alone; every synced value keeps its default
     * from m_8097_ and player stays null.
     */
    public BlockbenchCamera(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Called from addCamera on the server. The count starts at the full animation length and drops
     * by one per tick.
     */
    public BlockbenchCamera(Player player, Level level, CameraAnimation animation, CameraOptions options) {
        super(EntityRegistry.BLOCKBENCH_CAMERA.get(), level);

        this.setAnimationName(animation.animationName());
        this.setAnimationTick(animation.animationLength());
        this.setHudHidden(options.hideHud());
        this.setImmuneToOthers(options.invisToEntities());
        this.setCameraLocked(options.lockedCamera());
        this.setObstructedMovement(options.obstructedMovement());

        this.player = player;

        // Start at the player's position and rotation
        if (this.player != null) {
            this.m_146884_(this.player.m_20182_());
            this.m_146926_(this.player.m_146909_());
            this.m_146922_(this.player.m_146908_());

            // Obstructed movement
            if (this.obstructedMovement()) {
                // The radius of 6 inflates the box, so entities up to 6 blocks out on each axis
                // are hit; the squared value, 6 * 6 = 36, is stored as the area.
                double radius = 6d;
                double area = radius * radius;

                this.affectedArea = Optional.of(area);

                // The camera's box sits on the player at this point, so the player is also inside
                // the grown box. The camera itself is left out of the search, and each living
                // entity found gets an effect lasting the animation length.
                List<Entity> entities = this.m_9236_().m_45933_(
                        this, this.m_20191_().m_82400_(radius)
                );

                entities.forEach((entity -> {
                    if (entity instanceof LivingEntity livingEntity) {
                        livingEntity.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_, animation.animationLength(), 99
                        ));
                    }
                }));

                // The player gets the first effect again plus a second one given only to them;
                // both last the animation length in ticks, so they run out close to when the
                // camera removes itself.
                this.player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_, animation.animationLength(), 99
                ));
                this.player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19613_, animation.animationLength(), 99
                ));
            }
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ANIMATION_NAME, this.emptyAnimation);
        this.f_19804_.m_135372_(ANIMATION_TICK, 0);

        this.f_19804_.m_135372_(HIDE_HUD, false);
        this.f_19804_.m_135372_(INVIS_TO_ENTITIES, false);
        this.f_19804_.m_135372_(LOCKED_CAMERA, false);
        this.f_19804_.m_135372_(OBSTRUCTED_MOVEMENT, false);
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
        // Keys must match the ones written in m_7380_, including immuneToOthers for the
        // INVIS_TO_ENTITIES field.
        this.setAnimationName(compoundTag.m_128461_("animationName"));
        this.setAnimationTick(compoundTag.m_128451_("animationTick"));
        this.setHudHidden(compoundTag.m_128471_("hideHud"));
        this.setImmuneToOthers(compoundTag.m_128471_("immuneToOthers"));
        this.setCameraLocked(compoundTag.m_128471_("lockedCamera"));
        this.setObstructedMovement(compoundTag.m_128471_("obstructedMovement"));
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
        // The remaining count is saved, so a reloaded camera continues its countdown instead of
        // starting over.
        compoundTag.m_128359_("animationName", this.getAnimationName());
        compoundTag.m_128405_("animationTick", this.getAnimationTick());
        compoundTag.m_128379_("hideHud", this.hideHud());
        compoundTag.m_128379_("immuneToOthers", this.immuneToOthers());
        compoundTag.m_128379_("lockedCamera", this.lockedCamera());
        compoundTag.m_128379_("obstructedMovement", this.obstructedMovement());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The third argument is the transition length in ticks between animations. The handler
        // plays the named animation while the count is positive and switches to the empty one
        // afterwards, so the choice follows the synced count.
        AnimationController<BlockbenchCamera> mainController = new AnimationController<>(
                this, "cameraController", 7, event -> {
            if (this.getAnimationTick() > 0) {
                String currentAnimation = this.geckoAnimationObject.getAnimation(this.getAnimationName());
                return event.setAndContinue(RawAnimation.begin().thenPlay(
                        currentAnimation
                ));
            }

            return event.setAndContinue(
                    RawAnimation.begin().thenPlay(this.emptyAnimation)
            );
        }).setSoundKeyframeHandler((keyframeEvent -> {
            // Sound names are matched as plain strings. Each known name plays its registered sound
            // at the camera's position with volume and pitch 1 and no distance delay; unknown
            // names do nothing.
            switch (keyframeEvent.getKeyframeData().getSound()) {
                // Captain Keyes Audio
                case "captain_keyes_audio" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(),
                            this.m_20186_(),
                            this.m_20189_(),
                            SoundRegistry.CAPTAIN_KEYES_EVENT_AUDIO.get(),
                            this.m_5720_(),
                            1.0f,
                            1.0f,
                            false
                    );
                }
                case "covenant_ship_sinks" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(),
                            this.m_20186_(),
                            this.m_20189_(),
                            SoundRegistry.COVENANT_SHIP_SINKS.get(),
                            this.m_5720_(),
                            1.0f,
                            1.0f,
                            false
                    );
                }
                default -> {
                }
            }
        }));

        controllerRegistrar.add(
                mainController
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public String getAnimationName() {
        return this.f_19804_.m_135370_(ANIMATION_NAME);
    }

    public void setAnimationName(String animationName) {
        this.f_19804_.m_135381_(ANIMATION_NAME, animationName);
    }

    public int getAnimationTick() {
        return this.f_19804_.m_135370_(ANIMATION_TICK);
    }

    /**
     * Writes through synced data, so a new count set on the server reaches the client copy that
     * the controller reads.
     */
    public void setAnimationTick(int animationTick) {
        this.f_19804_.m_135381_(ANIMATION_TICK, animationTick);
    }

    public boolean hideHud() {
        return this.f_19804_.m_135370_(HIDE_HUD);
    }

    public void setHudHidden(boolean hudHidden) {
        this.f_19804_.m_135381_(HIDE_HUD, hudHidden);
    }

    public boolean immuneToOthers() {
        return this.f_19804_.m_135370_(INVIS_TO_ENTITIES);
    }

    public void setImmuneToOthers(boolean immuneToOthers) {
        this.f_19804_.m_135381_(INVIS_TO_ENTITIES, immuneToOthers);
    }

    public boolean lockedCamera() {
        return this.f_19804_.m_135370_(LOCKED_CAMERA);
    }

    public void setCameraLocked(boolean locked) {
        this.f_19804_.m_135381_(LOCKED_CAMERA, locked);
    }

    public boolean obstructedMovement() {
        return this.f_19804_.m_135370_(OBSTRUCTED_MOVEMENT);
    }

    public void setObstructedMovement(boolean obstructedMovement) {
        this.f_19804_.m_135381_(OBSTRUCTED_MOVEMENT, obstructedMovement);
    }

    /**
     * Stops at 0 instead of going negative, so a count of 0 stays 0 on every later tick.
     */
    public void decrementAnimation() {
        if (this.getAnimationTick() > 0) {
            this.setAnimationTick(this.getAnimationTick() - 1);
        }
    }

    /**
     * Runs every tick so the camera keeps the player's position and both rotations; nothing moves
     * when player is null.
     */
    public void attach() {
        if (this.player != null) {
            this.m_146884_(this.player.m_20182_());
            this.m_146926_(this.player.m_146909_());
            this.m_146922_(this.player.m_146908_());
        }
    }

    /**
     * Each flag is on only while its option is set and the count is above 1, so all three turn off
     * on the same tick that m_8119_ removes the camera. Example: length 3 gives a count of 2 after
     * the first tick (flags on) and 1 after the second (flags off, camera removed).
     */
    public void attachOptions() {
        if (this.player != null) {
            PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) this.player;

            playerVariableUtils.setInvincible(
                    this.immuneToOthers() && this.getAnimationTick() > 1
            );
            // Sent on to the player's client, whose HUD hides.
            PlayerVariablesSyncMessage.setHudHidden(
                    this.player, this.hideHud() && this.getAnimationTick() > 1
            );
            playerVariableUtils.setCameraLocked(
                    this.lockedCamera() && this.getAnimationTick() > 1
            );
        }
    }

    @Override
    public void m_8119_() {
        // Decrementing first means attachOptions and the removal check below both see the new
        // count.
        super.m_8119_();
        this.decrementAnimation();
        this.attach();
        this.attachOptions();

        // Removal needs the count to land on exactly 1. A camera whose count starts at 0 or 1 goes
        // to 0 without ever passing 1, so this check never fires for it.
        if (this.getAnimationTick() == 1) {
            this.m_146870_();
        }
    }

    /**
     * Returns true at the first BlockbenchCamera found inside the player's box grown by radius on
     * each axis; the player itself is left out of the search.
     */
    public static boolean hasCamera(Player player, double radius) {
        AABB aabb = player.m_20191_().m_82400_(radius);
        List<Entity> entities = player.m_9236_().m_45933_(
                player, aabb
        );

        for (Entity entity : entities) {
            if (entity instanceof BlockbenchCamera) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when cutscenes are off in the server config or when called on the client, so
     * the only camera created here is the server copy.
     */
    public static void addCamera(Player player, Level world, CameraAnimation animation, CameraOptions options) {
        // Check if enabled in config
        if (!DawnOfTheFloodConfig.SERVER.hasCutscenesEnabled.get()) return;

        if (!world.f_46443_) {
            BlockbenchCamera camera = new BlockbenchCamera(
                    player, world, animation, options
            );
            world.m_7967_(camera);
        }
    }
}
