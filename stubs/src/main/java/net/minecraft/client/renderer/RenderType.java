// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

public abstract class RenderType extends net.minecraft.client.renderer.RenderStateShard {
    public static final class CompositeState {
    }
}
