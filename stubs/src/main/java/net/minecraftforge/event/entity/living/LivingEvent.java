// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.living.LivingEvent.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
}
