// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

public class Vindicator extends net.minecraft.world.entity.monster.AbstractIllager {
}
