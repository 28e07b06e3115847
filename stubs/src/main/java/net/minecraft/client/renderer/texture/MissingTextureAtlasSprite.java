// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.MissingTextureAtlasSprite.
package net.minecraft.client.renderer.texture;

public class MissingTextureAtlasSprite {
    private static AbstractTexture texture;

    // getTexture: one shared empty texture
    public static AbstractTexture m_118080_() {
        if (texture == null) {
            texture = new AbstractTexture() {
            };
        }
        return texture;
    }
}
