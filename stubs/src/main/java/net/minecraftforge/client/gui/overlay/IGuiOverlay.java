// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.gui.overlay.IGuiOverlay.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
