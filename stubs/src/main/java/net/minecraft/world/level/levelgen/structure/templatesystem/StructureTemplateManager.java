// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// Holds the templates it was given; the stand-in reads no structure files, so it starts empty. Lookups are recorded.
public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    /** The template ids looked up (m_230407_), in order. */
    public final List<ResourceLocation> asked = new ArrayList<>();

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        asked.add(id);
        return Optional.ofNullable(templates.get(id));
    }
}
