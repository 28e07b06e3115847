// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.living.LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
