// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RenderLevelStageEvent.
package net.minecraftforge.client.event;

/** Posted at each stage of drawing the level; the last, AFTER_LEVEL, once the whole level is drawn. */
public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    private final Stage stage;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, float partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() { return stage; }

    public float getPartialTick() { return partialTick; }

    public static class Stage {
        /**
         * Forge defines many more stages; only this one exists here.
         */
        public static final Stage AFTER_LEVEL = new Stage("after_level");

        private final String name;

        private Stage(String name) { this.name = name; }

        @Override
        public String toString() { return name; }
    }
}
