// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance implements java.lang.Comparable<net.minecraft.world.effect.MobEffectInstance> {
    public int compareTo(MobEffectInstance o) { return 0; }
}
