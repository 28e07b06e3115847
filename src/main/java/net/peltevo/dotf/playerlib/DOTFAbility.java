package net.peltevo.dotf.playerlib;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;

/**
 * One ability of one entity, made by its AnimationAbilityType. Once started it runs through its
 * sections in order, one tick at a time, and ends after the last one.
 */
public abstract class DOTFAbility<T extends LivingEntity> {
    private final AnimationAbilityType<T, ? extends DOTFAbility<T>> abilityType;
    private final T user;
    private final AnimationAbilitySection[] sectionTrack;

    private boolean isUsing;
    private int currentSectionIndex;
    private int ticksInSection;

    public DOTFAbility(AnimationAbilityType<T, ? extends DOTFAbility<T>> abilityType, T user, AnimationAbilitySection[] sectionTrack) {
        this.abilityType = abilityType;
        this.user = user;
        this.sectionTrack = sectionTrack;
    }

    /**
     * An ability already running cannot be started again until it ends.
     */
    public boolean canUse() {
        return !this.isUsing;
    }

    public void start() {
        this.isUsing = true;
        // With an empty track there is no current section, so tick never moves on and only end
        // stops the ability.
        this.currentSectionIndex = 0;
        this.ticksInSection = 0;
    }

    /**
     * An instant section is left on the first tick after it began, a duration section once it has
     * run its duration; an infinite section lasts until end is called.
     */
    public void tick() {
        if (!this.isUsing) {
            return;
        }
        // Counted before the check, so a section's first tick counts as 1. A duration of 3 is left
        // on its third tick.
        this.ticksInSection++;

        AnimationAbilitySection section = this.getCurrentSection();
        if (section instanceof AnimationAbilitySection.AnimationAbilitySectionInstant) {
            this.nextSection();
        } else if (section instanceof AnimationAbilitySection.AnimationAbilitySectionDuration duration
                && this.ticksInSection >= duration.duration) {
            this.nextSection();
        }
    }

    public void end() {
        this.isUsing = false;
        this.currentSectionIndex = 0;
        this.ticksInSection = 0;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onRenderTick(TickEvent.RenderTickEvent event) {
    }

    private void nextSection() {
        this.currentSectionIndex++;
        // Reset so the next section counts from zero.
        this.ticksInSection = 0;
        if (this.currentSectionIndex >= this.sectionTrack.length) {
            // end also resets the index and counter, leaving the ability ready to start again.
            this.end();
        }
    }

    private AnimationAbilitySection getCurrentSection() {
        return this.currentSectionIndex < this.sectionTrack.length ? this.sectionTrack[this.currentSectionIndex] : null;
    }

    public boolean isUsing() {
        return this.isUsing;
    }

    public T getUser() {
        return this.user;
    }
}
