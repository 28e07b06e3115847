// Stand-in for Forge 47 (1.20.1): net.minecraftforge.eventbus.api.GenericEvent.
package net.minecraftforge.eventbus.api;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) { this.type = type; }

    public java.lang.reflect.Type getGenericType() { return type; }
}
