/*
 * Defines the two capability keys for player animation state and animation abilities, and
 * registers both interface types when the register event fires. When an entity is created,
 * attachEntityCapability gives it one provider for each capability, but only if the entity is a
 * Player. getCapability is the read path: it returns the capability instance for an entity, or
 * null when there is none.
 */
package net.peltevo.dotf.playerlib;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public final class AnimationCapabilityHandler {
    /**
     * The anonymous CapabilityToken subclass keeps the generic type, so CapabilityManager.get can
     * give each of the two keys its own capability.
     */
    public static final Capability<PlayerAnimationCapability.IPlayerCapability> PLAYER_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>(){});
    public static final Capability<AnimationAbilityCapability.IAbilityCapability> ABILITY_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>(){});

    public static void registerCapabilities(RegisterCapabilitiesEvent event){
        event.register(PlayerAnimationCapability.IPlayerCapability.class);
        event.register(AnimationAbilityCapability.IAbilityCapability.class);
    }

    /**
     * Only Player entities get the providers, so getCapability returns null for every other kind
     * of entity.
     */
    public static void attachEntityCapability(AttachCapabilitiesEvent<Entity> e){
        if(e.getObject() instanceof Player){
            e.addCapability(PlayerAnimationCapability.ID, new PlayerAnimationCapability.PlayerProvider());
            e.addCapability(AnimationAbilityCapability.ID, new AnimationAbilityCapability.AbilityProvider());
        }
    }

    @Nullable
    public static <T> T getCapability(Entity entity, Capability<T> capability){
        // A null entity, or one for which m_5833_ returns true, yields null before any capability
        // lookup.
        if(entity == null || entity.m_5833_()){
            return null;
        }
        // If the capability is absent, the method returns null instead of throwing; orElseThrow is
        // reached only after isPresent has returned true.
        return entity.getCapability(capability).isPresent()?entity.getCapability(capability).orElseThrow(
                () -> new IllegalArgumentException("Lazy optional must not be empty")
        ):null;
    }
}
