// Stand-in for GeckoLib 4: software.bernie.geckolib.GeckoLib.
package software.bernie.geckolib;

public class GeckoLib {
}
