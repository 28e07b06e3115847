/*
 * Drives the first-person idle pose of the M7 SMG model by moving two GeckoLib bones each frame
 * from aim and recoil values read off ClientEventHandler. Zoom values shift and scale the outer
 * "bone", while firing values push and tilt the inner "gun" bone. Both are then damped by zoom
 * progress. Two rotations are smoothed across frames in static fields. The final Z rotation is
 * handed to CrossHairOverlay, and the bone processor goes to ClientEventHandler.gunRootMove.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.M7SmgGun;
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

public class M7SmgGunModel extends GeoModel<M7SmgGun> {
    /**
     * Static, so every instance of this model shares one value; each idle frame passes it back
     * into the easing call as the start point, which is how the smoothing carries from frame to
     * frame.
     */
    static public float fireRotY = 0F;
    static public float fireRotZ = 0F;

    @Override
    public ResourceLocation getAnimationResource(M7SmgGun animatable) {
        return DawnOfTheFlood.loc("animations/gun/m7_smg.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(M7SmgGun animatable) {
        return DawnOfTheFlood.loc("geo/gun/m7_smg.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(M7SmgGun animatable) {
        return DawnOfTheFlood.loc("textures/gun/m7_smg.png");
    }

    @Override
    public void setCustomAnimations(M7SmgGun animatable, long instanceId, AnimationState animationState) {
        // Bones are fetched by name from the geo file on every call, so renaming "bone" or "gun"
        // there breaks this lookup.
        CoreGeoBone gunBone = getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        // No bone is written when there is no player or the main-hand item is not a GunItem.
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) return;

        if(animationState.isCurrentAnimation(M7SmgGun.Animations.IDLE)) {

            ItemDisplayContext displayContext = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            // Frames whose render perspective fails m_269069_ leave here, so only that perspective
            // gets the recoil and zoom offsets.
            if (!displayContext.m_269069_()) return;
            // The m_91297_ value is capped at 0.8, so times never exceeds 0.48 for non-negative
            // input; for example 0.5 gives 0.6 × 0.5 = 0.3, and it is used as the easing step and
            // to scale firePosZ.
            float times = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

            double zt = ClientEventHandler.zoomTime;
            double zp  = ClientEventHandler.zoomPos;
            double zpz = ClientEventHandler.zoomPosZ;

            // Example: firePosZ 0.1 with times 0.3 gives fpz = 20 × 0.1 × 0.3 = 0.6.
            double fpz = 20 * ClientEventHandler.firePosZ * times;
            double fp  = ClientEventHandler.firePos;
            double fr  = ClientEventHandler.fireRot;

            // Fully zoomed (zp = 1) the outer bone sits at X 5.8, Y 2.13 − 0.2·zpz, Z 4.5 +
            // 0.3·zpz, with Z scale 1 − 0.55 = 0.45; at zp = 0 it has no offset and a scale of 1.
            gunBone.setPosX(5.8f * (float) (zp));
            gunBone.setPosY(2.13f * (float) (zp) - (float) (0.2f * zpz));
            gunBone.setPosZ(4.5f * (float) (zp) + (float) (0.3f * zpz));
            gunBone.setScaleZ(1.0f - 0.55f * (float) (zp));

            fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.2f * ClientEventHandler.recoilHorizon * fpz, (0.5f * times));
            fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, (0.2f + 0.3 * fpz) * ClientEventHandler.recoilHorizon, (2.0f * times));

            gunBody.setPosX(-0.4f * (float) (ClientEventHandler.recoilHorizon * (0.5 + 0.4 * ClientEventHandler.fireSpread)));
            gunBody.setPosY((float) (0.15f * fp + 0.18f * fr));
            gunBody.setPosZ((float) (0.375f * fp + 0.44f * fr + 0.75f * fpz));
            gunBody.setRotX((float) (0.01f * fp + 0.05f * fr + 0.01f * fpz));
            gunBody.setRotY(fireRotY);
            gunBody.setRotZ(fireRotZ);

            // These lines read back the values set just above, so they must run after them. At zt
            // = 0, X and Z are kept and Y is negated; at zt = 1, X keeps 0.6 of its value, Z keeps
            // 0.7, and Y is multiplied by −0.5.
            gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.40 * zt)));
            gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.50 * zt)));
            gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.30 * zt)));

            gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.80 * zt)));
            gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.70 * zt)));
            gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zt)));
            // The overlay gets the Z rotation after zoom damping, so at zt = 1 it reads 0.35 of
            // fireRotZ.
            CrossHairOverlay.gunRot = gunBody.getRotZ();
            ClientEventHandler.gunRootMove(getAnimationProcessor());
        }
    }
}
