// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private DamageSource lastDamageSource;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining, useItemDuration;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private float speed;
    private boolean experienceConsumed;
    private float lastHurt;

    public float f_20883_, f_20885_;
    public boolean f_20890_;
    protected int f_20891_;
    public int f_20916_, f_20917_, f_20919_;
    public boolean f_20911_;
    public int f_20913_;
    public InteractionHand f_20912_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- attributes
    public AttributeMap m_21204_() {
        if (attributes == null) attributes = new AttributeMap(DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) m_6095_()));
        return attributes;
    }
    public AttributeInstance m_21051_(Attribute attribute) { return m_21204_().m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return m_21204_().m_22181_(attribute); }
    public double m_21172_(Attribute attribute) { return m_21204_().m_22185_(attribute); }

    // ---- health
    public float m_21223_() { return this.f_19804_.m_135370_(f_20961_); }
    public void m_21153_(float health) { this.f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, m_21233_()))); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    public void m_5634_(float amount) {
        net.minecraftforge.event.entity.living.LivingHealEvent event = new net.minecraftforge.event.entity.living.LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        float health = m_21223_();
        if (health > 0.0F) m_21153_(health + amount);
    }

    // ---- damage and death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        this.f_20891_ = 0;
        this.lastDamageSource = source;
        if (amount > 0.0F && m_21275_(source)) {
            net.minecraftforge.event.entity.living.ShieldBlockEvent block = new net.minecraftforge.event.entity.living.ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(block)) {
                amount -= block.getBlockedDamage();
                if (amount <= 0.0F) return false;
            }
        }
        // Hurt-immunity ticks: within them only the part above the last hit counts.
        if (this.f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = 10;
        }
        // No knockback or hurt sound follows here, unlike Minecraft, which knocks the target away
        // from the attacker.
        m_5834_();
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        // No Totem of Undying check comes first, so nothing cancels this death as it can in
        // Minecraft.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    // Blocked when holding up a shield and the damage comes from in front.
    public boolean m_21275_(DamageSource source) {
        // Blocking counts from the first tick of use and nothing bypasses it; Minecraft waits 5
        // ticks and lets piercing arrows and shield-bypassing damage through.
        if (!m_21254_()) return false;
        Vec3 from = source.m_7270_();
        if (from == null) return false;
        Vec3 view = m_20252_(1.0F);
        double dx = m_20185_() - from.f_82479_, dz = m_20189_() - from.f_82481_;
        return dx * view.f_82479_ + dz * view.f_82481_ < 0.0;
    }

    protected void m_6475_(DamageSource source, float amount) {
        net.minecraftforge.event.entity.living.LivingHurtEvent event = new net.minecraftforge.event.entity.living.LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        // Only armor reduces the amount; Minecraft also applies Resistance, enchantment
        // protection, absorption hearts and LivingDamageEvent.
        amount = m_21161_(source, amount);
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    // Armor: damage * (1 - clamp(armor - damage / (2 + toughness / 4), armor / 5, 20) / 25).
    protected float m_21161_(DamageSource source, float amount) {
        // Every source is reduced; Minecraft skips sources tagged to bypass armor and wears the
        // armor down.
        float armor = (float) m_21133_(Attributes.f_22284_);
        float toughness = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - g / 25.0F);
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        this.f_20890_ = true;
        Entity killer = source.m_7639_();
        if (killer instanceof LivingEntity living) living.m_5993_(this, 0, source);
        if (!m_9236_().f_46443_) m_6668_(source);
        this.lastDamageSource = source;
    }

    public void m_5993_(Entity killed, int score, DamageSource source) { }

    // Drops are captured, offered to LivingDropsEvent, then added to the level unless a listener cancels.
    protected void m_6668_(DamageSource source) {
        java.util.List<net.minecraft.world.entity.item.ItemEntity> drops = new ArrayList<>();
        this.captureDrops(drops);
        // Looting is fixed at 0 and recentlyHit has no time limit; Minecraft computes looting
        // through Forge, counts only a recent player hit, and also drops loot-table items,
        // equipment and experience.
        boolean recentlyHit = lastHurtByMob instanceof net.minecraft.world.entity.player.Player;
        m_7472_(source, 0, recentlyHit);
        this.captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, source, drops, 0, recentlyHit)))
            drops.forEach(e -> m_9236_().m_7967_(e));
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    protected void m_6153_() {
        ++this.f_20919_;
        // Runs on either side; Minecraft removes the entity only on the server.
        if (this.f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    public DamageSource m_21225_() { return lastDamageSource; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    /**
     * Minecraft answers false for a player target on Peaceful and for an invulnerable, spectating
     * or dead target.
     */
    public boolean m_6779_(LivingEntity target) { return true; } // canAttack (inserted by the AI helper; Raider/mixins override it)
    @Override public boolean m_6087_() { return !this.m_213877_(); } // isPickable: living entities can be hit (inserted by the AI helper)
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity mob) { this.lastHurtByMob = mob; this.lastHurtByMobTimestamp = f_19797_; }
    public void m_21335_(Entity target) { this.lastHurtMob = target; }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is posted, so listeners can't change or cancel this.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        this.f_19864_ = true;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        // Returns with motion unchanged; Minecraft still halves horizontal motion here and may add
        // the upward push.
        if (len < 1.0E-4) return;
        double dx = x / len * strength, dz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - dx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - dz);
    }

    public boolean m_20984_(double x, double y, double z, boolean particles) {
        // Always succeeds; Minecraft lowers the point onto ground below and fails if the spot
        // collides or has no ground.
        m_6021_(x, y, z);
        return true;
    }

    // ---- experience
    public int m_213860_() { return 0; }
    public boolean m_6149_() { return true; }
    public boolean m_217046_() { return experienceConsumed; }
    public void m_217045_() { this.experienceConsumed = true; }

    // ---- effects
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            applyEffectModifiers(effect);
            return true;
        }
        if (old.m_19558_(effect)) {
            removeEffectModifiers(old.m_19544_());
            applyEffectModifiers(old);
            return true;
        }
        return false;
    }

    /**
     * Always true; Minecraft rejects Regeneration and Poison on undead and lets Forge's applicable
     * event decide.
     */
    public boolean m_7301_(MobEffectInstance effect) { return true; }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        removeEffectModifiers(effect);
        return true;
    }

    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return any;
    }

    protected void m_21217_() {
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(e);
            if (inst != null && !inst.m_19552_(this, () -> { })) m_21195_(e);
        }
    }

    // The effect's attribute modifiers, each amount scaled by (amplifier + 1).
    private void applyEffectModifiers(MobEffectInstance inst) {
        inst.m_19544_().m_19485_().forEach((attribute, t) -> {
            AttributeInstance ai = m_21051_(attribute);
            ai.m_22120_(t.id());
            ai.m_22125_(new AttributeModifier(t.id(), t.name(), t.amount() * (inst.m_19564_() + 1), t.operation()));
        });
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    private void removeEffectModifiers(MobEffect effect) {
        effect.m_19485_().forEach((attribute, t) -> m_21051_(attribute).m_22120_(t.id()));
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    // ---- equipment and item use
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_21166_(EquipmentSlot slot) { }
    public boolean m_21093_(Predicate<ItemStack> test) { return test.test(m_21205_()) || test.test(m_21206_()); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        this.useItem = stack;
        this.usedHand = hand;
        this.useItemDuration = stack.m_41779_();
        this.useItemRemaining = useItemDuration;
    }
    public boolean m_6117_() { return !useItem.m_41619_() && useItemRemaining > 0; }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useItemRemaining; }
    public int m_21252_() { return m_6117_() ? useItemDuration - useItemRemaining : 0; }
    public void m_5810_() { this.useItem = ItemStack.f_41583_; this.useItemRemaining = 0; }
    public void m_21253_() {
        if (!useItem.m_41619_()) useItem.m_41674_(m_9236_(), this, useItemRemaining);
        m_5810_();
    }
    public boolean m_21254_() { return m_6117_() && useItem.m_41780_() == net.minecraft.world.item.UseAnim.BLOCK; }

    public void m_6674_(InteractionHand hand) {
        this.f_20911_ = true;
        this.f_20913_ = 0;
        this.f_20912_ = hand;
    }

    // ---- misc state
    // No ray casting: an entity in the same level is in sight.
    public boolean m_142582_(Entity entity) { return entity.m_9236_() == m_9236_(); }
    public boolean m_6549_(EntityType<?> type) { return true; }
    public boolean m_213824_() { return false; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }
    // setYya / setZza: vertical and forward movement inputs (stored; no physics)
    public float f_20901_;
    public float f_20902_;
    public void m_21567_(float yya) { this.f_20901_ = yya; }
    public void m_21564_(float zza) { this.f_20902_ = zza; }
    public float m_20998_(float partialTick) { return m_6069_() ? 1.0F : 0.0F; }
    public boolean m_6040_() { return false; }
    public boolean m_6126_() { return false; }
    public boolean m_6147_() { return false; }
    public boolean m_21515_() { return !m_9236_().f_46443_; }
    protected float m_6121_() { return 1.0F; }
    public float m_6100_() { return (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.2F + 1.0F; }
    protected float m_6118_() { return 0.42F; }
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected ResourceLocation m_7582_() { return null; }
    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }
    @Override public void m_5618_(float yBodyRot) { this.f_20883_ = yBodyRot; }

    // ---- ticking
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_8107_();
        double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
        f_267362_.m_267566_((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 0.4F);
        // A swing always lasts 6 ticks; Minecraft shortens it with Haste and lengthens it with
        // Mining Fatigue.
        if (f_20911_ && ++f_20913_ >= 6) { f_20911_ = false; f_20913_ = 0; }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_() && m_9236_() != null) m_6153_();
        if (!m_9236_().f_46443_) m_21217_();
        // Completes on either side, even for items used on release, with no per-tick use call;
        // Minecraft completes only on the server and skips release items.
        if (m_6117_() && --useItemRemaining == 0) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            m_21008_(usedHand, result);
            m_5810_();
        }
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_ && !m_21224_()) m_6140_();
        m_7023_(new Vec3(0.0, 0.0, 0.0));
    }

    protected void m_6140_() { }

    // No physics: the entity moves by its motion, which then decays.
    public void m_7023_(Vec3 input) {
        Vec3 v = m_20184_();
        if (v.f_82479_ != 0 || v.f_82480_ != 0 || v.f_82481_ != 0) {
            m_6478_(MoverType.SELF, v);
            // No gravity, and 0.91 holds on ground too; Minecraft subtracts 0.08 vertically and on
            // ground uses block friction times 0.91.
            m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.98, v.f_82481_ * 0.91);
        }
    }

    // ---- saving
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Minecraft also saves effects, attributes and absorption; those are lost on reload here.
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Attributes are not loaded first, so health saved above the default maximum is cut down
        // to it.
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}
