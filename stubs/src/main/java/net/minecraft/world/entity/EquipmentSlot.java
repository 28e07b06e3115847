// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, HEAD, FEET, LEGS, CHEST, OFFHAND;
}
