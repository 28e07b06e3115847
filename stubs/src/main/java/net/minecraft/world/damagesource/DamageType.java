// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and the hunger it costs. */
public record DamageType(String msgId, float exhaustion) {
}
