// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.json.raw.ModelProperties.
package software.bernie.geckolib.loading.json.raw;

// A geo file's model description; the stand-in reads none of it.
public record ModelProperties() {
}
