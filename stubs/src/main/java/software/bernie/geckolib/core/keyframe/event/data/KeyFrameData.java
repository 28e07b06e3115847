// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.data.KeyFrameData.
package software.bernie.geckolib.core.keyframe.event.data;

public abstract class KeyFrameData {
    private final double startTick;

    protected KeyFrameData(double startTick) {
        this.startTick = startTick;
    }

    public double getStartTick() {
        return startTick;
    }
}
