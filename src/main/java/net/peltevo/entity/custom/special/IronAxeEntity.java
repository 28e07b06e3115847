/*
 * Thrown axe projectile built on AbstractArrow that deals 12 damage plus an enchantment bonus from
 * its stored stack to the first entity it hits, and afterwards finds no further entity hits. Each
 * m_8119_ call first checks its age, then runs its own hit detection before the superclass step.
 * It cannot be picked up, and it discards itself once its age passes 600 or when the server chunk
 * check in m_6043_ fails.
 */
package net.peltevo.entity.custom.special;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.registry.EntityRegistry;

public class IronAxeEntity extends AbstractArrow {

    /**
     * Compared against the age counter f_19797_ in m_8119_. The axe is discarded once the counter
     * exceeds 600.
     */
    protected static final int EXPIRE_TIME = 600;


    /**
     * Enchantments on this stack add to the damage. It defaults to a new stack of Items.f_42386_
     * when no stack is given, and it is saved under Hatchet.
     */
    private ItemStack hatchetStack = new ItemStack(Items.f_42386_);
    /**
     * Set after the first entity hit. It then disables m_6351_ results and m_7337_.
     */
    private boolean dealtDamage;

    public IronAxeEntity(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }


    public IronAxeEntity(Level world, LivingEntity owner, ItemStack stack) {
        super(EntityRegistry.IRON_AXE_ENTITY.get(), owner, world);
        // Stores m_41777_ of the thrown stack, so the damage bonus reflects the item that was
        // thrown.
        hatchetStack = stack.m_41777_();
    }

    public void m_6123_(Player pEntity) {
        // No pickup
    }

    @Override
    @Nullable
    protected EntityHitResult m_6351_(Vec3 pStartVec, Vec3 pEndVec) {
        // Once damage has been dealt, this returns null so no further entity hits are found.
        return dealtDamage ? null : super.m_6351_(pStartVec, pEndVec);
    }

    @Override
    protected boolean m_5603_(Entity pTarget) {
        // Excludes the owner, so the axe cannot hit its thrower.
        return super.m_5603_(pTarget) && pTarget != this.m_19749_();
    }

    public void m_6043_() {
        // Only on the server: the axe is discarded if the chunk map check on its chunk position
        // fails. On the client nothing happens.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            if (!serverLevel.m_7726_().f_8325_.m_143145_()
                    .m_183913_(this.m_146902_().m_45588_())) {
                m_146870_();
            }
        }
    }

    @Override
    public void m_8119_() {
        // The age check runs before everything else, so an expired axe skips hit detection and the
        // superclass step entirely.
        if (f_19797_ > EXPIRE_TIME) {
            m_146870_();
            return;
        }
        handleHitDetection();
        super.m_8119_();
    }


    public void handleHitDetection() {
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        // A hit is applied only when it is not a MISS and Forge's impact event was not cancelled.
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }
    }

    @Override
    public boolean m_7337_(Entity pEntity) {
        // After an entity hit, this always returns false.
        if (dealtDamage) {
            return false;
        }
        return super.m_7337_(pEntity);
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Damage is 12 plus EnchantmentHelper's bonus for the stored stack against the target's
        // mob type. For example, a bonus of 2.5 gives 14.5.
        float damage = 12.0F;
        Entity entity = pResult.m_82443_();
        if (entity instanceof LivingEntity livingEntity) {
            DamageSource damageSource = m_269291_()
                    .m_269525_(this, m_19749_() != null ? m_19749_() : null);
            damage += EnchantmentHelper.m_44833_(hatchetStack, livingEntity.m_6336_());

            // The target gets m_6703_ with the owner whether or not the damage lands.
            if (livingEntity.m_6469_(damageSource, damage)) {
                livingEntity.m_6703_((LivingEntity) this.m_19749_());
            } else {
                livingEntity.m_6703_((LivingEntity) this.m_19749_());
            }

            if (entity instanceof Player player) {
                if (player.m_21254_()) {
                    player.m_36384_(true);
                }
            }
        }
        // This is reached for any entity hit, living or not. Velocity is then reversed and scaled
        // to a hundredth horizontally and a tenth vertically, so (1, -0.5, 0) becomes (-0.01,
        // 0.05, 0).
        dealtDamage = true;
        m_20256_(m_20184_().m_82542_(-0.01, -0.1, -0.01));
        m_5496_(SoundEvents.f_12514_, 1.0F, 1.0F);
    }

    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Hatchet is read only when it is present as a compound tag (type 10). Otherwise the
        // current stack stays.
        if (pCompound.m_128425_("Hatchet", 10)) {
            hatchetStack = ItemStack.m_41712_(pCompound.m_128469_("Hatchet"));
        }

        dealtDamage = pCompound.m_128471_("DealtDamage");
        // Restoring Age keeps the 600 expiry counting from the saved value.
        f_19797_ = pCompound.m_128451_("Age");
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128365_("Hatchet", hatchetStack.m_41739_(new CompoundTag()));
        pCompound.m_128379_("DealtDamage", dealtDamage);
        pCompound.m_128405_("Age", f_19797_);
        
    }

    public boolean m_6000_(double cameraX, double cameraY, double cameraZ) {
        return true;
    }

    public ItemStack getStack() {
        // Returns a new default stack, not hatchetStack.
        return new ItemStack(Items.f_42386_);
    }

    public float getAgeException() {
        return 2.2f;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    protected ItemStack m_7941_() {
        return new ItemStack(Items.f_42386_);
    }
}
