// Stand-in for GeckoLib 4: software.bernie.geckolib.util.ClientUtils.
package software.bernie.geckolib.util;

public class ClientUtils {
}
