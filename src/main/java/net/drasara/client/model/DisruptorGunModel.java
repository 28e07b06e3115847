/*
 * Applies recoil and zoom offsets to the disruptor's first-person model after its GeckoLib
 * keyframes. Zoom values from ClientEventHandler place the root "bone", and two static yaw and
 * roll values are eased toward recoil targets with a sine in-out curve. Position and pitch on the
 * "gun" bone come straight from the fire values. Zoom time then damps the whole "gun" bone before
 * its roll goes to CrossHairOverlay and ClientEventHandler.gunRootMove runs.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.DisruptorGun;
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

public class DisruptorGunModel extends GeoModel<DisruptorGun> {
    /**
     * Yaw and roll persist between frames: each call eases from the stored value and writes the
     * result back, so all instances of this model share them.
     */
    public static float fireRotY = 0;
    public static float fireRotZ = 0;
    @Override
    public ResourceLocation getAnimationResource(DisruptorGun gun) {
        return DawnOfTheFlood.loc("animations/gun/disruptor.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(DisruptorGun gun) {
        return DawnOfTheFlood.loc("geo/gun/disruptor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DisruptorGun gun) {
        return DawnOfTheFlood.loc("textures/gun/disruptor.png");
    }

    @Override
    public void setCustomAnimations(DisruptorGun animatable, long instanceId, AnimationState<DisruptorGun> animationState) {
        CoreGeoBone gunBone = this.getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = this.getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        // Each early return keeps the keyframed pose. Offsets apply only with a player, any
        // GunItem in the main hand, the IDLE animation and a perspective for which m_269069_ is
        // true.
        if(player == null) return;
        ItemStack heldItem = player.m_21205_();
        if (!(heldItem.m_41720_() instanceof GunItem)) return;
        if (!animationState.isCurrentAnimation(DisruptorGun.Animations.IDLE)) return;
        ItemDisplayContext type = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        if(!type.m_269069_()) return;
        // The min caps times at 0.48; an input of 0.5 gives 0.3.
        float times = 0.6f * (float)Math.min(Minecraft.m_91087_().m_91297_(),0.8);
        double zt = ClientEventHandler.zoomTime;
        double zp = ClientEventHandler.zoomPos;
        double zpz = ClientEventHandler.zoomPosZ;
        // Example: firePosZ 0.1 at times 0.48 gives fpz ≈ 0.62.
        double fpz = ClientEventHandler.firePosZ *13.0*times;
        double fp = ClientEventHandler.firePos;
        double fr = ClientEventHandler.fireRot;
        float posYalt = 0;
        float posX = 0;
        float posY = 0;
        float scaleZ = 0;
        float posZ = 0 ;

        // Only zpz contributes while these locals are zero: zpz = 1 gives Y = -0.7 and Z = 0.2 on
        // the root bone.
        gunBone.setPosX(posX*(float)zp);
        gunBone.setPosY(posY*(float)zp- (float) (0.5+0.2f*zpz)-posYalt);
        gunBone.setPosZ(posZ*(float)zp+(float)(0.2f*zpz));
        gunBone.setScaleZ(1-scaleZ*(float)zp);

        // Yaw steps with 0.5·times against 2·times for roll; both targets scale with
        // recoilHorizon.
        fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.3f*ClientEventHandler.recoilHorizon*fpz, 0.5f*times);
        fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, ClientEventHandler.recoilHorizon*(0.4f+0.5*fpz), 2f*times);

        gunBody.setPosX(-0.4f*(float)(ClientEventHandler.recoilHorizon*(0.5+ClientEventHandler.fireSpread*0.4)));
        gunBody.setPosY((float) (0.15f*fp + 0.18f*fr));
        // Unlike the eased values, Z and pitch are plain weighted sums with no memory between
        // frames: fp 0.2 with fr and fpz at 0 gives Z ≈ 0.39 and pitch 0.016.
        gunBody.setPosZ((float) (1.935*fp+0.16f*fr+0.925*fpz));
        gunBody.setRotX((float) (0.08f*fp+0.1f*fr+0.35f*fpz));
        gunBody.setRotY(fireRotY);
        gunBody.setRotZ(fireRotZ);

        // Damping reads the freshly set values, so it must follow them; at zt = 1, X keeps 60% and
        // Z 70%, and Y is halved and negated.
        gunBody.setPosX((float) (gunBody.getPosX()*(1-0.4*zt)));
        gunBody.setPosY((float) (gunBody.getPosY()*(-1+0.5*zt)));
        gunBody.setPosZ((float) (gunBody.getPosZ()*(1-0.3*zt)));

        // Rotation shares at zt = 1: 20% pitch, 30% yaw, 35% roll.
        gunBody.setRotX((float) (gunBody.getRotX()*(1-0.8*zt)));
        gunBody.setRotY((float) (gunBody.getRotY()*(1-0.7*zt)));
        gunBody.setRotZ((float) (gunBody.getRotZ()*(1-0.65*zt)));

        // The overlay receives the damped roll; gunRootMove runs last, after every bone write
        // here.
        CrossHairOverlay.gunRot = gunBody.getRotZ();
        ClientEventHandler.gunRootMove(this.getAnimationProcessor());
    }
}
