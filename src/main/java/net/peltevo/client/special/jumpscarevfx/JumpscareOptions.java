/*
 * Settings that JumpscareLocator copies into its synced data; jumpscareSound is used only by
 * createJumpscare and never stored on the entity.
 */
package net.peltevo.client.special.jumpscarevfx;

import net.minecraft.sounds.SoundEvent;

public record JumpscareOptions(String jumpscareName, int jumpscareDuration, int imageWidth, int imageHeight, int imageX,
                               int imageY, boolean invisToEntities, boolean obstructedMovement, boolean animatedJumpscare, SoundEvent jumpscareSound) {
}
