/*
 * Pairs a camera animation name with its length in ticks.
 */
package net.peltevo.client.special.cameravfx;

public record CameraAnimation(String animationName,
                              int animationLength) {
}
