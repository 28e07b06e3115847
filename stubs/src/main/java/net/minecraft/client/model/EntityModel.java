// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

/**
 * Unlike Minecraft's EntityModel, declares no setupAnim or other members.
 */
public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.Model {
}
