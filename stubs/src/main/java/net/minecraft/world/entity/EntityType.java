// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    public interface EntityFactory<T extends net.minecraft.world.entity.Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    /**
     * Minecraft's cloud tracks at range 10 with update interval Integer.MAX_VALUE; here the
     * builder defaults of 5 and 3 stay.
     */
    public static final EntityType<AreaEffectCloud> f_20476_ = Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20698_().m_20699_(6.0F, 0.5F).m_20712_("minecraft:area_effect_cloud");
    /**
     * Minecraft tracks this bolt at range 16, updates it every Integer.MAX_VALUE ticks and allows
     * summoning it; this one keeps 5 and 3 and is not summonable.
     */
    public static final EntityType<LightningBolt> f_20465_ = Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20719_().m_20699_(0.0F, 0.0F).m_20712_("minecraft:lightning_bolt");
    /**
     * With no factory, m_20615_ gives null here, while Minecraft's vex type builds a Vex and
     * tracks it at range 8.
     */
    public static final EntityType<net.minecraft.world.entity.monster.Monster> f_20491_ = Builder.<net.minecraft.world.entity.monster.Monster>m_20710_(MobCategory.MONSTER).m_20698_().m_20699_(0.4F, 0.8F).m_20712_("minecraft:vex");
    /**
     * Fire-immune and summonable here; Minecraft's player type is neither and tracks at range 32
     * with update interval 2.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = Builder.<net.minecraft.world.entity.player.Player>m_20710_(MobCategory.MISC).m_20698_().m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    private static final Map<TagKey<EntityType<?>>, Set<EntityType<?>>> TAGS = new HashMap<>();

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune, summon, canSpawnFarFromPlayer, receiveVelocityUpdates;
    private final int clientTrackingRange, updateInterval;
    private final String id;
    private final BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> customClientFactory;

    private EntityType(Builder<T> b, String id) {
        this.factory = b.factory;
        this.category = b.category;
        this.dimensions = b.dimensions;
        this.fireImmune = b.fireImmune;
        this.summon = b.summon;
        this.canSpawnFarFromPlayer = b.canSpawnFarFromPlayer;
        this.receiveVelocityUpdates = b.receiveVelocityUpdates;
        this.clientTrackingRange = b.clientTrackingRange;
        this.updateInterval = b.updateInterval;
        this.customClientFactory = b.customClientFactory;
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public T customClientSpawn(net.minecraftforge.network.PlayMessages.SpawnEntity packet, Level level) {
        return customClientFactory == null ? m_20615_(level) : customClientFactory.apply(packet, level);
    }

    public MobCategory m_20674_() { return category; }
    public EntityDimensions m_20680_() { return dimensions; }
    public float m_20678_() { return dimensions.f_20377_; }
    public float m_20679_() { return dimensions.f_20378_; }
    public boolean m_20672_() { return fireImmune; }
    public boolean m_20654_() { return summon; }
    public boolean m_20673_() { return canSpawnFarFromPlayer; }
    public int m_20681_() { return clientTrackingRange; }
    public int m_20682_() { return updateInterval; }
    public boolean m_20683_() { return receiveVelocityUpdates; }
    // Tags come from data: the host binds each type a tag file lists (no vanilla data ships, so vanilla tags stay empty).
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return TAGS.getOrDefault(tag, Set.of()).contains(this); }

    public static void bindTag(TagKey<EntityType<?>> tag, EntityType<?> type) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(type);
    }
    public String m_20675_() {
        // An unregistered type falls back to its builder id here, whereas Minecraft names a null
        // key with a placeholder.
        net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + (key != null ? key.toString() : id).replace(':', '.');
    }
    @Override public String toString() { return id; }

    public static class Builder<T extends net.minecraft.world.entity.Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune, canSpawnFarFromPlayer;
        private boolean summon = true;
        private boolean receiveVelocityUpdates = true;
        private int clientTrackingRange = 5, updateInterval = 3;
        private BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
            this.canSpawnFarFromPlayer = category == MobCategory.CREATURE || category == MobCategory.MISC;
        }

        public static <T extends net.minecraft.world.entity.Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }
        public static <T extends net.minecraft.world.entity.Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> m_20698_() { this.fireImmune = true; return this; }
        public Builder<T> m_20719_() { this.summon = false; return this; }
        public Builder<T> m_20716_() { this.canSpawnFarFromPlayer = true; return this; }
        public Builder<T> m_20702_(int range) { this.clientTrackingRange = range; return this; }
        public Builder<T> setUpdateInterval(int interval) { this.updateInterval = interval; return this; }
        public Builder<T> setTrackingRange(int range) { this.clientTrackingRange = range; return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { this.receiveVelocityUpdates = value; return this; }
        public Builder<T> setCustomClientFactory(BiFunction<net.minecraftforge.network.PlayMessages.SpawnEntity, Level, T> factory) {
            this.customClientFactory = factory;
            return this;
        }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(this, id); }
    }
}
