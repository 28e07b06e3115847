// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.AnimatableIdCache.
package software.bernie.geckolib.cache;

import java.util.concurrent.atomic.AtomicLong;
import net.minecraft.server.level.ServerLevel;

// Hands out ids for singleton animatables (item stacks); one counter for the process.
public class AnimatableIdCache {
    private static final AtomicLong LAST_ID = new AtomicLong();

    /**
     * The level is ignored and ids restart at 1 each run; GeckoLib keeps this counter in the
     * overworld's saved data.
     */
    public static long getFreeId(ServerLevel level) {
        return LAST_ID.incrementAndGet();
    }
}
