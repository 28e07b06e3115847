/*
 * The tests start the client side through TestHost, post Forge's registration events on the mod
 * bus themselves, and inspect what the mod's handlers put into them. The renderer test builds
 * every registered provider with a context taken from the client. The overlay tests render
 * overlays into a RecordingGui, and hudTextures collects the textures the tesselator reports. The
 * client, its player and the key states are shared across the JVM, so the sniper test restores
 * what it changes in finally.
 */
package net.peltevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.Tesselator;
import net.drasara.event.ClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.util.KeyMappings;
import org.junit.jupiter.api.Test;

/** The client's renderer and HUD overlay registrations, posted on the mod bus as the game does. */
class ClientEventHandlersClientTest {
    @Test
    void everyEntityTypeGetsARendererThatBuilds() {
        TestHost.client();
        // A fresh event is used, so its maps hold only what the handlers register on this post.
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.f_91062_);

        // Comparing sets means every type in EntityRegistry must get a renderer, and no renderer
        // may be registered for any other type.
        assertEquals(EntityRegistry.ENTITY_TYPES.getEntries().stream().map(RegistryObject::get).collect(Collectors.toSet()),
                event.getEntityRenderers().keySet());
        // Each provider must build a non-null renderer; the type's name labels the failure.
        event.getEntityRenderers().forEach((type, provider) -> assertNotNull(provider.m_174009_(context), type.toString()));
        // Exactly three block entity renderers are expected, and each must build with a context
        // from the client's font.
        assertEquals(3, event.getBlockEntityRenderers().size());
        event.getBlockEntityRenderers().values().forEach(provider -> assertNotNull(provider.m_173570_(new BlockEntityRendererProvider.Context(mc.f_91062_))));
    }

    @Test
    void effectOverlaysSitBelowTheHudAndDrawOnlyForTheirEffect() {
        // Only the bleeding effect is given, for 50 ticks, so the other two effect overlays have
        // nothing to draw.
        TestHost.clientPlayer(8000).m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 50));
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        // The first three overlays in registration order are the ones registered below the HUD.
        List<NamedGuiOverlay> below = event.getOverlays().subList(0, 3);
        TestHost.RecordingGui gui = new TestHost.RecordingGui();
        // Each of the three overlays renders at 854 by 480; only an overlay whose effect is active
        // should blit.
        below.forEach(o -> o.overlay().render(new ForgeGui(Minecraft.m_91087_()), gui, 0, 854, 480));

        assertEquals(List.of("dotf:dotf_flood_fumes_overlay", "dotf:dotf_acid_burns_overlay", "dotf:dotf_bleeding_overlay"),
                below.stream().map(o -> o.id().toString()).toList());
        // Only the bleeding texture is drawn, at shader alpha 0.5; flood fumes and acid burns draw
        // nothing.
        assertEquals(List.of("textures/misc/bleeding_overlay.png@0.5"), gui.blits);
    }

    /** Draws the HUD as the game does, each registered overlay unless its Pre event is cancelled; returns the textures drawn through the tesselator. */
    private static List<String> hudTextures() {
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        TestHost.RecordingGui gui = new TestHost.RecordingGui();
        List<ResourceLocation> drawn = Tesselator.m_85913_().drawnTextures();
        // The tesselator's list is cleared first, since it still holds textures from earlier
        // draws.
        drawn.clear();
        for (NamedGuiOverlay overlay : event.getOverlays()) {
            // The post returns true when a handler cancels the Pre event; that overlay is then
            // skipped, as the game skips it.
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), gui, 0, overlay))) {
                overlay.overlay().render(new ForgeGui(mc), gui, 0, 854, 480);
            }
        }
        return drawn.stream().map(ResourceLocation::toString).toList();
    }

    @Test
    void aimedSniperDrawsItsScopeAndAHeldGunItsCrosshair() {
        LocalPlayer player = TestHost.clientPlayer(8000);
        Minecraft mc = Minecraft.m_91087_();
        // The frame time is set for this test and put back to 0, 0 in finally.
        mc.setFrameTime(0, 1);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GunRegistry.MA5B_RIFLE.get()));
            // With the rifle held, the only texture drawn is the gun crosshair.
            assertEquals(List.of("dotf:textures/visual/gun_crosshair.png"), hudTextures());

            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GunRegistry.SRS99_SNIPER.get()));
            // The zoom key is held through one client tick end and 20 render ticks before the HUD
            // is drawn. With the sniper, the scope texture must be the only one drawn, with no
            // crosshair.
            KeyMappings.HOLD_ZOOM.m_7249_(true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            for (int frame = 0; frame < 20; frame++) MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
            assertEquals(List.of("dotf:textures/visual/srs99_sniper_scope.png"), hudTextures());
        } finally {
            // Releasing the key and ending one more client tick lets the handler see the release.
            // handleDraw and the frame-time reset then return the shared client to its earlier
            // state for later tests.
            KeyMappings.HOLD_ZOOM.m_7249_(false);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            ClientEventHandler.handleDraw();
            mc.setFrameTime(0, 0);
        }
    }
}
