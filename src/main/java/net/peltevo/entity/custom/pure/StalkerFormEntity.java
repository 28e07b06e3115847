/*
 * Defines a hostile flood form with a synced animation cache that wanders, swims, sidesteps
 * incoming projectiles and runs from whatever hurts it. The constructor adds each instance to the
 * shared EntityRegistry.FLOOD_FORMS list, and targetPredicate reads that list so flood forms never
 * pick one another as targets. Players and iron golems become targets only while aboutToShift
 * holds, and other living things pass through the config blacklists. Each tick, after the parent's
 * update, nearby projectiles are scanned and the velocity is nudged sideways for any that are
 * closing in.
 */
package net.peltevo.entity.custom.pure;

import java.util.List;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class StalkerFormEntity extends PureForm implements GeoEntity, SoundUtils {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public StalkerFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    /**
     * Create Attributes.
     *
     * @return Attribute Builder
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Health and attack damage are read from the server config each time this builder is made,
        // so config changes apply only to builders created afterwards; every other attribute here
        // is a fixed value.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 50.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.stalker_form_health.get()).m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.stalker_form_damage.get()).m_22268_(Attributes.f_22282_, 0.3D).m_22268_(Attributes.f_22283_, 1.0D).m_22268_(Attributes.f_22278_, 0.25D).m_22268_(Attributes.f_22284_, 2.0D);
    }

    /**
     * True only while the inherited shiftCooldownTick is below 100, for example 99 gives true and
     * 100 gives false; the player and iron golem target goals depend on it.
     */
    private boolean aboutToShift() {
        return this.shiftCooldownTick < 100;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Priority 3 catches every other living entity, so players and golems are excluded here to
        // keep them behind the aboutToShift gate of the two goals below.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, liv -> this.targetPredicate(liv) && !(liv instanceof Player) && !(liv instanceof IronGolem)));
        // A lower number wins in the target selector, so players at 1 take precedence over golems
        // at 2 and everything else at 3, but only while aboutToShift is true.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && StalkerFormEntity.this.aboutToShift();
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && StalkerFormEntity.this.aboutToShift();
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }


    /**
     * Splits the entity type's dotted id string and returns the second segment, so a value shaped
     * like entity.somemod.name gives somemod; a string with no dot leaves one element and index 1
     * throws.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Rejects other registered flood forms, the listed harmless or decorative types, any id in the
     * config blacklist, and any entity whose mod segment appears in the extra damage mod list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    /**
     * registerControllers
     *
     * @param controllers controllers
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in a fixed order with an 8 tick blend, and the shift animation wins whenever
        // transform time is positive. When standing still with the m_5912_ flag set, no case
        // matches and CONTINUE keeps whatever was playing.
        AnimationController<GeoEntity> idleWalk = new AnimationController<>(this, "controllerStalker", 8, event -> {
            if (this.getTransformAnimTime() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("stalker.form.shift"));
            }
            if (!event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("stalker.form.idle"));
            }
            if (event.isMoving() && !this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("stalker.form.walk"));
            }
            if (event.isMoving() && this.m_5912_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("stalker.form.flee"));
            }
            return PlayState.CONTINUE;
        });
        controllers.add(idleWalk);
    }

    /**
     * getAnimatableInstanceCache
     *
     * @return AnimatableInstanceCache
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.STALKER_FORM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.STALKER_FORM_DEATH.get();
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.STALKER_FORM_IDLE.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        // The step sound plays on top of the parent's step handling, with its pitch lowered to
        // nine tenths of getPitch's random value.
        this.m_5496_(SoundRegistry.STALKER_FORM_STEP.get(), 1.0F, this.getPitch(this.f_19796_) * 0.9F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        //add dodging
        List<Projectile> projectilesNearby = this.m_9236_().m_45976_(Projectile.class, this.m_20191_().m_82400_(30D));
        for (Projectile projectile : projectilesNearby) {
            // Motion is measured from the position change since the last tick instead of the
            // stored velocity, so a projectile stuck in place (under 0.1 blocks moved) is skipped.
            Vec3 aActualMotion = new Vec3(projectile.m_20185_() - projectile.f_19854_, projectile.m_20186_() - projectile.f_19855_,
                    projectile.m_20189_() - projectile.f_19856_);
            if (aActualMotion.m_82553_() < 0.1)
                continue;

            //ignore very first frame
            if (projectile.f_19797_ > 1) {
                // Dot product of the projectile's unit velocity and the unit vector from the
                // projectile to this entity; above 0.96 means the shot is aimed within about 16
                // degrees of straight at it.
                float dot = (float) projectile.m_20184_().m_82541_().m_82526_(this.m_20182_().m_82546_(projectile.m_20182_()).m_82541_());
                if (dot > 0.96) {
                    // Crossing the velocity with straight up gives a sideways direction at right
                    // angles to the shot, scaled to 1.2. For a shot moving along +x, this is
                    // (0,0,1.2).
                    Vec3 dodgeVec = projectile.m_20184_().m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(1.2D);
                    Vec3 newPosLeft = this.m_20182_().m_82549_(dodgeVec.m_82490_(2));
                    Vec3 newPosRight = this.m_20182_().m_82549_(dodgeVec.m_82490_(-2));
                    Vec3 diffLeft = newPosLeft.m_82546_(projectile.m_20182_());
                    Vec3 diffRight = newPosRight.m_82546_(projectile.m_20182_());
                    // Each side is tested 2.4 blocks out, and the side whose offset lies further
                    // along the projectile's travel direction is chosen. A flat shot along x
                    // scores both sides the same, so no flip happens.
                    if (diffRight.m_82526_(projectile.m_20184_()) > diffLeft.m_82526_(projectile.m_20184_())) {
                        dodgeVec = dodgeVec.m_82490_(-1);
                    }
                    // The push is added to the current velocity rather than replacing it, and
                    // every qualifying projectile in the loop adds its own push and plays its own
                    // sound in the same tick.
                    this.m_20256_(this.m_20184_().m_82549_(dodgeVec));
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.STALKER_FORM_DODGE.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
                }
            }


        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // The escape path is set before the parent handles the damage, so the entity runs even
        // when the parent rejects the hit. It picks a random spot up to 16 blocks across and 7 up
        // or down, away from the source's entity, and runs at speed 1.35.
        if (pSource.m_7270_() != null) {
            Vec3 escapePos = DefaultRandomPos.m_148407_(this, 16, 7, pSource.m_7270_());
            if (escapePos != null) {
                this.m_21573_().m_26519_(escapePos.f_82479_, escapePos.f_82480_, escapePos.f_82481_, 1.35000002384185791D);
            }
        }
        return super.m_6469_(pSource, pAmount);
    }
}
