// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.item.ItemProperties.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

// A real map: item -> property name -> function.
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    // register (SRG name)
    public static void m_174570_(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    // register (Mojang name, as called in ClientItemProperties)
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        m_174570_(item, name, function);
    }

    // getProperty
    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        // Minecraft checks properties shared by all items first; none exist here.
        Map<ResourceLocation, ClampedItemPropertyFunction> forItem = PROPERTIES.get(item);
        return forItem == null ? null : forItem.get(name);
    }
}
