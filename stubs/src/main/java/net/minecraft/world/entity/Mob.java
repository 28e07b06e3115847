// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    protected int f_21364_;
    protected final float[] f_21347_ = new float[2];
    protected final float[] f_21348_ = new float[4];
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    private LivingEntity target;
    private boolean noAi, aggressive, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        java.util.Arrays.fill(f_21347_, 0.085F);
        java.util.Arrays.fill(f_21348_, 0.085F);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() { }
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    // ---- AI parts
    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public PathNavigation m_21573_() { return f_21344_; }
    // isWithinRestriction: the stand-in keeps no home restriction, so every position is within it
    public boolean m_21444_(BlockPos pos) { return true; }
    public Sensing m_21574_() { return sensing; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
    }

    public boolean m_21525_() { return noAi; }
    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }

    public float m_21439_(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, 0.0F); }
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    // Turns towards the entity, by at most the given steps (degrees).
    public void m_21391_(Entity entity, float maxYRotStep, float maxXRotStep) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = (entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0) - m_20188_();
        double h = Math.sqrt(dx * dx + dz * dz);
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;
        float xRot = (float) (-Math.toDegrees(Math.atan2(dy, h)));
        m_146926_(rotlerp(m_146909_(), xRot, maxXRotStep));
        m_146922_(rotlerp(m_146908_(), yRot, maxYRotStep));
    }

    private static float rotlerp(float from, float to, float maxStep) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, d));
    }

    // ---- ticking: the goal selectors run every server tick
    @Override
    protected void m_6140_() {
        ++this.f_20891_;
        if (noAi) return;
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
    }

    protected void m_8024_() { }

    // ---- combat
    @Override
    public boolean m_7327_(Entity target) {
        // The game adds weapon enchantment damage and knockback, sets the target on fire for fire
        // aspect and can disable a player's shield; this stub uses the two attributes alone.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double yr = Math.toRadians(m_146908_());
                living.m_147240_(knockback * 0.5F, Math.sin(yr), -Math.cos(yr));
                m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            m_21335_(target);
        }
        return hurt;
    }

    public boolean m_5886_(ProjectileWeaponItem weapon) { return false; }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ---- spawning
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // The game adds a random follow-range bonus and sometimes makes the mob left-handed here;
        // this stub only hands back the data.
        return data;
    }
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { }
    protected void m_213946_(RandomSource random, DifficultyInstance difficulty) { }
    protected void m_214095_(RandomSource random, float chance) { }
    protected void m_217051_(RandomSource random, float chance, EquipmentSlot slot) { }
    /**
     * Always true here, while the game refuses when the bounding box holds liquid or is
     * obstructed.
     */
    public boolean m_6914_(LevelReader level) { return true; }

    // No light or block checks: any position may spawn a mob.
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return true;
    }

    public boolean m_6785_(double distanceToPlayer) { return true; }
    public boolean m_8023_() { return false; }
    protected boolean m_8028_() { return false; }

    // ---- drops, sounds, experience
    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) f_21347_[slot.m_20749_()] = chance;
        else f_21348_[slot.m_20749_()] = chance;
    }
    @Override public int m_213860_() { return f_21364_; }
    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only these two flags are written; the game also stores equipment, drop chances, leash
        // and loot table data.
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.noAi = tag.m_128471_("NoAI");
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
