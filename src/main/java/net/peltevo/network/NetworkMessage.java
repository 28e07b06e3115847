/*
 * Marks a message type with the side, client or server, that it reports through networkType.
 */
package net.peltevo.network;

public interface NetworkMessage {

    NetworkType networkType();
}
