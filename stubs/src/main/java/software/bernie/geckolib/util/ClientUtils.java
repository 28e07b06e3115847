// Stand-in for GeckoLib 4: software.bernie.geckolib.util.ClientUtils.
package software.bernie.geckolib.util;

import net.minecraft.world.entity.player.Player;

public final class ClientUtils {
    // The client's own player; set by the host when a client player exists (null otherwise).
    public static Player clientPlayer;

    private ClientUtils() {
    }

    /**
     * GeckoLib reads Minecraft's client player; this stub returns the field.
     */
    public static Player getClientPlayer() {
        return clientPlayer;
    }
}
