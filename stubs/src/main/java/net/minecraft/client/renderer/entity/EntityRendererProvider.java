// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    // create
    EntityRenderer<T> m_174009_(Context context);

    public static class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final Font font;

        /**
         * Has only three of the real context's parts; the block dispatcher, resource manager and
         * model set are absent.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.font = font;
        }

        // getEntityRenderDispatcher
        public EntityRenderDispatcher m_174022_() {
            return entityRenderDispatcher;
        }

        // getItemRenderer
        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        // getFont
        public Font m_174028_() {
            return font;
        }
    }
}
