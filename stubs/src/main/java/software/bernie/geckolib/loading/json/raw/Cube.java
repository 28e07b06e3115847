// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.json.raw.Cube.
package software.bernie.geckolib.loading.json.raw;

// A cube as a geo file gives it: inflation, mirroring, pivot, rotation (degrees) and size; absent values are null.
public record Cube(Double inflate, Boolean mirror, double[] pivot, double[] rotation, double[] size) {
}
