// Stand-in for Forge 47 (1.20.1): net.minecraftforge.eventbus.api.Cancelable.
package net.minecraftforge.eventbus.api;

public @interface Cancelable {
}
