/*
 * Lets implementers supply animate, with frame time and frame count defaulting to five.
 */
package net.peltevo.client.special;

public interface GeckoAnimatedTexture {
    default float getFrameTime() {
        return 5f;
    }

    default int maximumFrames() {
        return 5;
    }

    void animate();
}
