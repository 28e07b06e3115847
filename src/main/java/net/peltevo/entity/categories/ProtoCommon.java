/*
 * Supplies fixed default numbers through default methods that implementing classes inherit or
 * override; each method returns a constant and keeps no state.
 */
package net.peltevo.entity.categories;

public interface ProtoCommon {

    default int getTransformAnimationTime() {
        return 45;
    }

    default int getIntelThreshold() {
        return 1000;
    }

    default int getIdleSoundCooldown() {
        return 1428;
    }

    default int getPointsSubtracted() {
        return 20000;
    }

    /**
     * The only default typed as a double.
     */
    default double makeSpacingArea() {
        return 2.75D;
    }

    default int receivedDeathXP() {
        return 200;
    }

}
