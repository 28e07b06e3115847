// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.ShaderInstance.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

// A named shader with its vertex format; nothing is compiled.
public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;

    /**
     * Reads nothing from the resource manager and compiles nothing, so no IOException is ever
     * thrown.
     */
    public ShaderInstance(ResourceManager resources, ResourceLocation name, VertexFormat vertexFormat) throws IOException {
        this.name = name.toString();
        this.vertexFormat = vertexFormat;
    }

    public ShaderInstance(String name, VertexFormat vertexFormat) {
        this.name = name;
        this.vertexFormat = vertexFormat;
    }

    // getName
    public String m_173365_() {
        return name;
    }

    // getVertexFormat
    public VertexFormat m_173364_() {
        return vertexFormat;
    }
}
