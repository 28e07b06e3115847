// Stand-in for GeckoLib 4: software.bernie.geckolib.util.RenderUtils.
package software.bernie.geckolib.util;

public class RenderUtils {
}
