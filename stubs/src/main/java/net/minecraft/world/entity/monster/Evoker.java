// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Evoker.
package net.minecraft.world.entity.monster;

public class Evoker extends net.minecraft.world.entity.monster.SpellcasterIllager {
}
