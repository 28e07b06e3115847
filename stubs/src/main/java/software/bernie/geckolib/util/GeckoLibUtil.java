// Stand-in for GeckoLib 4: software.bernie.geckolib.util.GeckoLibUtil.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
