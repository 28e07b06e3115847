// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.living.ShieldBlockEvent.
package net.minecraftforge.event.entity.living;

public class ShieldBlockEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
