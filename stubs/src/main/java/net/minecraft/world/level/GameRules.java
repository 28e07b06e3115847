// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.GameRules.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

// Rules are registered once (key -> type); each GameRules instance holds a value for each rule
// registered before it was made, and none for a rule registered later.
public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    public static final Key<BooleanValue> f_46127_ = m_46189_("universalAnger", Category.MOBS, BooleanValue.m_46250_(false));
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.m_46352_()));
    }

    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }

    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC;
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String m_46328_() { return id; }

        public Category m_46332_() { return category; }

        @Override
        public String toString() { return id; }

        @Override
        public boolean equals(Object o) { return o instanceof Key<?> k && k.id.equals(id); }

        @Override
        public int hashCode() { return id.hashCode(); }
    }

    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;

        Type(Function<Type<T>, T> constructor) { this.constructor = constructor; }

        public T m_46352_() { return constructor.apply(this); }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_;

        public Value(Type<T> type) { this.f_46360_ = type; }

        protected abstract void m_7377_(String value);

        public abstract String m_5831_();

        @Override
        public String toString() { return m_5831_(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(t -> new BooleanValue(t, defaultValue));
        }

        public boolean m_46223_() { return value; }

        /**
         * The server argument is ignored and no change callback runs; Minecraft's setter calls the
         * rule's callback with the server when one is given.
         */
        public void m_46246_(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }

        @Override
        protected void m_7377_(String value) { this.value = Boolean.parseBoolean(value); }

        @Override
        public String m_5831_() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
            this.value = value;
        }

        public static Type<IntegerValue> m_46312_(int defaultValue) {
            return new Type<>(t -> new IntegerValue(t, defaultValue));
        }

        public int m_46288_() { return value; }

        /**
         * As with the boolean rule, the server is ignored and no callback runs.
         */
        public void m_151489_(int value, net.minecraft.server.MinecraftServer server) { this.value = value; }

        /**
         * Text that is empty or not a number throws NumberFormatException here; Minecraft's
         * integer rule logs a warning and stores 0 instead.
         */
        @Override
        protected void m_7377_(String value) { this.value = Integer.parseInt(value); }

        @Override
        public String m_5831_() { return Integer.toString(value); }
    }
}
