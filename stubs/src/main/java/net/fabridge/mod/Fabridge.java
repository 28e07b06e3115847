// Stand-in for Fabridge: net.fabridge.mod.Fabridge.
package net.fabridge.mod;

// Exists so the library can be seen as present (MixinPlugin looks it up by name).
public final class Fabridge {
    public static final String MOD_ID = "fabridge";

    private Fabridge() {
    }
}
