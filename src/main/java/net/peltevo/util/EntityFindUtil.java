/*
 * Looks up entities on either logical side: a ServerLevel uses its own lookups, and any other
 * Level is cast to ClientLevel. findPlayer narrows findEntity's result to a Player.
 */
package net.peltevo.util;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;

public class EntityFindUtil {
	/**
	 * A Level that is neither a ServerLevel nor a ClientLevel makes this cast throw
	 * ClassCastException.
	 */
	public static LevelEntityGetter<Entity> getEntities(Level level) {
		if (level instanceof ServerLevel serverLevel) {
			return serverLevel.m_142646_();
		} else {
			ClientLevel clientLevel = (ClientLevel) (Object) level;
			return clientLevel.m_142646_();
		}
	}

	/**
	 * Returns null when the text is not a valid UUID or no entity has that UUID. The catch
	 * swallows every exception, including a null string or a failed cast, and also returns null.
	 */
	public static Entity findEntity(Level level, String uuidString) {
		try {
			UUID uuid = UUID.fromString(uuidString);
			
			Entity target = null;
			if (level instanceof ServerLevel serverLevel) {
				target = serverLevel.m_8791_(uuid);
			} else {
				ClientLevel clientLevel = (ClientLevel) (Object) level;
				target = clientLevel.m_142646_().m_142694_(uuid);
			}

			return target;
		} catch (Exception e) {}
		return null;
	}
	
	/**
	 * Returns null when no entity is found or the entity found is not a Player.
	 */
	public static Player findPlayer(Level level, String uuidString) {
		Entity target = findEntity(level, uuidString);
		if (target instanceof Player player) {
			return player;
		} else {
			return null;
		}
	}
}
