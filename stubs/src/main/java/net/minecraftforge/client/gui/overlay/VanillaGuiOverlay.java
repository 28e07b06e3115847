// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), SPYGLASS("spyglass"), HELMET("helmet"), FROSTBITE("frostbite"), PORTAL("portal"),
    HOTBAR("hotbar"), CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"), PLAYER_HEALTH("player_health"),
    ARMOR_LEVEL("armor_level"), FOOD_LEVEL("food_level"), AIR_LEVEL("air_level"), EXPERIENCE_BAR("experience_bar"),
    ITEM_NAME("item_name"), CHAT_PANEL("chat_panel"), PLAYER_LIST("player_list");

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation("minecraft", id);
        // Each vanilla overlay draws nothing here, unlike Forge, where each draws its part of the
        // HUD.
        this.type = new NamedGuiOverlay(this.id, (gui, graphics, partialTick, width, height) -> {});
    }

    public ResourceLocation id() { return id; }

    public NamedGuiOverlay type() { return type; }
}
