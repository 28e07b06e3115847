// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    // leftSleeve
    public final ModelPart f_103374_ = new ModelPart();
    // rightSleeve
    public final ModelPart f_103375_ = new ModelPart();
    private final boolean slim;

    /**
     * Takes no ModelPart root, unlike Minecraft's PlayerModel(ModelPart, boolean).
     */
    public PlayerModel(boolean slim) {
        this.slim = slim;
    }

    public boolean isSlim() {
        return slim;
    }
}
