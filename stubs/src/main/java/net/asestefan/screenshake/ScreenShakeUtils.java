// Stand-in for ClockworkLib: net.asestefan.screenshake.ScreenShakeUtils.
package net.asestefan.screenshake;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A client would shake the camera of players near the source; here each request is recorded.
public final class ScreenShakeUtils {
    public record Shake(Level level, Vec3 position, double radius, float intensity, int duration, int fadeOut) {
    }

    private static final List<Shake> SHAKES = Collections.synchronizedList(new ArrayList<>());

    private ScreenShakeUtils() {
    }

    public static void ScreenShake(Level level, Vec3 position, double radius, float intensity, int duration, int fadeOut) {
        SHAKES.add(new Shake(level, position, radius, intensity, duration, fadeOut));
    }

    public static List<Shake> getShakes() {
        return SHAKES;
    }

    public static void clear() {
        SHAKES.clear();
    }
}
