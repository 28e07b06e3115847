// Stand-in for Minecraft 1.20.1: net.minecraft.core.Holder.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A value, possibly named by a registry key, and the tags it is in (none, unless bound: there is no tag data). */
public interface Holder<T> {
    T m_203334_();
    boolean m_203656_(TagKey<T> tag);
    /** The key this value is registered under, if any. */
    Optional<ResourceKey<T>> m_203543_();

    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value); }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public ResourceKey<T> m_205785_() { return key; }
        @Override public T m_203334_() { return value; }
        /**
         * An unbound reference has no tags here; Minecraft throws until tags are bound.
         */
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        public void bindTags(Collection<TagKey<T>> tags) { this.tags.clear(); this.tags.addAll(tags); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
