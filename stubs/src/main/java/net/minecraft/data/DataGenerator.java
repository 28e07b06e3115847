// Stand-in for Minecraft 1.20.1 (with Forge's patch): net.minecraft.data.DataGenerator.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Collects the data providers of a data run and runs them, each writing under the output folder. */
public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { this.output = new PackOutput(outputFolder); }

    // getPackOutput
    public PackOutput m_252853_() { return output; }

    // Forge: adds the provider when run is true; returns it.
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    // run: each provider in the order added, waiting for its writes.
    public void m_123917_() {
        for (DataProvider provider : providers) {
            provider.m_213708_(CachedOutput.f_236016_).join();
            System.out.println("[data] " + provider.m_6055_() + " done");
        }
    }
}
