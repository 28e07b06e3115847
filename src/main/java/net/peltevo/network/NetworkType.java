/*
 * The two sides a NetworkMessage can report: CLIENT or SERVER.
 */
package net.peltevo.network;

public enum NetworkType {
    CLIENT,
    SERVER
}
