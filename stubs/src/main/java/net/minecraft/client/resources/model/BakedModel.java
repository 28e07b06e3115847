// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.model.BakedModel.
package net.minecraft.client.resources.model;

// No item models are baked here; a BakedModel is only passed along.
public interface BakedModel {
}
