// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.callback.CallbackInfo.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public String getId() {
        return name;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Mixin throws its own CancellationException here, whereas this stub throws
        // IllegalStateException.
        if (!cancellable)
            throw new IllegalStateException("The call " + name + " is not cancellable.");
        cancelled = true;
    }

    @Override
    public String toString() {
        return "CallbackInfo[TYPE=" + getClass().getSimpleName() + ",NAME=" + name + ",CANCELLABLE=" + cancellable + "]";
    }
}
