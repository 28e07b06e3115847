// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.Model.
package net.minecraft.client.model;

public abstract class Model {
}
