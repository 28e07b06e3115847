/*
 * Holds channel identifiers in the dotf namespace for messages whose IDs are not kept on their own
 * class. A sender and a receiver match only when they use the same constant.
 */
package net.peltevo.network.messages;

import net.minecraft.resources.ResourceLocation;

public class ModMessages {

    public static final ResourceLocation SEND_GUN_SOUND_ID = new ResourceLocation("dotf",
                                                                                  "send_gun_sound");
    public static final ResourceLocation SEND_GUN_RECOIL_ID = new ResourceLocation("dotf",
                                                                                   "send_gun_recoil");
    public static final ResourceLocation SEND_GUN_PLAY_ANIMATION_ID = new ResourceLocation(
            "dotf",
            "send_gun_play_animation");
    public static final ResourceLocation SEND_ABILITY_USE_ID = new ResourceLocation("dotf",
                                                                                    "send_ability_use");

    /**
     * The server registers this channel for PlayerUseAbilityMessage, while SEND_ABILITY_USE_ID is
     * the channel on which the client receives UseAbilityMessage.
     */
    public static final ResourceLocation SEND_ABILITY_PLAYER_USE_ID = new ResourceLocation(
            "dotf",
            "send_ability_player_use");
}
