package net.peltevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.Test;

/** J06/J42: the client's renderer and HUD overlay registrations, posted on the mod bus as the game does. */
class ClientEventHandlersClientTest {
    @Test
    void everyEntityTypeGetsARendererThatBuilds() {
        TestHost.client();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        Minecraft mc = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.f_91062_);

        assertEquals(EntityRegistry.ENTITY_TYPES.getEntries().stream().map(RegistryObject::get).collect(Collectors.toSet()),
                event.getEntityRenderers().keySet());
        event.getEntityRenderers().forEach((type, provider) -> assertNotNull(provider.m_174009_(context), type.toString()));
        assertEquals(3, event.getBlockEntityRenderers().size());
        event.getBlockEntityRenderers().values().forEach(provider -> assertNotNull(provider.m_173570_(new BlockEntityRendererProvider.Context(mc.f_91062_))));
    }

    @Test
    void effectOverlaysSitBelowTheHudAndDrawOnlyForTheirEffect() {
        TestHost.clientPlayer(8000).m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 50));
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        List<NamedGuiOverlay> below = event.getOverlays().subList(0, 3);
        TestHost.RecordingGui gui = new TestHost.RecordingGui();
        below.forEach(o -> o.overlay().render(new ForgeGui(Minecraft.m_91087_()), gui, 0, 854, 480));

        assertEquals(List.of("dotf:dotf_flood_fumes_overlay", "dotf:dotf_acid_burns_overlay", "dotf:dotf_bleeding_overlay"),
                below.stream().map(o -> o.id().toString()).toList());
        assertEquals(List.of("textures/misc/bleeding_overlay.png@0.5"), gui.blits);
    }
}
