/*
 * Four switches that the camera copies into its synced data when created.
 */
package net.peltevo.client.special.cameravfx;

public record CameraOptions(boolean hideHud,
                            boolean invisToEntities,
                            boolean lockedCamera,
                            boolean obstructedMovement) {
}
