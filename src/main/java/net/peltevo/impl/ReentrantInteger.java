/*
 * Holds an int lock state, where lock writes 1, unlock writes 0 and setLocked stores any value
 * given.
 */
package net.peltevo.impl;

import java.io.Serializable;

import net.peltevo.annotation.Sync;

@Sync
public class ReentrantInteger implements Serializable {

    private int integerLock;

    public ReentrantInteger(int integerLock) {
        this.setLocked(integerLock);
    }

    /**
     * Returns the raw int, not a boolean, so a value set through setLocked, such as 5, comes back
     * unchanged until lock overwrites it with 1.
     */
    public int isLocked() {
        return integerLock;
    }

    public void lock() {
        this.integerLock = 1;
    }

    public void unlock() {
        this.integerLock = 0;
    }

    public void setLocked(int integerLock) {
        this.integerLock = integerLock;
    }

}
