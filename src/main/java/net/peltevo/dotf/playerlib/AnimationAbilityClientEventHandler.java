/*
 * On each client render tick, passes the event to every ability in the local player's ability
 * capability. It skips the tick while there is no player or no capability, and it does not filter
 * by phase, so each ability receives both the START and END postings.
 */
package net.peltevo.dotf.playerlib;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public enum AnimationAbilityClientEventHandler {
    INSTANCE;

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event)
    {
        Player player = Minecraft.m_91087_().f_91074_;
        if(player == null)
        {
            return;
        }
        AnimationAbilityCapability.IAbilityCapability capability = AnimationAbilityHandler.INSTANCE.getAbilityCapability(player);

        if (capability == null) {
            return;
        }
        for (DOTFAbility<? extends LivingEntity> ability : capability.getAbilities())
        {
            ability.onRenderTick(event);
        }
    }
}
