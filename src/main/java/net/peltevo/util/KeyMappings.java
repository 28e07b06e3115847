/*
 * Defines the mod's client key bindings, all in one category, and registers them during Forge's
 * client-side key mapping event on the mod event bus. The three-argument constructors bind
 * keyboard keys, while FIRE and HOLD_ZOOM bind the left and right mouse buttons.
 */
package net.peltevo.util;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyMappings {
    public static final KeyMapping RELOAD = new KeyMapping("key.dotf.reload", GLFW.GLFW_KEY_R, "key.categories.dotf");
    public static final KeyMapping INSPECT = new KeyMapping("key.dotf.inspect", GLFW.GLFW_KEY_V, "key.categories.dotf");
    public static final KeyMapping FIRE = new KeyMapping("key.dotf.fire", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_1, "key.categories.dotf");
    public static final KeyMapping HOLD_ZOOM = new KeyMapping("key.dotf.hold_zoom", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_2, "key.categories.dotf");
    /**
     * A key code of -1 leaves this mapping unbound until the player assigns a key.
     */
    public static final KeyMapping SWITCH_ZOOM = new KeyMapping("key.dotf.switch_zoom", -1, "key.categories.dotf");
    public static final KeyMapping MELEE = new KeyMapping("key.dotf.melee", GLFW.GLFW_KEY_Z, "key.categories.dotf");
    public static final KeyMapping NIGHT_VISION = new KeyMapping("key.dotf.night_vision", GLFW.GLFW_KEY_X, "key.categories.dotf");
    public static final KeyMapping DEVELOPER_ZOOM = new KeyMapping("key.dotf.dev_zoom", GLFW.GLFW_KEY_C, "key.categories.dotf");
    public static final KeyMapping TRACK_CHANGE = new KeyMapping("key.dotf.track_change", GLFW.GLFW_KEY_N, "key.categories.dotf");

    /**
     * Only mappings passed to the event here appear in the controls screen and are saved with the
     * options, so each new field needs its own register call.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(RELOAD);
        event.register(INSPECT);
        event.register(FIRE);
        event.register(HOLD_ZOOM);
        event.register(SWITCH_ZOOM);
        event.register(MELEE);
        event.register(NIGHT_VISION);
        event.register(DEVELOPER_ZOOM);
        event.register(TRACK_CHANGE);
    }
}
