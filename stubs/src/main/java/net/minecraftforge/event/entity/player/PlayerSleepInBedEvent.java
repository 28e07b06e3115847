// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.player.PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

public class PlayerSleepInBedEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
