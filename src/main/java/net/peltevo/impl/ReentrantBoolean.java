/*
 * Holds a single boolean flag that lock sets, unlock clears and setLocked assigns directly.
 */
package net.peltevo.impl;

import java.io.Serializable;

import net.peltevo.annotation.Sync;

@Sync
public class ReentrantBoolean implements Serializable {

    private boolean booleanLock;

    public ReentrantBoolean(boolean booleanLock) {
        this.setLocked(booleanLock);
    }

    public boolean isLocked() {
        return booleanLock;
    }

    /**
     * Keeps no count: two lock calls followed by a single unlock leave the flag false.
     */
    public void lock() {
        this.booleanLock = true;
    }

    public void unlock() {
        this.booleanLock = false;
    }

    public void setLocked(boolean booleanLock) {
        this.booleanLock = booleanLock;
    }

}
