/*
 * Two client-side checks: setup must give the green flood fluid source the translucent layer, and
 * a post effect asked for once must be drawn for a limited time. The second test drives this with
 * client tick ends and AFTER_LEVEL stage events.
 */
package net.peltevo.dotf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.peltevo.client.ClientShaders;
import net.peltevo.registry.FluidRegistry;
import org.junit.jupiter.api.Test;

/** On the client side the mod's setup runs through and gives its fluids their render layer; its post effects are drawn. */
class ClientSetupClientTest {
    @Test
    void clientSetupGivesTheFloodFluidsTheTranslucentLayer() {
        TestHost.client();
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(FluidRegistry.GREEN_FLOOD_LIQUID_SOURCE.get()));
    }

    @Test
    void anEffectRequestedDuringATickIsDrawnAfterTheLevelThroughTheNextTick() {
        TestHost.client();
        ClientShaders.renderEffectForNextTick(ClientProxy.ENERGY_SHIELD_SHADER); // as the energy shield layer asks
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The list is cleared after the first tick end, so only frames drawn after that tick are
        // counted.
        PostChain.processed().clear();
        for (int frame = 0; frame < 2; frame++) MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, 0));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, 0));
        // The two entries come from the two frames before the second tick end. The frame after it
        // draws nothing, so one request lasts through a single tick.
        assertEquals(List.of(ClientProxy.ENERGY_SHIELD_SHADER, ClientProxy.ENERGY_SHIELD_SHADER), PostChain.processed());
    }
}
