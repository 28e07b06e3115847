// Stand-in for ClockworkLib: net.asestefan.api.ClockworkLib.
package net.asestefan.api;

// Exists so the library can be seen as present (MixinPlugin looks it up by name).
public final class ClockworkLib {
    public static final String MOD_ID = "clockworklib";

    private ClockworkLib() {
    }
}
