/*
 * Adds procedural recoil and zoom motion for the CQS48 shotgun in first person, on top of its
 * GeckoLib keyframes. Each call reads shared zoom and fire values from ClientEventHandler and
 * places the root "bone" from zoom. It then eases six static recoil values toward targets scaled
 * by recoilHorizon and writes them onto the "gun" bone, then damps that bone by zoom time. The
 * final roll goes to CrossHairOverlay before ClientEventHandler.gunRootMove runs last.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.CQS48ShotgunGun;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class CQS48ShotgunGunModel extends GeoModel<CQS48ShotgunGun> {
    /**
     * Six eased values kept across frames: each call passes the stored value into its easing curve
     * and saves the result, so every instance of this model shares them.
     */
    public static float fireRotX = 0;
    public static float fireRotY = 0;
    public static float fireRotZ = 0;
    public static float firePosY = 0;
    public static float firePosX = 0;
    public static float firePosZ = 0;

    @Override
    public ResourceLocation getAnimationResource(CQS48ShotgunGun gun) {
        return DawnOfTheFlood.loc("animations/gun/cqs48_shotgun.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(CQS48ShotgunGun gun) {
        return DawnOfTheFlood.loc("geo/gun/cqs48_shotgun.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CQS48ShotgunGun gun) {
        return DawnOfTheFlood.loc("textures/gun/cqs48_shotgun.png");
    }

    @Override
    public void setCustomAnimations(CQS48ShotgunGun animatable, long instanceId, AnimationState<CQS48ShotgunGun> animationState) {
        CoreGeoBone gunBone = this.getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = this.getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        // The early returns leave the keyframed pose untouched. Custom motion needs a player, any
        // GunItem in the main hand, either the SHIFT or IDLE animation, and a perspective for
        // which m_269069_ is true.
        if(player == null) return;
        ItemStack heldItem = player.m_21205_();
        if (!(heldItem.m_41720_() instanceof GunItem)) return;
        if (!(animationState.isCurrentAnimation(CQS48ShotgunGun.Animations.SHIFT) || animationState.isCurrentAnimation(CQS48ShotgunGun.Animations.IDLE))) return;
        ItemDisplayContext type = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        if(!type.m_269069_()) return;
        // Capped step factor: with the input at 0.8 or above, times = 0.48, and an input of 0.5
        // gives 0.3.
        float times = 0.6f * (float)Math.min(Minecraft.m_91087_().m_91297_(),0.8);
        double zt = ClientEventHandler.zoomTime;
        double zp = ClientEventHandler.zoomPos;
        double zpz = ClientEventHandler.zoomPosZ;
        // Recoil depth scaled by times: firePosZ 0.1 at times 0.48 gives fpz ≈ 0.62.
        double fpz = ClientEventHandler.firePosZ *13.0*times;
        double fp = ClientEventHandler.firePos;
        double fr = ClientEventHandler.fireRot;
        float posYalt = 0;
        float posX = 0;
        float posY = 0;
        float scaleZ = 0;
        float posZ = 0 ;

        // The zeroed locals leave zpz as the only input: zpz = 1 puts the root bone at Y = -0.7
        // and Z = 0.2, with X 0 and scale Z 1.
        gunBone.setPosX(posX*(float)zp);
        gunBone.setPosY(posY*(float)zp- (float) (0.5+0.2f*zpz)-posYalt);
        gunBone.setPosZ(posZ*(float)zp+(float)(0.2f*zpz));
        gunBone.setScaleZ(1-scaleZ*(float)zp);

        // Pitch steps with 1.75·times, yaw with 0.5·times and roll with 2·times. The three
        // position values use the sine curve, and X and Y take their targets from firePos, not
        // fpz.
        fireRotX = (float) GeckoEasingCurves.easeIn(fireRotX, 0.3f  *ClientEventHandler.recoilHorizon*fpz, 1.75f*times);
        fireRotY = (float) GeckoEasingCurves.easeIn(fireRotY, 0.3f*ClientEventHandler.recoilHorizon*fpz, 0.5f*times);
        fireRotZ = (float) GeckoEasingCurves.easeIn(fireRotZ, ClientEventHandler.recoilHorizon*(0.4f+0.1*fpz), 2f*times);
        firePosX = (float) GeckoEasingCurves.easeInSine(firePosX, ClientEventHandler.recoilHorizon*(0.3f+0.5*fp), 2f*times);
        firePosY = (float) GeckoEasingCurves.easeInSine(firePosY, ClientEventHandler.recoilHorizon*(0.5+0.5*fp), 2f*times);
        firePosZ = (float) GeckoEasingCurves.easeInSine(firePosZ, ClientEventHandler.recoilHorizon*(0.2f+0.5*fpz), 2f*times);

        // Large multipliers turn the small eased values into bone offsets: firePosX 0.1 with
        // fireSpread 0 gives X = -0.7. Z and pitch take absolute values, so neither goes negative.
        gunBody.setPosX((float) (firePosX*(-7.0f+ClientEventHandler.fireSpread*0.4)));
        gunBody.setPosY((float) (firePosY*-35f*fr ));
        gunBody.setPosZ(Math.abs(140*firePosZ));
        gunBody.setRotX(Math.abs(-10f*fireRotX));
        gunBody.setRotY(fireRotY);
        gunBody.setRotZ(fireRotZ);

        // Damping must follow the writes above because it reads them back; at zt = 1, X keeps 60%,
        // Z 70%, and Y is halved and negated (at zt = 0 it is only negated).
        gunBody.setPosX((float) (gunBody.getPosX()*(1-0.4*zt)));
        gunBody.setPosY((float) (gunBody.getPosY()*(-1+0.5*zt)));
        gunBody.setPosZ((float) (gunBody.getPosZ()*(1-0.3*zt)));

        // At zt = 1, pitch keeps 20%, yaw 30% and roll 35%.
        gunBody.setRotX((float) (gunBody.getRotX()*(1-0.8*zt)));
        gunBody.setRotY((float) (gunBody.getRotY()*(1-0.7*zt)));
        gunBody.setRotZ((float) (gunBody.getRotZ()*(1-0.65*zt)));


        // Uses the roll after zoom damping.
        CrossHairOverlay.gunRot = gunBody.getRotZ();
       ClientEventHandler.gunRootMove(this.getAnimationProcessor());
    }
}
