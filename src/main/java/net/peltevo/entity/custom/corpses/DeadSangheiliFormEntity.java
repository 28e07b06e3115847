/*
 * Defines a corpse body entity on top of BodyEntity with GeckoLib animation. Its scalingFactor of
 * 3 is the highest set among these forms. Besides variant, ammo and gun item, it keeps a texture
 * variant number, and all four live in synced data with starting values set in m_8097_. The
 * variant, texture variant and ammo pass through a CompoundTag in m_7380_ and m_7378_. It is the
 * only form here that overrides the fall animation tick and the screen shake tick. Its pitch is
 * the lowest, and its m_6121_ and shake values are the highest, among the forms that override
 * them.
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

public class DeadSangheiliFormEntity extends BodyEntity implements GeoEntity {
    /**
     * Integer, ItemStack and integer keys created once for the class. Each serializer fixes the
     * type its getter returns.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(DeadSangheiliFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> GUN_VARIANT = SynchedEntityData.m_135353_(DeadSangheiliFormEntity.class, EntityDataSerializers.f_135033_);
    /**
     * A separate integer key from VARIANT, so the two numbers can be set independently. The
     * overridden getTextureVariant and setTextureVariant use it.
     */
    private static final EntityDataAccessor<Integer> TEXTURE_VARIANT = SynchedEntityData.m_135353_(DeadSangheiliFormEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.m_135353_(DeadSangheiliFormEntity.class, EntityDataSerializers.f_135028_);

    /**
     * GeckoLib animation state for this instance, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public DeadSangheiliFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Set after the parent constructor so 3f replaces the inherited value. That is above the
        // marine's 2.85f and the jackal's 2.5f.
        this.scalingFactor = 3f;
    }

    /**
     * Same base attribute values as the jackal, marine and pillager forms.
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
        // The parent's keys come first. Then every key a getter below reads gets a starting value,
        // and a new key must be added here as well.
        super.m_8097_();
        this.f_19804_.m_135372_(VARIANT, 0);
        // Both variant numbers start at 0, so a corpse that never loads a tag reports variant 0
        // and texture variant 0.
        this.f_19804_.m_135372_(TEXTURE_VARIANT, 0);
        this.f_19804_.m_135372_(GUN_VARIANT, ItemStack.f_41583_);
        this.f_19804_.m_135372_(AMMO, 0);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128405_("Variant", this.getVariant());
        // The key "Texture_Variant" uses an underscore and capital letters. It must match the read
        // in m_7378_ exactly or the value comes back wrong.
        compoundTag.m_128405_("Texture_Variant", this.getTextureVariant());
        compoundTag.m_128405_("ammo", this.getAmmo());
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        // The parent's data is read first. The three integers are then restored through the
        // setters, which push them into synced data.
        super.m_7378_(compoundTag);
        this.setVariant(compoundTag.m_128451_("Variant"));
        this.setTextureVariant(compoundTag.m_128451_("Texture_Variant"));
        this.setAmmo(compoundTag.m_128451_("ammo"));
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

    @Override
    public int getTextureVariant() {
        return this.f_19804_.m_135370_(TEXTURE_VARIANT);
    }

    @Override
    public void setTextureVariant(int variant) {
        this.f_19804_.m_135381_(TEXTURE_VARIANT, variant);
    }

    public ItemStack getGunVariant() {
        return this.f_19804_.m_135370_(GUN_VARIANT);
    }

    public void setGunVariant(ItemStack itemStack) { this.f_19804_.m_135381_(GUN_VARIANT, itemStack); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // "controller1" uses a 7-tick transition. The handler runs on each animation update and
        // returns the first matching clip.
        controllerV.add(new AnimationController[] {new AnimationController(this, "controller1", 7, event -> {
            // The fall test comes first, so a positive fall timer plays the sangheili fall clip
            // once and holds the end frame. For example, a timer of 2 selects the fall clip, while
            // 0 moves on to the idle choice.
            if (this.getFallTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("dead.sangheili.form.fall"));
            }

            // The server flag is read on every call, choosing the shaking idle loop when true and
            // the "noshake" loop when false.
            if (DawnOfTheFloodConfig.SERVER.corpse_head_shake_animation.get()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("dead.sangheili.form.idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("dead.sangheili.form.idle.noshake"));
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public int getFallAnimationTick() {
        // Returns 33 in place of the inherited fall animation tick; the other forms here keep the
        // parent's value.
        return 33;
    }

    @Override
    public float getSoundPitch() {
        // 0.45f, the lowest pitch among the forms that set one: jackal 0.7f, marine 0.65f.
        return 0.45f;
    }

    @Override
    public int getScreenshakeTick() {
        // 14 replaces the inherited screen shake tick; no other form in this package overrides it.
        return 14;
    }

    @Override
    public float m_6121_() {
        // 1.45f, above the marine's 1.35f and the jackal's 1.25f.
        return 1.45f;
    }

    @Override
    public float getScreenshakeIntensity() {
        // 0.51f, the strongest shake among the forms that override it: jackal 0.47f, marine 0.48f.
        return 0.51f;
    }
}
