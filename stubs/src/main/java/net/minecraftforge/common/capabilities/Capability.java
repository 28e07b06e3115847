// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.Capability.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

/** A named handle (the interface's class name); registered once RegisterCapabilitiesEvent names the interface. */
public final class Capability<T> {
    private final String name;
    private volatile boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean isRegistered() { return registered; }

    void setRegistered() { registered = true; }

    /** The instance as this capability when cap is this one, else empty. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
