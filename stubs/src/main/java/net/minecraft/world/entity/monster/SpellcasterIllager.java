// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.SpellcasterIllager.
package net.minecraft.world.entity.monster;

public abstract class SpellcasterIllager extends net.minecraft.world.entity.monster.AbstractIllager {
}
