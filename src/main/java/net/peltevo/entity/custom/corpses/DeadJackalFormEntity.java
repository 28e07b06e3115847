/*
 * Defines a corpse body entity that builds on BodyEntity, sets a scaling factor of 2.5 and plays
 * GeckoLib animations. It keeps a variant number, an ammo count and a gun item in the entity's
 * synced data. m_8097_ gives these values their starting values, m_7380_ writes them to a
 * CompoundTag and m_7378_ reads them back. The animation controller plays a one-off fall clip
 * while the inherited fall timer is positive. Otherwise it loops an idle clip chosen by a server
 * config flag. Pitch, m_6121_ and screen shake strength are fixed overrides.
 */
package net.peltevo.entity.custom.corpses;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BodyEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DeadJackalFormEntity extends BodyEntity implements GeoEntity {
    /**
     * Each accessor is created once for the class. Its serializer fixes the value type: VARIANT
     * and AMMO hold integers, and GUN_VARIANT holds an ItemStack.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(DeadJackalFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(DeadJackalFormEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(DeadJackalFormEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Built from this entity so GeckoLib can keep this instance's animation state;
     * getAnimatableInstanceCache hands it back.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadJackalFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Assigned after the parent constructor, so 2.5f replaces whatever value the parent left
        // in the inherited field.
        this.scalingFactor = 2.5f;
    }

    /**
     * Fixed base attribute values. The pillager, marine and sangheili forms use the same values,
     * while the player form uses 32.0 for the first attribute.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22282_, 0.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22281_, 0.0);
    }

    @Override
    public void m_8097_() {
        // The parent's keys are set up first, then this class's three keys. Every key read by a
        // getter below needs its starting value here, so a new key must be added to this method
        // too.
        super.m_8097_();
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(AMMO, 0);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // Tag keys are case-sensitive and must match the ones read in m_7378_: "Variant" is
        // capitalised and "ammo" is not.
        compoundTag.m_128405_("Variant", this.getVariant());
        compoundTag.m_128405_("ammo", this.getAmmo());
        // The gun stack goes into its own nested tag under "GunVariant". That entry is written
        // only when m_41619_ returns false for the current stack, so the tag may have no gun entry
        // at all.
        if (!this.getGunVariant().m_41619_()) {
            CompoundTag compoundTag1 = new CompoundTag();
            this.getGunVariant().m_41739_(compoundTag1);
            compoundTag.m_128365_("GunVariant", compoundTag1);
        }
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        this.setVariant(compoundTag.m_128451_("Variant"));
        this.setAmmo(compoundTag.m_128451_("ammo"));
        // Because the "GunVariant" entry may be absent, the gun is only restored when the key
        // check passes. Otherwise it keeps the starting value set in m_8097_.
        if (compoundTag.m_128441_("GunVariant")) {
            this.setGunVariant(ItemStack.m_41712_(compoundTag.m_128469_("GunVariant")));
        }
    }

    public int getAmmo() {
        return this.f_19804_.m_135370_(AMMO);
    }

    public void setAmmo(int ammo) {
        this.f_19804_.m_135381_(AMMO, ammo);
    }

    @Override
    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    @Override
    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack itemStack) { this.f_19804_.m_135381_(GUN_VARIANT, itemStack); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // A single controller, "controller1", with a 7-tick transition between clips. The handler
        // runs on each animation update and returns the clip to play.
        controllerV.add(new AnimationController[] {new AnimationController(this, "controller1", 7, event -> {
            // The fall check comes first, so a falling corpse plays its fall clip once and holds
            // the last frame in place of either idle loop. For example, a fall timer of 5 selects
            // the fall clip, while 0 moves on to the idle choice.
            if (this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.jackal.form.fall"));
            }

            // The config flag is read each time the handler runs, so changing it switches between
            // the shaking and non-shaking idle loops on the next update.
            if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.jackal.form.idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("dead.jackal.form.idle.noshake"));
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public float getSoundPitch() {
        // Constant pitch of 0.7f, compared with 0.65f for the marine and 0.45f for the sangheili.
        // The pillager and player forms keep the inherited value.
        return 0.7f;
    }

    @Override
    public float m_6121_() {
        return 1.25f;
    }

    @Override
    public float getScreenshakeIntensity() {
        return 0.47f;
    }
}
