/*
 * Spawns a gnasher form in the shared level, connects client-side networking to a server player
 * and sends two hitbox sync messages for it: one giving the head a new position, and one for a
 * part name the entity lacks. After one tick of the gnasher, the head's stored global position and
 * its entity position both equal the sent point, and the tail's is (0, 0, 0).
 */
package net.peltevo.network.messages.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.EntityRegistry;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The client's bone position of a part reaches the server's part, whose hitbox follows it on the next tick. */
class SetupPartEntityBoxMessageTest {
    @Test
    void theNamedPartTakesTheSentPosition() {
        ServerLevel level = TestHost.level();
        GnasherFormEntity gnasher = EntityRegistry.GNASHER_FORM.get().m_20615_(level);
        gnasher.m_6034_(7020, 64, 0);
        level.m_7967_(gnasher);
        // Links client-side sends to this server player, so the C2S sync calls below reach the
        // server's handler.
        ClientPlayNetworking.connect(TestHost.minecraftServer(), new ServerPlayer(TestHost.minecraftServer(), level, "t7"), null, null);
        try {
            ServerNetworkHandler.sendC2SSyncServerHitbox("head", new Vector3f(7021, 65.5F, 2), gnasher.m_19879_());
            ServerNetworkHandler.sendC2SSyncServerHitbox("wing", new Vector3f(0, 0, 0), gnasher.m_19879_()); // no such part
            gnasher.m_8119_();
            assertEquals(new Vector3f(7021, 65.5F, 2), gnasher.head.getGlobalPos());
            // 65.5F is exact in binary, so widening it to a double compares exactly equal to 65.5.
            assertEquals(new Vec3(7021, 65.5, 2), gnasher.head.m_20182_());
            assertEquals(new Vector3f(0, 0, 0), gnasher.tail.getGlobalPos());
        } finally {
            // Disconnects and removes the gnasher, including from FLOOD_FORMS, so later tests in
            // the shared level do not find it.
            ClientPlayNetworking.connect(null, null, null, null);
            gnasher.m_146870_();
            EntityRegistry.FLOOD_FORMS.remove(gnasher);
        }
    }
}
