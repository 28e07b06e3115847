/*
 * Poses the M90 shotgun model every frame: a "shell" bone shows only during the loading and SHIFT
 * animations, and in IDLE or SHIFT the "bone" and "gun" bones move from zoom and recoil values in
 * ClientEventHandler. Three rotations and three positions are eased across frames in static
 * fields. Their values are then scaled into the "gun" bone. The offsets are damped by zoomTime,
 * the Z rotation goes to CrossHairOverlay, and the bone processor is passed to
 * ClientEventHandler.gunRootMove.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.M90ShotgunGun;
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

public class M90ShotgunGunModel extends GeoModel<M90ShotgunGun> {

    /**
     * Each of these six static values is both the input and the output of its easing call every
     * frame, so they keep the recoil motion between frames and are shared by all instances.
     */
    static public float fireRotX = 0F;
    static public float fireRotY = 0F;
    static public float fireRotZ = 0F;
    static public float firePosY = 0F;
    static public float firePosX = 0F;
    static public float firePosZ = 0F;

    @Override
    public ResourceLocation getAnimationResource(M90ShotgunGun animatable) {
        return DawnOfTheFlood.loc("animations/gun/m90_shotgun.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(M90ShotgunGun animatable) {
        return DawnOfTheFlood.loc("geo/gun/m90_shotgun.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(M90ShotgunGun animatable) {
        return DawnOfTheFlood.loc("textures/gun/m90_shotgun.png");
    }

    @Override
    public void setCustomAnimations(M90ShotgunGun animatable, long instanceId, AnimationState animationState) {
        CoreGeoBone gunBone = getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) return;
        // The shell is hidden unless one of ITERATIVE_LOAD, ITERATIVE_LOAD2 or SHIFT is playing.
        // This runs before the perspective check below, so shell visibility is set in every
        // perspective.
        CoreGeoBone shell = getAnimationProcessor().getBone("shell");
        boolean anim =  animationState.isCurrentAnimation(M90ShotgunGun.Animations.ITERATIVE_LOAD) ||
                        animationState.isCurrentAnimation(M90ShotgunGun.Animations.ITERATIVE_LOAD2) ||
                        animationState.isCurrentAnimation(M90ShotgunGun.Animations.SHIFT)
                ;
        shell.setHidden(!anim);

        // SHIFT is included here as well as IDLE, so the recoil and zoom pose also applies while
        // SHIFT plays.
        if(animationState.isCurrentAnimation(M90ShotgunGun.Animations.SHIFT) || animationState.isCurrentAnimation(M90ShotgunGun.Animations.IDLE)) {

            ItemDisplayContext displayContext = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
            // Leaves early when m_269069_ is false for the perspective; the shell state above has
            // already been set by then.
            if (!displayContext.m_269069_()) return;
            // times is 0.6 × min(m_91297_, 0.8); for example 0.25 gives 0.15, which then drives
            // every easing step below.
            float times = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

            double zt = ClientEventHandler.zoomTime;
            double zp  = ClientEventHandler.zoomPos;
            double zpz = ClientEventHandler.zoomPosZ;

            // Scaled by 13; firePosZ 0.1 at times 0.48 gives fpz = 0.624.
            double fpz = 13 * ClientEventHandler.firePosZ * times;
            double fp  = ClientEventHandler.firePos;
            double fr  = ClientEventHandler.fireRot;

            // At zp = 1 the outer bone moves to X 3.5, Y 1.73 − 0.2·zpz, Z 2.5 + 0.3·zpz, and its
            // Z scale drops to 0.45.
            gunBone.setPosX(3.5f * (float) (zp));
            gunBone.setPosY(1.73f * (float) (zp) - (float) (0.2f * zpz));
            gunBone.setPosZ(2.5f * (float) (zp) + (float) (0.3f * zpz));
            gunBone.setScaleZ(1.0f - 0.55f * (float) (zp));

            // X and Y rotations share a target of 0.3 × recoilHorizon × fpz but use different
            // steps, 1.75 × times against 0.5 × times. The Z target keeps a base of 0.4 ×
            // recoilHorizon.
            fireRotX = (float) GeckoEasingCurves.easeIn(fireRotX, 0.3f * ClientEventHandler.recoilHorizon * fpz, (1.75f * times));
            fireRotY = (float) GeckoEasingCurves.easeIn(fireRotY, 0.3f * ClientEventHandler.recoilHorizon * fpz, (0.5f * times));
            fireRotZ = (float) GeckoEasingCurves.easeIn(fireRotZ, (0.4f + 0.1 * fpz) * ClientEventHandler.recoilHorizon, (2.0f * times));

            // Positions ease toward targets that keep a base offset at zero fire (0.3, 0.5 and 0.2
            // times recoilHorizon). Z uses fpz while X and Y use firePos.
            firePosX = (float) GeckoEasingCurves.easeInSine(firePosX, (0.3f + 0.5f * fp) * ClientEventHandler.recoilHorizon, (2.0f * times));
            firePosY = (float) GeckoEasingCurves.easeInSine(firePosY, (0.5f + 0.5f * fp) * ClientEventHandler.recoilHorizon, (2.0f * times));
            firePosZ = (float) GeckoEasingCurves.easeInSine(firePosZ, (0.2f + 0.5f * fpz) * ClientEventHandler.recoilHorizon, (2.0f * times));

            // The eased positions are scaled hard here; for example, firePosX 0.1 with fireSpread
            // 0 gives −1.0.
            gunBody.setPosX((float) (firePosX * (-10f + 0.4 * ClientEventHandler.fireSpread)));
            gunBody.setPosY((float) (firePosY * -20.f * fr));
            // Math.abs keeps the Z push and the X tilt non-negative before zoom damping, whatever
            // the sign of recoilHorizon.
            gunBody.setPosZ(Math.abs(firePosZ * 100.f));
            gunBody.setRotX(Math.abs(fireRotX * -6.f));
            gunBody.setRotY(fireRotY);
            gunBody.setRotZ(fireRotZ);

            // Reads back the values set above and damps them by zoom progress; at zt = 1, X keeps
            // 0.6 of its value, Z keeps 0.7, Y becomes −0.5 times its value, and the rotations
            // keep 0.2, 0.3 and 0.35.
            gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.40 * zt)));
            gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.50 * zt)));
            gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.30 * zt)));

            gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.80 * zt)));
            gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.70 * zt)));
            gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zt)));
            // The crosshair receives the damped Z rotation.
            CrossHairOverlay.gunRot = gunBody.getRotZ();
            ClientEventHandler.gunRootMove(getAnimationProcessor());
        }
    }
}
