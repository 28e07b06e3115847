// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.data.ParticleKeyframeData.
package software.bernie.geckolib.core.keyframe.event.data;

public class ParticleKeyframeData extends KeyFrameData {
    private final String effect;
    private final String locator;
    private final String script;

    public ParticleKeyframeData(double startTick, String effect, String locator, String script) {
        super(startTick);
        this.effect = effect;
        this.locator = locator;
        this.script = script;
    }

    public String getEffect() {
        return effect;
    }

    public String getLocator() {
        return locator;
    }

    public String script() {
        return script;
    }
}
