// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
