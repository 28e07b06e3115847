// Stand-in for Minecraft 1.20.1: net.minecraft.client.player.AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public AbstractClientPlayer(net.minecraft.world.level.Level level, String name) { super(level, net.minecraft.core.BlockPos.f_121853_, 0.0F, name); }
    /**
     * Stays the wide Steve skin unless set; Minecraft looks the skin up from the player's info.
     */
    private ResourceLocation skin = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public AbstractClientPlayer(ClientLevel level, String name) {
        super(level, BlockPos.f_121853_, 0.0F, name);
    }

    // getSkinTextureLocation
    public ResourceLocation m_108560_() {
        return skin;
    }

    public void setSkinTextureLocation(ResourceLocation skin) {
        this.skin = skin;
    }
}
