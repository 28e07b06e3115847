// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MobEffectInstance implements java.lang.Comparable<net.minecraft.world.effect.MobEffectInstance> {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
        if (other.curativeItems != null) this.curativeItems = new ArrayList<>(other.curativeItems);
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public String m_19576_() { return effect.m_19481_(); }

    // Merges another instance of the same effect: a higher amplifier or a longer duration wins.
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        // A longer effect with a lower amplifier is dropped here; Minecraft keeps it hidden and
        // restores it when this one ends.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        // Copies any change of ambient here; Minecraft copies it only when a non-ambient effect
        // arrives or something else changed.
        if (other.ambient != ambient) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    // One tick: applies the effect when due and counts down. Returns whether it is still active.
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) {
        // Only a positive duration stays active and onUpdate is unused; Minecraft treats -1 as an
        // endless effect.
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    // Forge
    public List<ItemStack> getCurativeItems() {
        if (curativeItems == null) curativeItems = effect.getCurativeItems();
        return curativeItems;
    }

    public void setCurativeItems(List<ItemStack> items) { this.curativeItems = items; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && effect == m.effect && duration == m.duration
                && amplifier == m.amplifier && ambient == m.ambient;
    }

    @Override
    public int hashCode() { return Objects.hash(effect, duration, amplifier, ambient); }

    public int compareTo(MobEffectInstance o) {
        if (ambient != o.ambient) return ambient ? 1 : -1;
        return Integer.compare(duration, o.duration);
    }

    @Override
    public String toString() { return m_19576_() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
