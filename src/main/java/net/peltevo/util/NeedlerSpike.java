/*
 * Getter and setter pair for a count of needler spikes shot.
 */
package net.peltevo.util;

public interface NeedlerSpike {
    int IgetNeedlerSpikesShot();
    void IsetNeedlerSpikesShot(int spikesShot);
}
