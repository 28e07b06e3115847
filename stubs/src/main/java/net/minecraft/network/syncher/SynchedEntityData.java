// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
