/*
 * Registers the server-side receivers for the grenade, melee weapon, hitbox, workbench and ability
 * channels, after running GeckoTemplateLoader.init. It also holds the client-side helpers that
 * build the matching payloads. Each helper writes its fields into a packet buffer in a fixed order
 * and sends it on a channel whose receiver is registered here, so the write order must match what
 * that receiver reads. Several helpers send an empty buffer, where the channel ID alone carries
 * the event.
 */
package net.peltevo.network;

import net.fabridge.fabricmc.api.ModInitializer;
import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.client.special.GeckoTemplateLoader;
import net.peltevo.network.messages.ModMessages;
import net.peltevo.network.messages.server.BloodbladeAttackMessage;
import net.peltevo.network.messages.server.BloodbladeDamageMessage;
import net.peltevo.network.messages.server.EnergyStaveAttackMessage;
import net.peltevo.network.messages.server.EnergyStaveDamageMessage;
import net.peltevo.network.messages.server.EnergySwordAttackMessage;
import net.peltevo.network.messages.server.EnergySwordDamageMessage;
import net.peltevo.network.messages.server.FragmentGrenadeMessage;
import net.peltevo.network.messages.server.FragmentTickMessage;
import net.peltevo.network.messages.server.GravityHammerAttackMessage;
import net.peltevo.network.messages.server.GravityHammerDamageMessage;
import net.peltevo.network.messages.server.GunWorkbenchMessage;
import net.peltevo.network.messages.server.PlasmaGrenadeMessage;
import net.peltevo.network.messages.server.PlasmaTickMessage;
import net.peltevo.network.messages.server.PlayerUseAbilityMessage;
import net.peltevo.network.messages.server.SetupPartEntityBoxMessage;

import org.joml.Vector3f;

public class ServerNetworkHandler implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs before any receiver is registered, so the loader is set up before any of these
        // handlers can fire.
        GeckoTemplateLoader.init();

        ServerPlayNetworking.registerGlobalReceiver(PlasmaGrenadeMessage.ID, PlasmaGrenadeMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(PlasmaTickMessage.ID, PlasmaTickMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(FragmentGrenadeMessage.ID, FragmentGrenadeMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(FragmentTickMessage.ID, FragmentTickMessage::receive);

        ServerPlayNetworking.registerGlobalReceiver(EnergySwordAttackMessage.ID, EnergySwordAttackMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(EnergySwordDamageMessage.ID, EnergySwordDamageMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(BloodbladeAttackMessage.ID, BloodbladeAttackMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(BloodbladeDamageMessage.ID, BloodbladeDamageMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(GravityHammerAttackMessage.ID, GravityHammerAttackMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(GravityHammerDamageMessage.ID, GravityHammerDamageMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(EnergyStaveAttackMessage.ID, EnergyStaveAttackMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(EnergyStaveDamageMessage.ID, EnergyStaveDamageMessage::receive);

        ServerPlayNetworking.registerGlobalReceiver(SetupPartEntityBoxMessage.ID, SetupPartEntityBoxMessage::receive);
        ServerPlayNetworking.registerGlobalReceiver(GunWorkbenchMessage.ID, GunWorkbenchMessage::receive);

        // This channel's ID comes from ModMessages rather than from the message class, unlike
        // every other receiver registered here.
        ServerPlayNetworking.registerGlobalReceiver(ModMessages.SEND_ABILITY_PLAYER_USE_ID,
                                                    PlayerUseAbilityMessage::receive);
    }

    /**
     * Sends an empty buffer, so the channel alone signals the event and the receiver has no field
     * to read.
     */
    public static void sendC2SSendPlasmaGrenade() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(PlasmaGrenadeMessage.ID, buf);
    }

    /**
     * Writes throwTicks as a 4-byte int, which is the payload's only field.
     */
    public static void sendC2SSendPlasmaTick(int throwTicks) {
        FriendlyByteBuf buf = PacketByteBufs.create();

        buf.writeInt(throwTicks);
        ClientPlayNetworking.send(PlasmaTickMessage.ID, buf);
    }

    public static void sendC2SSendFragmentGrenade() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(FragmentGrenadeMessage.ID, buf);
    }

    public static void sendC2SSendFragmentTick(int throwTicks) {
        FriendlyByteBuf buf = PacketByteBufs.create();

        buf.writeInt(throwTicks);
        ClientPlayNetworking.send(FragmentTickMessage.ID, buf);
    }

    /**
     * Appends to a buffer the caller supplies, so anything the caller already wrote comes first.
     * The 4-byte attackTicks and the 1-byte attackID follow, adding 5 bytes; for example,
     * attackTicks 12 and attackID 2 add 00 00 00 0C and then 02.
     */
    public static void sendC2SSendEnergySwordAttack(final FriendlyByteBuf buf, int attackTicks, byte attackID) {
        buf.writeInt(attackTicks);
        buf.writeByte(attackID);
        ClientPlayNetworking.send(EnergySwordAttackMessage.ID, buf);
    }

    /**
     * Empty payload, like the other damage helpers; only the channel ID carries the event.
     */
    public static void sendC2SSendEnergySwordDamage() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(EnergySwordDamageMessage.ID, buf);
    }

    /**
     * Same layout as the energy sword attack: the caller's buffer, then the int attackTicks, then
     * the byte attackID.
     */
    public static void sendC2SSendBloodbladeAttack(final FriendlyByteBuf buf, int attackTicks, byte attackID) {
        buf.writeInt(attackTicks);
        buf.writeByte(attackID);
        ClientPlayNetworking.send(BloodbladeAttackMessage.ID, buf);
    }

    public static void sendC2SSendBloodbladeDamage() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(BloodbladeDamageMessage.ID, buf);
    }

    /**
     * Same caller-buffer, int, then byte layout as the other attack helpers.
     */
    public static void sendC2SSendGravityHammerAttack(final FriendlyByteBuf buf, int attackTicks, byte attackID) {
        buf.writeInt(attackTicks);
        buf.writeByte(attackID);
        ClientPlayNetworking.send(GravityHammerAttackMessage.ID, buf);
    }

    public static void sendC2SSendGravityHammerDamage() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(GravityHammerDamageMessage.ID, buf);
    }

    /**
     * Same caller-buffer, int, then byte layout as the other attack helpers.
     */
    public static void sendC2SSendEnergyStaveAttack(final FriendlyByteBuf buf, int attackTicks, byte attackID) {
        buf.writeInt(attackTicks);
        buf.writeByte(attackID);
        ClientPlayNetworking.send(EnergyStaveAttackMessage.ID, buf);
    }

    public static void sendC2SSendEnergyStaveDamage() {
        FriendlyByteBuf buf = PacketByteBufs.create();

        ClientPlayNetworking.send(EnergyStaveDamageMessage.ID, buf);
    }

    /**
     * Writes the registry name with m_130085_ and then the position with m_130064_, so the
     * workbench receiver must read them in that order.
     */
    public static void sendC2SGunWorkbench(ResourceLocation registryName, BlockPos pos) {
        FriendlyByteBuf buf = PacketByteBufs.create();

        buf.m_130085_(registryName);
        buf.m_130064_(pos);

        ClientPlayNetworking.send(GunWorkbenchMessage.ID, buf);
    }

    /**
     * Writes partName, then globalPos, then entityId as a 4-byte int. The receiver must read the
     * string, the vector and the int in this order.
     */
    public static void sendC2SSyncServerHitbox(String partName, Vector3f globalPos, int entityId) {
        FriendlyByteBuf buf = PacketByteBufs.create();

        buf.m_130070_(partName);
        buf.m_269582_(globalPos);
        buf.writeInt(entityId);

        ClientPlayNetworking.send(SetupPartEntityBoxMessage.ID, buf);
    }

    public static void registerServerNetwork() {
        // Static entry point to the same setup. Each call runs GeckoTemplateLoader.init again and
        // registers all fifteen receivers again.
        new ServerNetworkHandler().onInitialize();
    }
}
