// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.json.raw.Bone.
package software.bernie.geckolib.loading.json.raw;

// A bone as a geo file gives it: its cubes, name, pivot and rotation (degrees); absent values are null.
public record Bone(Cube[] cubes, String name, double[] pivot, double[] rotation) {
}
