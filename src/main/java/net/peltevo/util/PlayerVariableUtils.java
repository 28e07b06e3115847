/*
 * Per-player accessors for a kill count and for flags covering invincibility, a hidden HUD, a
 * locked camera and blocked movement.
 */
package net.peltevo.util;

public interface PlayerVariableUtils {
    int IgetKills();
    void IsetKills(int kills);
    boolean isInvincible();
    void setInvincible(boolean invincible);
    boolean hasHudHidden();
    void setHudHidden(boolean hidden);
    boolean hasCameraLocked();
    void setCameraLocked(boolean locked);
    boolean movementBlocked();
    void setMovementBlocked(boolean block);
}
