/*
 * Sets the first-person idle pose of the M7 SMG ODST model each frame by moving two GeckoLib bones
 * from zoom and recoil state kept in ClientEventHandler. The zoom amount (zoomPos) shifts the
 * outer "bone" and shrinks its Z scale. Fire position, fire rotation and horizontal recoil move
 * and tilt the inner "gun" bone. Every "gun" offset is then damped by zoomTime. The result goes to
 * CrossHairOverlay.gunRot, and the animation processor is passed on to
 * ClientEventHandler.gunRootMove. Y and Z rotation are smoothed through static fields that carry
 * over between frames.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.M7SmgODSTGun;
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

public class M7SmgODSTGunModel extends GeoModel<M7SmgODSTGun> {

    /**
     * Shared by all instances because it is static; it holds last frame's eased Y rotation and is
     * the starting value for this frame's easing.
     */
    static public float fireRotY = 0F;
    static public float fireRotZ = 0F;

    @Override
    public ResourceLocation getAnimationResource(M7SmgODSTGun animatable) {
        return DawnOfTheFlood.loc("animations/gun/m7_smg_odst.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(M7SmgODSTGun animatable) {
        return DawnOfTheFlood.loc("geo/gun/m7_smg_odst.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(M7SmgODSTGun animatable) {
        return DawnOfTheFlood.loc("textures/gun/m7_smg_odst.png");
    }

    @Override
    public void setCustomAnimations(M7SmgODSTGun animatable, long instanceId, AnimationState animationState) {
        // Both bones are looked up by their names in the geo file each call; the names must match
        // it.
        CoreGeoBone gunBone = getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        // The pose is left untouched unless there is a player holding a GunItem in the main hand.
        if (!(stack.m_41720_() instanceof GunItem)) return;

        // Only the IDLE animation gets these procedural offsets; during other animations the bones
        // are not changed here.
        if(animationState.isCurrentAnimation(M7SmgODSTGun.Animations.IDLE)) {

            ItemDisplayContext displayContext = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            // Any other render perspective, where m_269069_ is false, returns before the offsets
            // are applied.
            if (!displayContext.m_269069_()) return;
            // Example: an m_91297_ value of 1.0 is clamped to 0.8, giving times = 0.48, the
            // largest value for non-negative input.
            float times = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

            double zt = ClientEventHandler.zoomTime;
            double zp  = ClientEventHandler.zoomPos;
            double zpz = ClientEventHandler.zoomPosZ;

            // fpz grows with both the fire push and times; firePosZ 0.05 at times 0.48 gives 20 ×
            // 0.05 × 0.48 = 0.48.
            double fpz = 20 * ClientEventHandler.firePosZ * times;
            double fp  = ClientEventHandler.firePos;
            double fr  = ClientEventHandler.fireRot;

            gunBone.setPosX(5.8f * (float) (zp));
            // At zp = 1 and zpz = 0 the outer bone is raised by 2.33; zpz lowers it by 0.2 per
            // unit and pushes it forward by 0.3.
            gunBone.setPosY(2.33f * (float) (zp) - (float) (0.2f * zpz));
            gunBone.setPosZ(4.5f * (float) (zp) + (float) (0.3f * zpz));
            gunBone.setScaleZ(1.0f - 0.55f * (float) (zp));

            fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.2f * ClientEventHandler.recoilHorizon * fpz, (0.5f * times));
            // The Z rotation has a base of 0.2 × recoilHorizon even when fpz is 0, and its easing
            // step is four times the Y step (2.0 against 0.5 × times).
            fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, (0.2f + 0.3 * fpz) * ClientEventHandler.recoilHorizon, (2.0f * times));

            // Side offset depends only on recoilHorizon and fireSpread; for example, recoilHorizon
            // 1 and fireSpread 0 gives −0.4 × 0.5 = −0.2.
            gunBody.setPosX(-0.4f * (float) (ClientEventHandler.recoilHorizon * (0.5 + 0.4 * ClientEventHandler.fireSpread)));
            gunBody.setPosY((float) (0.15f * fp + 0.18f * fr));
            gunBody.setPosZ((float) (0.375f * fp + 0.44f * fr + 0.75f * fpz));
            gunBody.setRotX((float) (0.005f * fp + 0.05f * fr + 0.01f * fpz));
            gunBody.setRotY(fireRotY);
            gunBody.setRotZ(fireRotZ);

            // This damping rescales what was just written, so it must follow the setters above.
            // For example, a Z offset of 1.0 becomes 0.7 at zt = 1, and Y flips sign at zt = 0.
            gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.40 * zt)));
            gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.50 * zt)));
            gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.30 * zt)));

            gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.80 * zt)));
            gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.70 * zt)));
            gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zt)));
            // The crosshair reads the damped Z rotation, so it tracks the tilt as drawn.
            CrossHairOverlay.gunRot = gunBody.getRotZ();
            ClientEventHandler.gunRootMove(getAnimationProcessor());
        }
    }
}
