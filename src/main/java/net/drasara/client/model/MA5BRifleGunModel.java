/*
 * Moves two GeckoLib bones in the MA5B rifle model's first-person idle pose each frame, using zoom
 * and recoil values stored in ClientEventHandler. Local zoom coefficients are all zero, so the
 * outer "bone" keeps a fixed downward offset with small zpz shifts. The inner "gun" bone takes the
 * recoil push and tilt. The gun's offsets are damped by zoomTime before its Z rotation is copied
 * to CrossHairOverlay. Eased Y and Z rotations persist in static fields from one frame to the
 * next.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.MA5BRifleGun;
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

public class MA5BRifleGunModel extends GeoModel<MA5BRifleGun> {
    /**
     * Static and public: one value shared by all instances. Each idle frame reads it as the easing
     * start and stores the eased result back.
     */
    static public float fireRotY = 0F;
    static public float fireRotZ = 0F;

    @Override
    public ResourceLocation getAnimationResource(MA5BRifleGun animatable) {
        return DawnOfTheFlood.loc("animations/gun/ma5b_rifle.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(MA5BRifleGun animatable) {
        return DawnOfTheFlood.loc("geo/gun/ma5b_rifle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MA5BRifleGun animatable) {
        return DawnOfTheFlood.loc("textures/gun/ma5b_rifle.png");
    }

    @Override
    public void setCustomAnimations(MA5BRifleGun animatable, long instanceId, AnimationState animationState) {
        // Bone names must match the geo file; both are fetched fresh on every call.
        CoreGeoBone gunBone = getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        // Nothing is posed without a player holding a GunItem in the main hand.
        if (!(stack.m_41720_() instanceof GunItem)) return;

        if(animationState.isCurrentAnimation(MA5BRifleGun.Animations.IDLE)) {

            ItemDisplayContext displayContext = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            // Leaves before any bone is moved when m_269069_ is false for the perspective.
            if (!displayContext.m_269069_()) return;
            // times = 0.6 × min(m_91297_, 0.8), so it is at most 0.48 for non-negative input; for
            // example, 0.4 gives 0.24.
            float times = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

            double zt = ClientEventHandler.zoomTime;
            double zp  = ClientEventHandler.zoomPos;
            double zpz = ClientEventHandler.zoomPosZ;

            // With the factor 13, firePosZ 0.1 at times 0.24 gives fpz = 0.312.
            double fpz = 13 * ClientEventHandler.firePosZ * times;
            double fp  = ClientEventHandler.firePos;
            double fr  = ClientEventHandler.fireRot;

            // These coefficients are all 0, so zp has no effect on the outer bone. Its X stays 0,
            // its Z scale stays 1, and only zpz and the fixed 0.5 drop move it.
            float zpx = 0f;
            float zpy = 0f;
            float zsz = 0f;
            float zpz2 = 0f;

            float zpyA = 0F;

            gunBone.setPosX(zpx * (float) (zp));
            // Example: zpz = 0 gives Y = −0.5 and Z = 0; zpz = 1 gives Y = −0.7 and Z = 0.2.
            gunBone.setPosY(zpy * (float) (zp) - (float) (0.2f * zpz + 0.5) - zpyA);
            gunBone.setPosZ(zpz2 * (float) (zp) + (float) (0.2f * zpz));
            gunBone.setScaleZ(1.0f - zsz * (float) (zp));

            fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.2f * ClientEventHandler.recoilHorizon * fpz, (0.5f * times));
            // The Z target has a base of 0.2 × recoilHorizon even with no fire push, and it eases
            // four times faster than Y.
            fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, (0.2f + 0.3 * fpz) * ClientEventHandler.recoilHorizon, (2.0f * times));

            gunBody.setPosX(-0.4f * (float) (ClientEventHandler.recoilHorizon * (0.5 + 0.4 * ClientEventHandler.fireSpread)));
            gunBody.setPosY((float) (0.15f * fp + 0.18f * fr));
            // The forward push sums firePos, fireRot and the time-scaled fpz; for example, fp 1,
            // fr 0, fpz 0 gives 0.375.
            gunBody.setPosZ((float) (0.375f * fp + 0.44f * fr + 0.75f * fpz));
            gunBody.setRotX((float) (0.01f * fp + 0.05f * fr + 0.01f * fpz));
            gunBody.setRotY(fireRotY);
            gunBody.setRotZ(fireRotZ);

            // These lines rescale the values just set, so the order matters. At zt = 0 the Y
            // offset is negated, and at zt = 1 it becomes −0.5 times its value.
            gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.40 * zt)));
            gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.50 * zt)));
            gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.30 * zt)));

            gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.80 * zt)));
            gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.70 * zt)));
            gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zt)));
            // The overlay gets the Z rotation after zoom damping. ClientEventHandler.gunRootMove
            // then receives the same animation processor.
            CrossHairOverlay.gunRot = gunBody.getRotZ();
            ClientEventHandler.gunRootMove(getAnimationProcessor());
        }
    }
}
