/*
 * Registers client-side item properties so scanner models can change with values kept in each
 * stack's tag. Property "scan" reads the integer "hasScanned" on three scanner items. Property
 * "number" reads "waveShown" on the wave scanner only, which therefore carries both properties.
 */
package net.peltevo.dotf;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.peltevo.registry.ItemRegistry;

@OnlyIn(Dist.CLIENT)
public class ClientItemProperties {

    public static void registerProperties() {
        registerBasicScanner(ItemRegistry.INTELLIGENCE_SCANNER.get());
        registerBasicScanner(ItemRegistry.LINKING_SCANNER.get());
        registerBasicScanner(ItemRegistry.WAVE_SCANNER.get());

        registerDisplayingNumber(ItemRegistry.WAVE_SCANNER.get());
    }

    private static void registerBasicScanner(Item genericScannerItem) {
        ItemProperties.register(genericScannerItem, new ResourceLocation("scan"), (itemStack, level, livingEntity, seed) -> {
            //Only handle for livingEntity, who called this
            if (livingEntity == null) {
                // Stacks not held by an entity, such as those in frames or on the ground, always
                // report 0.
                return 0.0F;
            }

            // The stored integer is widened to float and becomes the property value.
            return itemStack.m_41784_().m_128451_("hasScanned");
        });
    }

    private static void registerDisplayingNumber(Item genericItemWithNumbers) {
        ItemProperties.register(genericItemWithNumbers, new ResourceLocation("number"), (itemStack, level, livingEntity, seed) -> {
            //Only handle for livingEntity, who called this
            if (livingEntity == null) {
                return 0.0F;
            }

            // The wave number kept in the tag is used directly as the value, so each stored number
            // can select its own model override.
            return itemStack.m_41784_().m_128451_("waveShown");
        });
    }
}
