/*
 * Defines a corpse body entity with a scaling factor of 2.85 that extends BodyEntity and animates
 * through GeckoLib. Besides a variant number, an ammo count and a gun item, it tracks whether the
 * body wears a helmet, which starts as true. m_7380_ and m_7378_ carry the variant, the ammo and
 * the helmet flag through a CompoundTag. Animation follows the same choice as the other corpse
 * forms: the fall clip while the fall timer is positive, then an idle loop picked by the
 * head-shake config flag, using marine clip names.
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

public class DeadMarineFormEntity extends BodyEntity implements GeoEntity {
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(DeadMarineFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(DeadMarineFormEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(DeadMarineFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * A boolean key added on top of the integer and ItemStack keys shared with the jackal form.
     * hasHelmet reads it and setHasHelmet writes it.
     */
    private static final EntityDataAccessor<Boolean> HAS_HELMET = SynchedEntityData.m_135353_(DeadMarineFormEntity.class, EntityDataSerializers.f_135035_);


    /**
     * GeckoLib animation state for this instance, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadMarineFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Replaces the inherited scalingFactor after the parent constructor runs. At 2.85f it sits
        // between the jackal's 2.5f and the sangheili's 3f.
        this.scalingFactor = 2.85f;
    }

    /**
     * Same base attribute values as the jackal, pillager and sangheili forms. Only the player form
     * differs, in the first value.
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
        super.m_8097_();
        // All four keys need starting values here before any getter reads them. VARIANT and AMMO
        // start at 0.
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(AMMO, 0);
        // The helmet flag starts as true, so a new marine corpse has a helmet until
        // setHasHelmet(false) runs or a loaded tag sets it otherwise.
        this.f_19804_.m_135372_(HAS_HELMET, true);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128405_("Variant", this.getVariant());
        compoundTag.m_128405_("ammo", this.getAmmo());
        // Stored as a boolean under "hasHelmet" and read back with the same key in m_7378_.
        // Renaming only one side would break the round trip.
        compoundTag.m_128379_("hasHelmet", this.hasHelmet());
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        // The parent reads its own data first. The three keys are then overwritten from the tag,
        // and each setter pushes its value into synced data.
        super.m_7378_(compoundTag);
        this.setVariant(compoundTag.m_128451_("Variant"));
        this.setAmmo(compoundTag.m_128451_("ammo"));
        this.setHasHelmet(compoundTag.m_128471_("hasHelmet"));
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

    /**
     * Reads the synced flag, so it returns whatever m_8097_, m_7378_ or setHasHelmet last stored.
     */
    public boolean hasHelmet() {
        return this.f_19804_.m_135370_(HAS_HELMET);
    }

    public void setHasHelmet(boolean hasHelmet) {
        this.f_19804_.m_135381_(HAS_HELMET, hasHelmet);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // "controller1" blends over 7 ticks. The handler is evaluated on each animation update,
        // and the first matching branch decides the clip.
        controllerV.add(new AnimationController[] {new AnimationController(this, "controller1", 7, event -> {
            // A positive fall timer takes priority: the fall clip plays once and holds its final
            // frame. For example, a timer of 3 gives the fall clip, and 0 moves on to the idle
            // choice.
            if (this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.marine.form.fall"));
            }

            // The server config flag is checked on every handler call. When it is true the shaking
            // idle loops; when false the "noshake" idle loops.
            if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.marine.form.idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("dead.marine.form.idle.noshake"));
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public float getSoundPitch() {
        // 0.65f, slightly below the jackal's 0.7f.
        return 0.65f;
    }

    @Override
    public float m_6121_() {
        // 1.35f, between the jackal's 1.25f and the sangheili's 1.45f.
        return 1.35f;
    }

    @Override
    public float getScreenshakeIntensity() {
        // 0.48f, just above the jackal's 0.47f and below the sangheili's 0.51f.
        return 0.48f;
    }
}
