// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Zombie.
package net.minecraft.world.entity.monster;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
}
