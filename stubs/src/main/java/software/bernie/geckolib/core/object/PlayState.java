// Stand-in for GeckoLib 4: software.bernie.geckolib.core.object.PlayState.
package software.bernie.geckolib.core.object;

public enum PlayState {
    STOP, CONTINUE;
}
