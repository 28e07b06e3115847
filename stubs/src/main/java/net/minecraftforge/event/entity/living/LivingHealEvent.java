// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.living.LivingHealEvent.
package net.minecraftforge.event.entity.living;

public class LivingHealEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
