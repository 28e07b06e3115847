// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.common.Mod.
package net.minecraftforge.fml.common;

public @interface Mod {
    public @interface EventBusSubscriber {
        public enum Bus {
            ;
        }
    }
}
