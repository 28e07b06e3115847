// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * A list of typed entries (path, default, check, comment) over a night-config config. Before a
 * config is set, values read their defaults; setConfig adds missing or invalid entries with their
 * defaults (saving the file when it changed), then values read from it.
 */
public class ForgeConfigSpec {
    static {
        // Entries are written in the order they were defined, as in Forge.
        com.electronwill.nightconfig.core.Config.setInsertionOrderPreserved(true);
    }

    private final Map<List<String>, ValueSpec> specs;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> specs, Map<List<String>, String> levelComments) {
        this.specs = specs;
        this.levelComments = levelComments;
    }

    public void setConfig(CommentedConfig config) {
        this.config = config;
        if (config != null && correct(config) > 0 && config instanceof FileConfig file) file.save();
    }

    public CommentedConfig getConfig() { return config; }

    public boolean isLoaded() { return config != null; }

    public void save() {
        // Without a set config this does nothing, while Forge throws.
        if (config instanceof FileConfig file) file.save();
    }

    public Map<List<String>, ValueSpec> getSpec() { return Collections.unmodifiableMap(specs); }

    public boolean isCorrect(CommentedConfig cfg) {
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet())
            if (!e.getValue().test(cfg.get(e.getKey()))) return false;
        return true;
    }

    /** Sets every missing or invalid entry to its default; returns how many entries or comments changed. */
    public int correct(CommentedConfig cfg) {
        int changed = 0;
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet()) {
            ValueSpec vs = e.getValue();
            Object raw = cfg.get(e.getKey());
            if (!vs.test(raw)) {
                Object def = vs.getDefault();
                // An out-of-range number is reset to the default here, where Forge moves it to the
                // nearer bound of its range instead.
                cfg.set(e.getKey(), def instanceof Enum<?> en ? en.name() : def);
                changed++;
            }
            if (vs.getComment() != null && !Objects.equals(cfg.getComment(e.getKey()), vs.getComment())) {
                cfg.setComment(e.getKey(), vs.getComment());
                changed++;
            }
        }
        for (Map.Entry<List<String>, String> e : levelComments.entrySet()) {
            if (!Objects.equals(cfg.getComment(e.getKey()), e.getValue()) && cfg.get(e.getKey()) instanceof CommentedConfig) {
                cfg.setComment(e.getKey(), e.getValue());
                changed++;
            }
        }
        return changed;
    }

    static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

    /** What an entry holds besides its value: default, check, comment, translation key, worldRestart. */
    public static class ValueSpec {
        private final Supplier<?> supplier;
        private final Predicate<Object> validator;
        private final String comment;
        private final String translationKey;
        private final boolean worldRestart;
        private final Class<?> clazz;

        ValueSpec(Supplier<?> supplier, Predicate<Object> validator, BuilderContext ctx, Class<?> clazz) {
            this.supplier = supplier;
            this.validator = validator;
            this.comment = ctx.comment;
            this.translationKey = ctx.translation;
            this.worldRestart = ctx.worldRestart;
            this.clazz = clazz;
        }

        public String getComment() { return comment; }

        public String getTranslationKey() { return translationKey; }

        public boolean needsWorldRestart() { return worldRestart; }

        public Class<?> getClazz() { return clazz; }

        public Object getDefault() { return supplier.get(); }

        public boolean test(Object value) { return value != null && validator.test(value); }
    }

    private static final class BuilderContext {
        String comment;
        String translation;
        boolean worldRestart;
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> specs = new LinkedHashMap<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private BuilderContext context = new BuilderContext();

        public Builder() {}

        public Builder comment(String comment) {
            context.comment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            context.comment = String.join("\n", comment);
            return this;
        }

        public Builder translation(String translationKey) {
            context.translation = translationKey;
            return this;
        }

        public Builder worldRestart() {
            context.worldRestart = true;
            return this;
        }

        public Builder push(String path) { return push(split(path)); }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (context.comment != null) levelComments.put(List.copyOf(currentPath), context.comment);
            context = new BuilderContext();
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size())
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(String path, Supplier<?> def, Predicate<Object> check, Class<?> clazz, V value) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            value.path = List.copyOf(full);
            specs.put(value.path, new ValueSpec(def, check, context, clazz));
            values.add(value);
            context = new BuilderContext();
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, () -> defaultValue, o -> o != null && compatible(defaultValue, o));
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            return define(String.join(".", path), defaultValue);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(path, () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(path, defaultSupplier, validator, Object.class, new ConfigValue<T>(defaultSupplier));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, () -> defaultValue, o -> o instanceof Boolean
                    || (o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))), Boolean.class, new BooleanValue(() -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, () -> defaultValue, o -> o instanceof Number n && n.longValue() == n.doubleValue()
                    && n.longValue() >= min && n.longValue() <= max, Integer.class, new IntValue(() -> defaultValue));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(path, () -> defaultValue, o -> o instanceof Number n && n.longValue() == n.doubleValue()
                    && n.longValue() >= min && n.longValue() <= max, Long.class, new LongValue(() -> defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, () -> defaultValue, o -> o instanceof Number n && n.doubleValue() >= min
                    && n.doubleValue() <= max, Double.class, new DoubleValue(() -> defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(path, defaultSupplier, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator),
                    List.class, new ConfigValue<List<? extends T>>(defaultSupplier));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, elementValidator);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            return add(path, () -> defaultValue, o -> toEnum(type, o) != null, type, new EnumValue<>(() -> defaultValue, type));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(specs), new LinkedHashMap<>(levelComments));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T o = consumer.apply(this);
            return Pair.of(o, build());
        }

        private static boolean compatible(Object def, Object o) {
            if (def == null || def.getClass().isInstance(o)) return true;
            if (def instanceof Number && o instanceof Number n) {
                if (def instanceof Double || def instanceof Float) return true;
                return n.longValue() == n.doubleValue();
            }
            return false;
        }
    }

    static <V extends Enum<V>> V toEnum(Class<V> type, Object o) {
        if (type.isInstance(o)) return type.cast(o);
        if (o instanceof String s)
            for (V v : type.getEnumConstants()) if (v.name().equalsIgnoreCase(s)) return v;
        if (o instanceof Number n) {
            V[] all = type.getEnumConstants();
            if (n.intValue() >= 0 && n.intValue() < all.length) return all[n.intValue()];
        }
        return null;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        ForgeConfigSpec spec;
        private final Supplier<T> defaultSupplier;

        ConfigValue(Supplier<T> defaultSupplier) { this.defaultSupplier = defaultSupplier; }

        public List<String> getPath() { return path; }

        /** The value in the loaded config, or the default before a config is set. */
        @Override
        public T get() {
            if (spec == null || spec.config == null) return getDefault();
            Object raw = spec.config.get(path);
            if (raw == null) return getDefault();
            return convert(raw);
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) {
            T def = getDefault();
            if (raw instanceof Number n) {
                if (def instanceof Integer) return (T) Integer.valueOf(n.intValue());
                if (def instanceof Long) return (T) Long.valueOf(n.longValue());
                if (def instanceof Double) return (T) Double.valueOf(n.doubleValue());
                if (def instanceof Float) return (T) Float.valueOf(n.floatValue());
            }
            return (T) raw;
        }

        public T getDefault() { return defaultSupplier.get(); }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before the config is loaded: " + path);
            spec.config.set(path, value instanceof Enum<?> e ? e.name() : value);
        }

        public void save() {
            if (spec == null) throw new IllegalStateException("Cannot save config value before the spec is built: " + path);
            spec.save();
        }

        /**
         * Does nothing because get reads the config on every call; Forge caches the value and
         * clears that cache here.
         */
        public void clearCache() {}
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Supplier<Boolean> def) { super(def); }

        @Override
        protected Boolean convert(Object raw) {
            return raw instanceof String s ? Boolean.valueOf(s) : (Boolean) raw;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Supplier<Integer> def) { super(def); }

        @Override
        protected Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Supplier<Long> def) { super(def); }

        @Override
        protected Long convert(Object raw) { return ((Number) raw).longValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Supplier<Double> def) { super(def); }

        @Override
        protected Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(Supplier<T> def, Class<T> type) {
            super(def);
            this.type = type;
        }

        @Override
        protected T convert(Object raw) {
            T v = toEnum(type, raw);
            return v != null ? v : getDefault();
        }
    }
}
