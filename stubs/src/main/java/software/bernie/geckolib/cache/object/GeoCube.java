// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.object.GeoCube.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

// A model cube: pivot and rotation (radians) as RenderUtils needs them, in model units (1/16 block).
public record GeoCube(Vector3f pivot, Vector3f rotation, Vector3f size, double inflate, boolean mirror) {
}
