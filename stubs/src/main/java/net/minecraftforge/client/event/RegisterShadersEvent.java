// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RegisterShadersEvent.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceManager;

/** Mod bus, client: shaders are recorded and handed straight to their load callback. */
public class RegisterShadersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final ResourceManager resourceProvider;
    private final List<ShaderInstance> shaders = new ArrayList<>();

    public RegisterShadersEvent(ResourceManager resourceProvider) { this.resourceProvider = resourceProvider; }

    public ResourceManager getResourceProvider() { return resourceProvider; }

    public void registerShader(ShaderInstance shaderInstance, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shaderInstance);
        // The callback runs at once, inside this call; Forge stores it and calls it only after the
        // event has finished.
        onLoaded.accept(shaderInstance);
    }

    public List<ShaderInstance> getShaders() { return shaders; }
}
