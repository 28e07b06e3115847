// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    // create
    BlockEntityRenderer<T> m_173570_(Context context);

    public static class Context {
        private final Font font;

        /**
         * Takes only a font; Minecraft's context also holds dispatchers and models.
         */
        public Context(Font font) {
            this.font = font;
        }

        // getFont
        public Font m_173586_() {
            return font;
        }
    }
}
