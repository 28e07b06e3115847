// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.CapabilityDispatcher.
package net.minecraftforge.common.capabilities;

import java.util.List;
import java.util.Map;

import com.google.common.collect.MapMaker;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** The providers attached to one object; made (by posting AttachCapabilitiesEvent) when it is first asked. */
public final class CapabilityDispatcher {
    private static final Map<Object, CapabilityDispatcher> BY_OWNER = new MapMaker().weakKeys().makeMap();
    private final List<ICapabilityProvider> providers;

    private CapabilityDispatcher(List<ICapabilityProvider> providers) { this.providers = providers; }

    /**
     * Providers are gathered on the first call for an owner and kept in a weak-keyed map by
     * object; in Forge they are gathered when the entity, stack, block entity or level is
     * constructed and held by that object itself.
     */
    public static CapabilityDispatcher of(Object owner) {
        CapabilityDispatcher d = BY_OWNER.get(owner);
        if (d == null) {
            d = new CapabilityDispatcher(gather(owner));
            CapabilityDispatcher prev = BY_OWNER.putIfAbsent(owner, d);
            if (prev != null) d = prev;
        }
        return d;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<ICapabilityProvider> gather(Object owner) {
        Class<?> base = owner instanceof Entity ? Entity.class : owner instanceof ItemStack ? ItemStack.class
                : owner instanceof BlockEntity ? BlockEntity.class : owner instanceof Level ? Level.class : owner.getClass();
        AttachCapabilitiesEvent<?> event = new AttachCapabilitiesEvent(base, owner);
        MinecraftForge.EVENT_BUS.post(event);
        return List.copyOf(event.getCapabilities().values());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider p : providers) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    /** Forgets the providers of an object (e.g. a removed entity). */
    public static void invalidate(Object owner) { BY_OWNER.remove(owner); }
}
