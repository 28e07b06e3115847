/*
 * Runs a timed jumpscare as an entity tied to one player. When the server config allows it,
 * createJumpscare builds the entity from a JumpscareOptions record, hands the sound to the level
 * and adds the entity. The settings live in ten synced data accessors and are mirrored to saved
 * tags under fixed keys. Each m_8119_ call advances the tick counter up to the duration and copies
 * three player values onto the entity. It also keeps the player's invincibility and hidden-HUD
 * flags on while the tick is below the duration, and calls m_146870_ once the tick equals the
 * duration. The static lookups find a locator in a box around a player.
 */
package net.peltevo.client.special.jumpscarevfx;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.PlayerVariableUtils;

public class JumpscareLocator extends Entity {

    /**
     * Holding every setting in SynchedEntityData lets values set on the server reach clients;
     * INVIS_TO_ENTITIES is read and written through immuneToOthers and setImmuneToOthers.
     */
    private static final EntityDataAccessor<String> JUMPSCARE_NAME = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> JUMPSCARE_DURATION = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> JUMPSCARE_TICK = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> IMAGE_WIDTH = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> IMAGE_HEIGHT = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> IMAGE_X = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> IMAGE_Y = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> INVIS_TO_ENTITIES = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> OBSTRUCTED_MOVEMENT = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ANIMATED_JUMPSCARE = SynchedEntityData.m_135353_(JumpscareLocator.class, EntityDataSerializers.f_135035_);
    /**
     * The player is only held in this field: it is neither synced nor saved. On an instance built
     * by the two-argument constructor it stays null, and attach and attachOptions then do nothing.
     */
    private Player player;
    private Optional<Double> affectedArea = Optional.empty();

    public JumpscareLocator(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Every option except the sound goes into synced data, with the tick starting at 0. The
     * player's m_20182_, m_146909_ and m_146908_ are copied straight away, just as attach does on
     * each tick.
     */
    public JumpscareLocator(Player player, Level level, JumpscareOptions options) {
        super(EntityRegistry.JUMPSCARE_LOCATOR.get(), level);
        this.setJumpscareName(options.jumpscareName());
        this.setJumpscareDuration(options.jumpscareDuration());
        this.setJumpscareTick(0);
        this.setImageWidth(options.imageWidth());
        this.setImageHeight(options.imageHeight());
        this.setImageX(options.imageX());
        this.setImageY(options.imageY());
        this.setAnimatedJumpscare(options.animatedJumpscare());
        this.setImmuneToOthers(options.invisToEntities());
        this.setObstructedMovement(options.obstructedMovement());
        this.player = player;
        if (this.player != null) {
            this.m_146884_(this.player.m_20182_());
            this.m_146926_(this.player.m_146909_());
            this.m_146922_(this.player.m_146908_());
            if (this.obstructedMovement()) {
                double area = 6.0;
                area *= area;
                affectedArea = Optional.of(area);
            }
        }
    }

    @Override
    protected void m_8097_() {
        // With these starting values a locator whose fields are never set has duration 0, so its
        // first m_8119_ call finds tick == duration and ends it.
        this.f_19804_.m_135372_(JUMPSCARE_NAME, "");
        this.f_19804_.m_135372_(JUMPSCARE_DURATION, 0);
        this.f_19804_.m_135372_(JUMPSCARE_TICK, 0);
        this.f_19804_.m_135372_(IMAGE_WIDTH, 0);
        this.f_19804_.m_135372_(IMAGE_HEIGHT, 0);
        this.f_19804_.m_135372_(IMAGE_X, 0);
        this.f_19804_.m_135372_(IMAGE_Y, 0);
        this.f_19804_.m_135372_(INVIS_TO_ENTITIES, false);
        this.f_19804_.m_135372_(OBSTRUCTED_MOVEMENT, false);
        this.f_19804_.m_135372_(ANIMATED_JUMPSCARE, false);
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
        // These keys must match the ones written in m_7380_. imageX and imageY use imagePosX and
        // imagePosY, and the INVIS_TO_ENTITIES flag uses immuneToOthers.
        this.setJumpscareName(compoundTag.m_128461_("jumpscareName"));
        this.setJumpscareDuration(compoundTag.m_128451_("jumpscareDuration"));
        this.setJumpscareTick(compoundTag.m_128451_("jumpscareTick"));
        this.setImageWidth(compoundTag.m_128451_("imageWidth"));
        this.setImageHeight(compoundTag.m_128451_("imageHeight"));
        this.setImageX(compoundTag.m_128451_("imagePosX"));
        this.setImageY(compoundTag.m_128451_("imagePosY"));
        this.setImmuneToOthers(compoundTag.m_128471_("immuneToOthers"));
        this.setObstructedMovement(compoundTag.m_128471_("obstructedMovement"));
        this.setAnimatedJumpscare(compoundTag.m_128471_("animatedJumpscare"));
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
        compoundTag.m_128359_("jumpscareName", this.jumpscareName());
        compoundTag.m_128405_("jumpscareDuration", this.jumpscareDuration());
        compoundTag.m_128405_("jumpscareTick", this.jumpscareTick());
        compoundTag.m_128405_("imageWidth", this.imageWidth());
        compoundTag.m_128405_("imageHeight", this.imageHeight());
        compoundTag.m_128405_("imagePosX", this.imageX());
        compoundTag.m_128405_("imagePosY", this.imageY());
        compoundTag.m_128379_("immuneToOthers", this.immuneToOthers());
        compoundTag.m_128379_("obstructedMovement", this.obstructedMovement());
        compoundTag.m_128379_("animatedJumpscare", this.animatedJumpscare());
    }

    public String jumpscareName() {
        return this.f_19804_.m_135370_(JUMPSCARE_NAME);
    }

    public void setJumpscareName(String jumpscareName) {
        this.f_19804_.m_135381_(JUMPSCARE_NAME, jumpscareName);
    }

    public int jumpscareDuration() {
        return this.f_19804_.m_135370_(JUMPSCARE_DURATION);
    }

    public void setJumpscareDuration(int jumpscareDurationTick) {
        this.f_19804_.m_135381_(JUMPSCARE_DURATION, jumpscareDurationTick);
    }

    public int jumpscareTick() {
        return this.f_19804_.m_135370_(JUMPSCARE_TICK);
    }

    public void setJumpscareTick(int jumpscareTick) {
        this.f_19804_.m_135381_(JUMPSCARE_TICK, jumpscareTick);
    }

    public int imageWidth() {
        return this.f_19804_.m_135370_(IMAGE_WIDTH);
    }

    public void setImageWidth(int imageWidth) {
        this.f_19804_.m_135381_(IMAGE_WIDTH, imageWidth);
    }

    public int imageHeight() {
        return this.f_19804_.m_135370_(IMAGE_HEIGHT);
    }

    public void setImageHeight(int imageHeight) {
        this.f_19804_.m_135381_(IMAGE_HEIGHT, imageHeight);
    }

    public int imageX() {
        return this.f_19804_.m_135370_(IMAGE_X);
    }

    public void setImageX(int imageX) {
        this.f_19804_.m_135381_(IMAGE_X, imageX);
    }

    public int imageY() {
        return this.f_19804_.m_135370_(IMAGE_Y);
    }

    public void setImageY(int imageY) {
        this.f_19804_.m_135381_(IMAGE_Y, imageY);
    }

    public boolean immuneToOthers() {
        return this.f_19804_.m_135370_(INVIS_TO_ENTITIES);
    }

    public void setImmuneToOthers(boolean immuneToOthers) {
        this.f_19804_.m_135381_(INVIS_TO_ENTITIES, immuneToOthers);
    }

    public boolean obstructedMovement() {
        return this.f_19804_.m_135370_(OBSTRUCTED_MOVEMENT);
    }

    public void setObstructedMovement(boolean obstructedMovement) {
        this.f_19804_.m_135381_(OBSTRUCTED_MOVEMENT, obstructedMovement);
    }

    public boolean animatedJumpscare() {
        return this.f_19804_.m_135370_(ANIMATED_JUMPSCARE);
    }

    public void setAnimatedJumpscare(boolean animatedJumpscare) {
        this.f_19804_.m_135381_(ANIMATED_JUMPSCARE, animatedJumpscare);
    }

    /**
     * The counter is clamped at the duration: with a duration of 40 it runs 1 to 40 across calls
     * and then holds at 40.
     */
    public void increaseJumpscareTime() {
        if (this.jumpscareTick() < this.jumpscareDuration()) {
            this.setJumpscareTick(this.jumpscareTick() + 1);
        }
    }

    public void attach() {
        if (player != null) {
            this.m_146884_(player.m_20182_());
            this.m_146926_(player.m_146909_());
            this.m_146922_(player.m_146908_());
        }
    }

    /**
     * Both flags are true only while the tick is below the duration. On the call where the tick
     * reaches the duration they are switched off before m_8119_ ends the locator.
     */
    public void attachOptions() {
        if (player != null) {
            PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;
            // Invincibility also requires the immuneToOthers flag, whereas the HUD flag depends on
            // the tick alone.
            playerVariableUtils.setInvincible(this.immuneToOthers() && this.jumpscareTick() < this.jumpscareDuration());
            // Sent on to the player's client, which draws the frame over the hidden HUD.
            PlayerVariablesSyncMessage.setHudHidden(player, this.jumpscareTick() < this.jumpscareDuration());
        }
    }

    /**
     * The tick is advanced first so that attachOptions sees its final value. With a duration of 3,
     * calls one and two leave the HUD hidden. Call three raises the tick to 3, clears both flags
     * and reaches m_146870_.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.increaseJumpscareTime();
        this.attach();
        this.attachOptions();
        if (this.jumpscareTick() == this.jumpscareDuration()) {
            this.m_146870_();
        }
    }

    /**
     * This searches the player's m_20191_ box grown by radius. Any locator counts, including one
     * spawned for a different player, since the player field is not compared.
     */
    public static boolean hasJumpscareLocator(Player player, double radius) {
        AABB aabb = player.m_20191_().m_82400_(radius);
        List<Entity> entities = player.m_9236_().m_45933_(player, aabb);
        for (Entity entity : entities) {
            if (entity instanceof JumpscareLocator) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first locator in the order m_45933_ lists them, or null when none is in the box.
     */
    @Nullable
    public static JumpscareLocator getJumpscareLocator(Player player, double radius) {
        AABB aabb = player.m_20191_().m_82400_(radius);
        List<Entity> entities = player.m_9236_().m_45933_(player, aabb);
        for (Entity entity : entities) {
            if (entity instanceof JumpscareLocator locator) {
                return locator;
            }
        }
        return null;
    }

    /**
     * Nothing happens when jumpscares are disabled in the server config. Otherwise, only while
     * world.f_46443_ is false, the entity is built and the options' sound is passed to m_5594_ at
     * the player's m_20183_ with SoundSource.MASTER and 1f, 1f. The entity is then added with
     * m_7967_.
     */
    public static void createJumpscare(Player player, Level world, JumpscareOptions options) {
        if (!DawnOfTheFloodConfig.SERVER.hasJumpscaresEnabled.get())
            return;
        if (!world.f_46443_) {
            JumpscareLocator camera = new JumpscareLocator(player, world, options);
            world.m_5594_(null, player.m_20183_(), options.jumpscareSound(), SoundSource.MASTER, 1f, 1f);
            world.m_7967_(camera);
        }
    }
}
