/*
 * Defines the brute form corpse, a BodyEntity animated by GeckoLib that also carries four synced
 * data entries: variant, gun item stack, ammo and a red-variant flag. Three of these are written
 * to and read from NBT; the gun stack is not. Its animation holds a fall clip while getFallTimer()
 * is positive and then loops an idle clip chosen by config. Fixed overrides supply the base class
 * with fall timing, sound pitch, screenshake values and a scalingFactor of 2.8.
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

public class DeadBruteFormEntity extends BodyEntity implements GeoEntity {

    /**
     * Each accessor is registered against this class and has to be given a default in m_8097_
     * before its getter or setter is used.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(DeadBruteFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(DeadBruteFormEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(DeadBruteFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IS_RED_VARIANT = SynchedEntityData.m_135353_(DeadBruteFormEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadBruteFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Set after super so that it overrides any value the base constructor assigned to
        // scalingFactor.
        this.scalingFactor = 2.8F;
    }

    /**
     * Fixed corpse attribute values, the same as for the other corpse classes here; unlike
     * LivingHumanBody, nothing here reads the config.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22276_, 1)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22282_, 0)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 0);
    }

    @Override
    public void m_8097_() {
        // super must run first so the base class's own entries are defined before these four are
        // added.
        super.m_8097_();
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(AMMO, 0);
        this.f_19804_.m_135372_(IS_RED_VARIANT, false);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        // The key strings here, including the capital V in "Variant", must match the ones read
        // back in m_7378_, or loaded values fall back to whatever the read returns for an absent
        // key.
        super.m_7380_(compoundTag);
        compoundTag.m_128405_("Variant", this.getVariant());
        compoundTag.m_128405_("ammo", this.getAmmo());
        compoundTag.m_128379_("isRedVariant", this.isRedVariant());
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // Values are restored through the setters, so they go back into the synced data and not
        // into plain fields.
        this.setVariant(compoundTag.m_128451_("Variant"));
        this.setAmmo(compoundTag.m_128451_("ammo"));
        this.setIsRedVariant(compoundTag.m_128471_("isRedVariant"));
    }

    /**
     * The accessors read and write the synced entry directly, so a value set on the server reaches
     * tracking clients through the entity data.
     */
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

    /**
     * Because m_7380_ never writes this stack, after a save and reload it holds the default set in
     * m_8097_ until setGunVariant is called again.
     */
    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack stack) {
        this.f_19804_.m_135381_(GUN_VARIANT, stack);
    }

    public boolean isRedVariant() {
        return this.f_19804_.m_135370_(IS_RED_VARIANT);
    }

    public void setIsRedVariant(boolean redVariant) {
        this.f_19804_.m_135381_(IS_RED_VARIANT, redVariant);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllerV) {
        // While getFallTimer() is above zero the fall clip plays once and holds its last frame; at
        // zero the idle loop is chosen from corpse_head_shake_animation, which is read on every
        // evaluation, so a config change applies on the next pass.
        controllerV.add(new AnimationController<>(this,"controller1", 7, event -> {
          if(this.getFallTimer() > 0) {
              return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.brute.form.fall"));
          } else {
              if(DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                  return event.setAndContinue(RawAnimation.begin().thenLoop("dead.brute.form.idle"));
              } else {
                  return event.setAndContinue(RawAnimation.begin().thenLoop("dead.brute.form.idle.noshake"));
              }
          }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


    /**
     * These constant overrides (fall tick 33, pitch 0.4, m_6121_ 1.6, screenshake tick 14,
     * intensity 0.55) are used by the brute alone among the corpse classes here; the others
     * inherit their values.
     */
    @Override
    public int getFallAnimationTick() {
        return 33;
    }

    @Override
    public float getSoundPitch() {
        return 0.4F;
    }

    @Override
    public float m_6121_() {
       return 1.6F;
    }

    @Override
    public int getScreenshakeTick() {
        return 14;
    }

    @Override
    public float getScreenshakeIntensity() {
        return 0.55F;
    }

}
