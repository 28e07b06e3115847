/*
 * Contract with one method, syncMotion, for entities that handle their own motion synchronization.
 */
package net.drasara.projectiles;

public interface CustomSyncMotionEntity {
    void syncMotion();
}
