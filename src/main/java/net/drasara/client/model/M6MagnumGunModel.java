/*
 * Drives the M6 magnum's first-person recoil and zoom motion on top of its GeckoLib keyframes, and
 * hides its root bone at high zoom. Zoom values from ClientEventHandler place the root "bone". Yaw
 * and roll are eased with a sine in-out curve into shared statics, while position and pitch on the
 * "gun" bone are direct sums of the fire values. Zoom time damps the "gun" bone before its roll is
 * copied to CrossHairOverlay and ClientEventHandler.gunRootMove is called.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.M6MagnumGun;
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

public class M6MagnumGunModel extends GeoModel<M6MagnumGun> {
    /**
     * Eased yaw and roll carried across frames: each call eases from the stored value and keeps
     * the result, shared by every instance of this model.
     */
    public static float fireRotY = 0;
    public static float fireRotZ = 0;

    @Override
    public ResourceLocation getAnimationResource(M6MagnumGun gun) {
        return DawnOfTheFlood.loc("animations/gun/m6_magnum.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(M6MagnumGun gun) {
        return DawnOfTheFlood.loc("geo/gun/m6_magnum.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(M6MagnumGun gun) {
        return DawnOfTheFlood.loc("textures/gun/m6_magnum.png");
    }

    @Override
    public void setCustomAnimations(M6MagnumGun animatable, long instanceId, AnimationState<M6MagnumGun> animationState) {
        CoreGeoBone gunBone = getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = getAnimationProcessor().getBone("gun");
        boolean inFirstPersonPerspective = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        // Runs before the early returns, so the hidden flag is refreshed on every call, even
        // outside IDLE. The bone hides only when the first-person flag is set and zoomPos is above
        // 0.8.
        gunBone.setHidden(inFirstPersonPerspective && ClientEventHandler.zoomPos>0.8 );
        Player player = Minecraft.m_91087_().f_91074_;
        // The returns below leave the keyframed pose. Recoil needs a player, any GunItem in the
        // main hand, the IDLE animation and a perspective for which m_269069_ is true.
        if (player == null) return;
        ItemStack heldItem = player.m_21205_();
        if (!(heldItem.m_41720_() instanceof GunItem)) return;
        if (!animationState.isCurrentAnimation(M6MagnumGun.Animations.IDLE)) return;
        ItemDisplayContext type = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        if (!type.m_269069_()) return;
        // Capped at 0.6 × 0.8 = 0.48; an input of 0.5 gives 0.3.
        float times = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);
        double zt = ClientEventHandler.zoomTime;
        double zp = ClientEventHandler.zoomPos;
        double zpz = ClientEventHandler.zoomPosZ;
        // firePosZ 0.1 at times 0.48 gives fpz ≈ 0.62.
        double fpz = ClientEventHandler.firePosZ * 13.0 * times;
        double fp = ClientEventHandler.firePos;
        double fr = ClientEventHandler.fireRot;
        float posYalt = 0;
        float posX = 0;
        float posY = 0;
        float scaleZ = 0;
        float posZ = 0;

        // With the locals zero, zpz alone positions the root bone: zpz = 1 yields Y = -0.7, Z =
        // 0.2, X 0 and scale Z 1.
        gunBone.setPosX(posX * (float) zp);
        gunBone.setPosY(posY * (float) zp - (float) (0.5 + 0.2f * zpz) - posYalt);
        gunBone.setPosZ(posZ * (float) zp + (float) (0.2f * zpz));
        gunBone.setScaleZ(1 - scaleZ * (float) zp);

        // Both targets scale with recoilHorizon; yaw steps with 0.5·times and roll with 2·times.
        fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.3f * ClientEventHandler.recoilHorizon * fpz, 0.5f * times);
        fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, ClientEventHandler.recoilHorizon * (0.4f + 0.5 * fpz), 2f * times);

        // Sideways kick: recoilHorizon 1, fireSpread 0 gives X = -0.2; Z and pitch have no memory
        // between frames, e.g. fp 0.2 alone gives Z ≈ 0.39.
        gunBody.setPosX(-0.4f * (float) (ClientEventHandler.recoilHorizon * (0.5 + ClientEventHandler.fireSpread * 0.4)));
        gunBody.setPosY((float) (0.15f * fp + 0.18f * fr));
        gunBody.setPosZ((float) (1.935 * fp + 0.16f * fr + 0.925 * fpz));
        gunBody.setRotX((float) (0.08f * fp + 0.1f * fr + 0.35f * fpz));
        gunBody.setRotY(fireRotY);
        gunBody.setRotZ(fireRotZ);

        // Must follow the writes above since it reads them back; at zt = 1, X keeps 60% and Z 70%,
        // and Y is halved and negated.
        gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.4 * zt)));
        gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.5 * zt)));
        gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.3 * zt)));

        // At zt = 1: 20% pitch, 30% yaw, 35% roll remain.
        gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.8 * zt)));
        gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.7 * zt)));
        gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zt)));

        // The overlay sees the damped roll; gunRootMove runs after all bone writes.
        CrossHairOverlay.gunRot = gunBody.getRotZ();
        ClientEventHandler.gunRootMove(this.getAnimationProcessor());
    }
}
