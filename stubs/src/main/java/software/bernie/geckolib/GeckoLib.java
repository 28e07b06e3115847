// Stand-in for GeckoLib 4: software.bernie.geckolib.GeckoLib.
package software.bernie.geckolib;

public class GeckoLib {
    public static final String MOD_ID = "geckolib";
    public static volatile boolean hasInitialized;

    // Nothing to load here (no geo or animation files are read); marks the library as started.
    public static synchronized void initialize() {
        hasInitialized = true;
    }
}
