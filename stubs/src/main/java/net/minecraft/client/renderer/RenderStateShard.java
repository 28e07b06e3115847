// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderStateShard.
package net.minecraft.client.renderer;

// A named piece of render state; the setup and clear actions run when asked, nothing else happens.
public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    // setupRenderState
    public void m_110185_() {
        setupState.run();
    }

    // clearRenderState
    public void m_110188_() {
        clearState.run();
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class TextureStateShard extends net.minecraft.client.renderer.RenderStateShard {
        private final net.minecraft.resources.ResourceLocation texture;

        public TextureStateShard(net.minecraft.resources.ResourceLocation texture, boolean blur, boolean mipmap) {
            // Blur and mipmap are ignored and no texture is bound, unlike Minecraft's shard.
            super("texture", () -> { }, () -> { });
            this.texture = texture;
        }

        public net.minecraft.resources.ResourceLocation texture() {
            return texture;
        }
    }
}
