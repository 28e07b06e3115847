// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.AddReloadListenerEvent.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;

/** Posted on the game bus when server data is (re)loaded; the host runs the listeners collected here. */
public class AddReloadListenerEvent extends net.minecraftforge.eventbus.api.Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public AddReloadListenerEvent() {}

    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }

    public List<PreparableReloadListener> getListeners() { return Collections.unmodifiableList(listeners); }
}
