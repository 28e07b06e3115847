/*
 * Reports whether a damage source is any one of the five player bullet damage types registered in
 * DamageTypeRegistry.
 */
package net.peltevo.util;

import net.minecraft.world.damagesource.DamageSource;
import net.peltevo.registry.DamageTypeRegistry;

public class DamageTypeTool {
	public static boolean isGunDamage(DamageSource source) {
		return source.m_276093_(DamageTypeRegistry.PLAYER_BULLET_DAMAGE1) || source.m_276093_(DamageTypeRegistry.PLAYER_BULLET_DAMAGE2) || source.m_276093_(DamageTypeRegistry.PLAYER_BULLET_DAMAGE3) || source.m_276093_(DamageTypeRegistry.PLAYER_BULLET_DAMAGE4) || source.m_276093_(DamageTypeRegistry.PLAYER_BULLET_DAMAGE5);
	}
}
