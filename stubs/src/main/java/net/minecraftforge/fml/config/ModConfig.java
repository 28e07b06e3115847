// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON;
    }
}
