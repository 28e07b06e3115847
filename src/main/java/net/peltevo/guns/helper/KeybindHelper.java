package net.peltevo.guns.helper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * A keybind helper that provides certain methods to access keybinds in the code.
 */

public class KeybindHelper {
	
	/**
	 * The translation keys and the shared category must have matching entries in the language
	 * files, or raw keys show up in the controls menu.
	 */
	public static KeyMapping reloadKey = new KeyMapping("key.dotf.reload", GLFW.GLFW_KEY_R, "category.dotf.binds");
	public static KeyMapping inspectKey = new KeyMapping("key.dotf.inspect", GLFW.GLFW_KEY_V, "category.dotf.binds");
	public static KeyMapping meleeKey = new KeyMapping("key.dotf.melee", GLFW.GLFW_KEY_Z, "category.dotf.binds");
	
	/**
	 * Must be subscribed to RegisterKeyMappingsEvent; a mapping left unregistered never appears in
	 * the controls menu and never reports a press.
	 */
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(getReloadMapping());
		event.register(getInspectMapping());
		event.register(getMeleeMapping());
	}
	
	/**
	 * Gets the keymapping for reloading.
	 * @return reload keymapping
	 */
	public static KeyMapping getReloadMapping() {
		return reloadKey;
	}
	
	public static KeyMapping getInspectMapping() {
		return inspectKey;
	}
	
	public static KeyMapping getMeleeMapping() {
		return meleeKey;
	}
	
	/**
	 * Gets the keymapping for aiming down sights.
	 * @return aim keymapping
	 */
	public static KeyMapping getAimMapping() {
		// Aim and shoot reuse two of the client's existing option key mappings instead of defining
		// new ones, so rebinding those vanilla controls moves these as well. This is client only,
		// because it reads the Minecraft client instance.
		Minecraft mc = Minecraft.m_91087_();
		return mc.f_91066_.f_92095_;
	}
	
	/**
	 * Gets the keymapping for shooting.
	 * @return shoot keymapping
	 */
	public static KeyMapping getShootMapping() {
		Minecraft mc = Minecraft.m_91087_();
		return mc.f_91066_.f_92096_;
	}
	
}
