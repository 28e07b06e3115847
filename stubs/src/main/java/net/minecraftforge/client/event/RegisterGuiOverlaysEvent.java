// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.fml.ModLoadingContext;

/** Mod bus, client: collects HUD overlays in drawing order (first drawn first). */
public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final List<NamedGuiOverlay> ordered = new ArrayList<>();

    public RegisterGuiOverlaysEvent() {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) ordered.add(v.type());
    }

    private ResourceLocation id(String id) { return new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id); }

    /**
     * Here, and in the three methods below, a repeated id is added again, while Forge rejects an
     * id already registered.
     */
    public void registerBelowAll(String id, IGuiOverlay overlay) { ordered.add(0, new NamedGuiOverlay(id(id), overlay)); }

    public void registerAboveAll(String id, IGuiOverlay overlay) { ordered.add(new NamedGuiOverlay(id(id), overlay)); }

    public void registerBelow(VanillaGuiOverlay other, String id, IGuiOverlay overlay) {
        ordered.add(ordered.indexOf(other.type()), new NamedGuiOverlay(id(id), overlay));
    }

    public void registerAbove(VanillaGuiOverlay other, String id, IGuiOverlay overlay) {
        ordered.add(ordered.indexOf(other.type()) + 1, new NamedGuiOverlay(id(id), overlay));
    }

    public List<NamedGuiOverlay> getOverlays() { return ordered; }
}
