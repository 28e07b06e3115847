// Stand-in for Minecraft 1.20.1: net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

// The client: plain fields. player, level, gameMode and screen stay null until a client-side start sets them.
public class Minecraft {
    private static Minecraft instance;

    // player
    public LocalPlayer f_91074_;
    // level
    public ClientLevel f_91073_;
    // gameMode
    public MultiPlayerGameMode f_91072_;
    // crosshairPickEntity
    public Entity f_91076_;
    // screen
    public Screen f_91080_;
    // options
    public final Options f_91066_ = new Options();
    // font
    public final Font f_91062_ = new Font();
    // gui
    public final net.minecraft.client.gui.Gui f_91065_ = new net.minecraft.client.gui.Gui(this);
    // gameRenderer
    public final GameRenderer f_91063_ = new GameRenderer(this);

    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91066_);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener();
    // No resource packs of the client's own here.
    private final ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, List.of());
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private float partialTick;
    private float frameTime;

    // Creating the client makes it the instance.
    public Minecraft() {
        entityRenderDispatcher.f_114358_ = f_91063_.m_109153_();
        instance = this;
    }

    // getInstance: the client, created plain (no world open) on first use
    public static Minecraft m_91087_() {
        // Creates one on first use; the game's getInstance only returns the client made at
        // startup.
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    // execute: one thread here, so the task runs now
    public void execute(Runnable task) {
        task.run();
    }

    // getConnection: the stand-in's one in-process connection
    public ClientPacketListener m_91403_() {
        // Never null here; the game's gives null while no player is in a world.
        return connection;
    }

    // getWindow
    public Window m_91268_() {
        return window;
    }

    // renderBuffers
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    // getEntityRenderDispatcher
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    // getItemRenderer
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return textureManager;
    }

    // getResourceManager
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    // getMainRenderTarget
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    // getSoundManager
    public SoundManager m_91106_() {
        return soundManager;
    }

    // getFrameTime: partial tick of the frame being drawn
    public float m_91296_() {
        return partialTick;
    }

    // getDeltaFrameTime: ticks since the last frame
    public float m_91297_() {
        return frameTime;
    }

    // Advances the frame clock: the client's loop calls it with the partial tick and the ticks passed.
    public void setFrameTime(float partialTick, float deltaTicks) {
        this.partialTick = partialTick;
        this.frameTime = deltaTicks;
    }
}
