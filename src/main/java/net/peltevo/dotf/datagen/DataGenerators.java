package net.peltevo.dotf.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds the mod's data providers to a data run (runData): the recipes and the banner-pattern tags,
 * both server data, written under src/generated/resources.
 */
@Mod.EventBusSubscriber(modid = "dotf", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // Both providers write to this one output.
        PackOutput output = generator.m_252853_();
        // Both providers are added under includeServer, so a data run without server data skips
        // both.
        generator.addProvider(event.includeServer(), new RecipeGen(output));
        generator.addProvider(event.includeServer(), new BannerPatternTagGenerator(output, event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
