/*
 * Client-side setup that overrides CommonProxy's empty init. init puts two handler instances on
 * the global Forge bus, adds layer and shader listeners to the bus passed in, and hands five
 * post-effect JSON locations to ClientShaders. registerShaders runs when RegisterShadersEvent
 * fires. It builds five ShaderInstances and gives each to a ClientShaderInstances setter through a
 * callback, so that class holds the loaded shaders.
 */
package net.peltevo.dotf;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.peltevo.client.ClientEventInterface;
import net.peltevo.client.ClientLayerRegistry;
import net.peltevo.client.ClientShaderInstances;
import net.peltevo.client.ClientShaders;
import net.peltevo.dotf.playerlib.AnimationAbilityClientEventHandler;

@OnlyIn(Dist.CLIENT)
public class ClientProxy extends CommonProxy {

    /**
     * Post-effect definitions under the "dotf" namespace. They are used only by the registerEffect
     * calls in init, separately from the core shaders in registerShaders.
     */
    public static final ResourceLocation ENERGY_SHIELD_SHADER = new ResourceLocation("dotf", "shaders/post/energy_shield.json");
    public static final ResourceLocation FLOOD_SHADER = new ResourceLocation("dotf", "shaders/post/flood_shader.json");
    public static final ResourceLocation POSITION_COLOR_TEX = new ResourceLocation("dotf", "shaders/post/position_color_tex.json");
    public static final ResourceLocation POSITION_COLOR_TEX_LIGHTMAP = new ResourceLocation("dotf", "shaders/post/position_color_tex_lightmap.json");
    public static final ResourceLocation POSITION_TEX_COLOR = new ResourceLocation("dotf", "shaders/post/position_tex_color.json");

    @Override
    public void init(IEventBus bus) {
        // These handlers go on the global Forge bus, while the two listeners below go on the bus
        // given to init.
        MinecraftForge.EVENT_BUS.register(ClientEventInterface.INSTANCE);
        MinecraftForge.EVENT_BUS.register(AnimationAbilityClientEventHandler.INSTANCE);

        bus.addListener(ClientLayerRegistry::onAddLayers);
        // registerShaders runs only when the bus this listener is on fires RegisterShadersEvent.
        bus.addListener(this::registerShaders);

        ClientShaders.registerEffect(ENERGY_SHIELD_SHADER);
        ClientShaders.registerEffect(FLOOD_SHADER);
        ClientShaders.registerEffect(POSITION_COLOR_TEX);
        ClientShaders.registerEffect(POSITION_COLOR_TEX_LIGHTMAP);
        ClientShaders.registerEffect(POSITION_TEX_COLOR);
    }

    private void registerShaders(RegisterShadersEvent event) {
        // All five registrations share one try block. An IOException from any ShaderInstance skips
        // the remaining ones, shaders registered before it stay registered, and the failure leaves
        // only a log line and a stack trace.
        try {
            // Each shader name is paired with the vertex format it is built for. The first three
            // use one format, and the last two use two different ones. The callback receives the
            // created instance so the setter can store it.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("dotf", "rendertype_energy_shield"), DefaultVertexFormat.f_85818_), ClientShaderInstances::setRenderTypeEnergyShieldShader);
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("dotf", "rendertype_flood_shader"), DefaultVertexFormat.f_85818_), ClientShaderInstances::setRenderTypeFloodShader);

            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("dotf", "position_color_tex"), DefaultVertexFormat.f_85818_), ClientShaderInstances::setRenderTypePositionColorTexShader);
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("dotf", "position_color_tex_lightmap"), DefaultVertexFormat.f_85820_), ClientShaderInstances::setRenderTypePositionColorTexLightMapShader);
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("dotf", "position_tex_color"), DefaultVertexFormat.f_85819_), ClientShaderInstances::setRenderTypePositionTexColorShader);

            // Reached only when all five instances were created and registered without an
            // exception.
            DawnOfTheFlood.LOGGER.info("Registered internal shaders");
        }
        catch (IOException exception) {
            DawnOfTheFlood.LOGGER.error("Could not register internal shaders");
            exception.printStackTrace();
        }
    }
}
