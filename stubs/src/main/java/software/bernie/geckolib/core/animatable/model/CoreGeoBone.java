// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animatable.model.CoreGeoBone.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
}
