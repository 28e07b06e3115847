// Stand-in for GeckoLib 4: software.bernie.geckolib.core.keyframe.event.data.CustomInstructionKeyframeData.
package software.bernie.geckolib.core.keyframe.event.data;

public class CustomInstructionKeyframeData extends KeyFrameData {
    private final String instructions;

    public CustomInstructionKeyframeData(double startTick, String instructions) {
        super(startTick);
        this.instructions = instructions;
    }

    public String getInstructions() {
        return instructions;
    }
}
