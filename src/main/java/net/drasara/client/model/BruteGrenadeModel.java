/*
 * Supplies GeckoLib with the grenade projectile's animation, geometry and texture locations, and
 * on each custom-animation pass shows or hides its single "brute_grenade" bone from the local
 * player's distance and the entity's tick count.
 */
package net.drasara.client.model;

import net.drasara.projectiles.BruteGrenadeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BruteGrenadeModel extends GeoModel<BruteGrenadeEntity> {

    @Override
    public ResourceLocation getAnimationResource(BruteGrenadeEntity bruteGrenadeEntity) {
        return DawnOfTheFlood.loc("animations/brute_grenade.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BruteGrenadeEntity bruteGrenadeEntity) {
        return DawnOfTheFlood.loc("geo/brute_grenade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BruteGrenadeEntity bruteGrenadeEntity) {
        // Reuses the gun's texture sheet, the same path that BruteShotGunModel returns.
        return DawnOfTheFlood.loc("textures/gun/brute_shot.png");
    }

    @Override
    public void setCustomAnimations(BruteGrenadeEntity animatable, long instanceId, AnimationState<BruteGrenadeEntity> animationState) {
        CoreGeoBone coreGeoBone = this.getAnimationProcessor().getBone("brute_grenade");
        // With no player, setHidden is not called, so the bone keeps whatever hidden state it last
        // had.
        Player player = Minecraft.m_91087_().f_91074_;

        // Hide the grenade while it is close to the local player or on its first tick
        if(player != null)
            coreGeoBone.setHidden((animatable.m_20182_().m_82554_(player.m_20182_()) < 3 || animatable.f_19797_ < 1));
    }
}
