/*
 * Immutable holder for one bone's health value, fixed when the object is built.
 */
package net.peltevo.bone;

import net.peltevo.annotation.Sync;

@Sync
public class PlayerBone {

    protected final int health;

    public PlayerBone(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

}
