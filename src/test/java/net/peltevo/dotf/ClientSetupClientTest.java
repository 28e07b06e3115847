package net.peltevo.dotf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.peltevo.registry.FluidRegistry;
import org.junit.jupiter.api.Test;

/** J06: on the client side the mod's setup runs through and gives its fluids their render layer. */
class ClientSetupClientTest {
    @Test
    void clientSetupGivesTheFloodFluidsTheTranslucentLayer() {
        TestHost.client();
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(FluidRegistry.GREEN_FLOOD_LIQUID_SOURCE.get()));
    }
}
