/*
 * Describes one timed phase of an animation ability. Each subclass stores an AbilitySectionType,
 * and the subclass chosen says how the section's length is set: open-ended, a stored duration, or
 * instant.
 */
package net.peltevo.dotf.playerlib;

public abstract class AnimationAbilitySection
{
    public final AbilitySectionType sectionType;

    protected AnimationAbilitySection(AbilitySectionType sectionType)
    {
        this.sectionType = sectionType;
    }

    public enum AbilitySectionType
    {
        STARTUP,
        ACTIVE,
        RECOVERY,
        MISC
    }

    // A section without a fixed duration
    public static class AnimationAbilitySectionInfinite extends AnimationAbilitySection
    {
        public AnimationAbilitySectionInfinite(AbilitySectionType sectionType)
        {
            super(sectionType);
        }
    }

    // A section that lasts the given duration
    public static class AnimationAbilitySectionDuration extends AnimationAbilitySection
    {
        /**
         * Stored exactly as given, with no range check, so a zero or negative value is accepted
         * without complaint.
         */
        public final int duration;

        public AnimationAbilitySectionDuration(AbilitySectionType sectionType, int duration)
        {
            super(sectionType);
            this.duration = duration;
        }
    }

    // A section that activates instantly
    public static class AnimationAbilitySectionInstant extends AnimationAbilitySection
    {
        public AnimationAbilitySectionInstant(AbilitySectionType sectionType)
        {
            super(sectionType);
        }
    }
}
