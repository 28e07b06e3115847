/*
 * Scales effect sizes down when the server config turns performance mode on, cutting particle
 * counts to a quarter and shake radius to half.
 */
package net.peltevo.util;

import net.peltevo.annotation.Sync;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;

@Sync
public class PerformanceEngine {

    /**
     * Read from the config once, when the class initialises; later config changes apply only if
     * this field is reassigned.
     */
    public static boolean hasPerformanceMode =  DawnOfTheFloodConfig.SERVER.hasPerformanceModeOn.get();

    public static boolean hasPerformanceModeOn() {
        return hasPerformanceMode;
    }

    public static int getParticleCount(int value) {
        if(!hasPerformanceModeOn()) return value;

        // Integer division, so 10 gives 2 and 3 gives 0.
        return value / 4;
    }

    public static int getShakeRadius(int value) {
        if(!hasPerformanceModeOn()) return value;

        return value / 2;
    }

}
