// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.api.common.AAALevel.
package mod.chloeprime.aaaparticles.api.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.level.Level;

// Spawning an effect draws nothing here; each request is recorded.
public final class AAALevel {
    public record Emission(Level level, boolean force, ParticleEmitterInfo info) {
    }

    private static final List<Emission> EMITTED = Collections.synchronizedList(new ArrayList<>());

    private AAALevel() {
    }

    public static void addParticle(Level level, boolean force, ParticleEmitterInfo info) {
        EMITTED.add(new Emission(level, force, info));
    }

    public static List<Emission> getEmitted() {
        return EMITTED;
    }

    public static void clear() {
        EMITTED.clear();
    }
}
