/*
 * Defines the player animation ability types and carries ability use between client and server.
 * Each static AnimationAbilityType pairs a name with a factory that builds an
 * AnimationDOTFAbility, and PLAYER_ABILITIES lists all sixteen. sendPlayerTryAbilityMessage sends
 * an ability index from the local client to the server. sendAbilityMessage runs only on the
 * server: it checks canUse, activates the ability and sends a packet to that player. Both sides
 * look up abilities through the capability from AnimationCapabilityHandler and encode a type as
 * its position in getAbilityTypesOnEntity.
 */
package net.peltevo.dotf.playerlib;

import javax.annotation.Nullable;

import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.peltevo.network.messages.ModMessages;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The enum has a single constant, INSTANCE, so every caller shares the same stateless handler, and
 * the ability types are static constants created once.
 */
public enum AnimationAbilityHandler {
    INSTANCE;
    /**
     * Each factory lambda builds an AnimationDOTFAbility from the type and player, reusing the
     * type's own name as the third argument, so the two strings must be edited together.
     */
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_SWORD_SWING1 = new AnimationAbilityType<>("energy_sword_swing1", (abilityType, player) ->
        new AnimationDOTFAbility(abilityType, player, "energy_sword_swing1", 20, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_SWORD_SWING2 = new AnimationAbilityType<>("energy_sword_swing2", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "energy_sword_swing2", 20, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_SWORD_SWING3 = new AnimationAbilityType<>("energy_sword_swing3", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "energy_sword_swing3", 19, true));
    // Gravity Hammer
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GRAVITY_HAMMER_RIGHT_HIT = new AnimationAbilityType<>("grav_hammer_right_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "grav_hammer_right_hit", 33, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GRAVITY_HAMMER_LEFT_HIT = new AnimationAbilityType<>("grav_hammer_left_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "grav_hammer_left_hit", 33, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GRAVITY_HAMMER_VERTICAL_HIT = new AnimationAbilityType<>("grav_hammer_vertical_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "grav_hammer_vertical_hit", 29, true));
    // Energy Stave
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_STAVE_SWEEP_HIT = new AnimationAbilityType<>("energy_stave_sweep_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "energy_stave_sweep_hit", 18, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_STAVE_SINGULAR_HIT = new AnimationAbilityType<>("energy_stave_singular_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "energy_stave_singular_hit", 20, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> ENERGY_STAVE_DOUBLE_HIT = new AnimationAbilityType<>("energy_stave_double_hit", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "energy_stave_double_hit", 25, true));
    // Guns
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_RELOAD = new AnimationAbilityType<>("gun_reload", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_reload", 50, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_MELEE1 = new AnimationAbilityType<>("gun_melee1", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_melee1", 11, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_MELEE2 = new AnimationAbilityType<>("gun_melee2", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_melee2", 11, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_MELEE3 = new AnimationAbilityType<>("gun_melee3", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_melee3", 11, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_FIRE = new AnimationAbilityType<>("gun_fire", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_fire", 6, true));
    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GUN_AIM_FIRE = new AnimationAbilityType<>("gun_aim_fire", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "gun_aim_fire", 6, true));
    // Grenade

    public static final AnimationAbilityType<Player, AnimationDOTFAbility> GRENADE_THROW = new AnimationAbilityType<>("grenade_throw", (abilityType, player) ->
            new AnimationDOTFAbility(abilityType, player, "grenade_throw", 20, true));


    /**
     * The list of player abilities
     */
    public static final AnimationAbilityType<Player, ? extends PlayerAnimationAbility>[] PLAYER_ABILITIES = new AnimationAbilityType[]{
            ENERGY_SWORD_SWING1, ENERGY_SWORD_SWING2, ENERGY_SWORD_SWING3,

            GRAVITY_HAMMER_RIGHT_HIT, GRAVITY_HAMMER_LEFT_HIT, GRAVITY_HAMMER_VERTICAL_HIT,

            ENERGY_STAVE_SWEEP_HIT, ENERGY_STAVE_SINGULAR_HIT, ENERGY_STAVE_DOUBLE_HIT,

            GUN_RELOAD, GUN_MELEE1, GUN_MELEE2, GUN_MELEE3, GUN_FIRE, GUN_AIM_FIRE,

            GRENADE_THROW
    };

    // Get the capability for this entity
    @Nullable
    public AnimationAbilityCapability.IAbilityCapability getAbilityCapability(LivingEntity entity)
    {
        // Returns null when the entity does not carry the ability capability, so every caller has
        // to check for null before using the result.
        return AnimationCapabilityHandler.getCapability(entity, AnimationCapabilityHandler.ABILITY_CAPABILITY);
    }

    // Get the ability of this entity
    @Nullable
    public DOTFAbility getAbility(LivingEntity entity, AnimationAbilityType<?, ?> animationAbilityType)
    {
        AnimationAbilityCapability.IAbilityCapability capability = this.getAbilityCapability(entity);
        // Yields null in two cases: the entity has no capability, or the capability's map has no
        // entry for the type because that ability was never instanced for this entity.
        return capability != null ? capability.getAbilityMap().get(animationAbilityType) : null;
    }

    /**
     * Activates an ability on the server.
     * Only acts server-side: updates the ability and sends a packet back to the entity's client.
     *
     * @param entity Entity getting the packet
     * @param animationAbilityType ability type being sent (for the client)
     */
    public <T extends LivingEntity> void sendAbilityMessage(T entity, AnimationAbilityType<?, ?> animationAbilityType)
    {
        // Ensure this is server-side
        if (!entity.m_9236_().f_46443_)
        {
            AnimationAbilityCapability.IAbilityCapability capability = this.getAbilityCapability(entity);

            // the capability must exist
            if (capability != null)
            {
                // The map lookup uses the type object as its key; a missing entry or a false
                // canUse silently drops the request, and no packet is sent.
                DOTFAbility<?> instance = capability.getAbilityMap().get(animationAbilityType);
                // Instance must not be null and activatable
                if (instance != null && instance.canUse())
                {
                    // Try to activate the ability
                    capability.activateAbility(entity, animationAbilityType);

                    // Send a packet to the client with the updated ability
                    FriendlyByteBuf buf = PacketByteBufs.create();
                    // Packet layout: the first int is the entity's m_19879_ value and the second
                    // is the ability index; the client handler must read them in this same order.
                    buf.writeInt(entity.m_19879_());

                    // ArrayUtils.indexOf compares with equals, and AnimationAbilityType keeps
                    // Object identity, so the caller must pass the same static instance. For an
                    // array [SWING1, SWING2, SWING3] and SWING3 it writes 2; a type not in the
                    // array writes -1.
                    buf.writeInt(ArrayUtils.indexOf(capability.getAbilityTypesOnEntity(entity), animationAbilityType));
                    // The entity must be a ServerPlayer, otherwise this cast throws
                    // ClassCastException. The packet goes only to that player's client, after
                    // activateAbility has returned.
                    ServerPlayNetworking.send((ServerPlayer) entity, ModMessages.SEND_ABILITY_USE_ID, buf);
                }
            }
        }
    }

    // Send to server that I used an ability
    public <T extends Player> void sendPlayerTryAbilityMessage(T entity, AnimationAbilityType<?, ?> ability)
    {
        // Ensure our player is an actual player on the client
        if (entity.m_9236_().f_46443_ && entity instanceof LocalPlayer)
        {
            // The capability check also gates sending, so a player without the capability sends
            // nothing to the server.
            AnimationAbilityCapability.IAbilityCapability capability = this.getAbilityCapability(entity);

            // Ensure the capability exists
            if (capability != null)
            {
                // Send a packet to the server about what type of ability we're sending
                FriendlyByteBuf buf = PacketByteBufs.create();

                // Get the index of the ability we want to use
                buf.writeInt(ArrayUtils.indexOf(capability.getAbilityTypesOnEntity(entity), ability));
                // This client-to-server packet carries only the ability index with no entity
                // value, and it uses a separate channel id from the one used for server-to-client
                // replies.
                ClientPlayNetworking.send(ModMessages.SEND_ABILITY_PLAYER_USE_ID, buf);
            }
        }
    }

}
