/*
 * Layers first-person recoil and zoom motion for the brute shot gun on top of its GeckoLib
 * keyframes. Each call reads shared zoom and fire values from ClientEventHandler and places the
 * root "bone" from zoom alone. It then eases three static recoil values toward targets and applies
 * them to the "gun" bone, then damps that bone by zoom time. The barrel, the crosshair overlay's
 * rotation and ClientEventHandler.gunRootMove come last, in that order.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.BruteShotGun;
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

public class BruteShotGunModel extends GeoModel<BruteShotGun> {
    /**
     * Eased recoil state carried between frames: each call feeds the stored value back into the
     * easing curve and saves the result, so one value is shared by every instance of this model.
     */
    public static float fireRotY = 0;
    public static float fireRotZ = 0;
    public static float firePosZ = 0;
    @Override
    public ResourceLocation getAnimationResource(BruteShotGun gun) {
        return DawnOfTheFlood.loc("animations/gun/brute_shot.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BruteShotGun gun) {
        return DawnOfTheFlood.loc("geo/gun/brute_shot.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BruteShotGun gun) {
        return DawnOfTheFlood.loc("textures/gun/brute_shot.png");
    }

    @Override
    public void setCustomAnimations(BruteShotGun animatable, long instanceId, AnimationState<BruteShotGun> animationState) {
        CoreGeoBone gunBone = this.getAnimationProcessor().getBone("bone");
        CoreGeoBone gunBody = this.getAnimationProcessor().getBone("gun");
        Player player = Minecraft.m_91087_().f_91074_;
        // Each early return leaves the bones as the keyframes set them. Custom motion runs only
        // with a player present, any GunItem in the main hand, the IDLE animation playing and a
        // perspective for which m_269069_ is true.
        if(player == null) return;
        ItemStack heldItem = player.m_21205_();
        if (!(heldItem.m_41720_() instanceof GunItem)) return;
        if (!animationState.isCurrentAnimation(BruteShotGun.Animations.IDLE)) return;
        ItemDisplayContext type = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
        if(!type.m_269069_()) return;
        // times scales every easing step and fpz, and the min caps it at 0.6 × 0.8 = 0.48, while
        // an input of 0.5 gives 0.3.
        float times = 0.6f * (float)Math.min(Minecraft.m_91087_().m_91297_(),0.8);
        double zt = ClientEventHandler.zoomTime;
        double zp = ClientEventHandler.zoomPos;
        double zpz = ClientEventHandler.zoomPosZ;
        // fpz grows with times: firePosZ 0.1 at times 0.48 gives fpz ≈ 0.62.
        double fpz = ClientEventHandler.firePosZ *13.0*times;
        double fp = ClientEventHandler.firePos;
        double fr = ClientEventHandler.fireRot;
        float posYalt = 0;
        float posX = 0;
        float posY = 0;
        float scaleZ = 0;
        float posZ = 0 ;

        // With these locals at zero, only zpz moves the root bone: zpz = 1 gives Y = -0.7 and Z =
        // 0.2, while X stays 0 and scale Z stays 1.
        gunBone.setPosX(posX*(float)zp);
        gunBone.setPosY(posY*(float)zp- (float) (0.5+0.2f*zpz)-posYalt);
        gunBone.setPosZ(posZ*(float)zp+(float)(0.2f*zpz));
        gunBone.setScaleZ(1-scaleZ*(float)zp);

        // All three targets scale with recoilHorizon; yaw steps with 0.5·times while roll and the
        // Z push step with 2·times.
        fireRotY = (float) GeckoEasingCurves.easeIn(fireRotY, 0.2f*ClientEventHandler.recoilHorizon*fpz, 0.5f*times);
        fireRotZ = (float) GeckoEasingCurves.easeIn(fireRotZ, ClientEventHandler.recoilHorizon*(0.2f+0.5*fpz), 2f*times);
        firePosZ = (float) GeckoEasingCurves.easeInSine(firePosZ, ClientEventHandler.recoilHorizon*(0.2f+0.5*fpz), 2f*times);

        // Sideways kick: recoilHorizon 1 with fireSpread 0 gives X = -0.2. Z takes the absolute
        // value, so it never goes negative whatever the sign of firePosZ.
        gunBody.setPosX(-0.4f*(float)(ClientEventHandler.recoilHorizon*(0.5+ClientEventHandler.fireSpread*0.4)));
        gunBody.setPosY((float) (0.15f*fp + 0.18f*fr));
        gunBody.setPosZ(Math.abs(100*firePosZ));
        gunBody.setRotX((float) (0.03f*fp+0.05f*fr+0.01f*fpz));
        gunBody.setRotY(fireRotY);
        gunBody.setRotZ(fireRotZ);

        // Zoom damping reads back the values just set, so it must come after them. At zt = 1, X
        // keeps 60% and Z 70%, and Y is negated at zt = 0 and halved and negated at zt = 1.
        gunBody.setPosX((float) (gunBody.getPosX()*(1-0.4*zt)));
        gunBody.setPosY((float) (gunBody.getPosY()*(-1+0.5*zt)));
        gunBody.setPosZ((float) (gunBody.getPosZ()*(1-0.3*zt)));

        // At zt = 1, rotations keep 20% on X, 30% on Y and 35% on Z.
        gunBody.setRotX((float) (gunBody.getRotX()*(1-0.8*zt)));
        gunBody.setRotY((float) (gunBody.getRotY()*(1-0.7*zt)));
        gunBody.setRotZ((float) (gunBody.getRotZ()*(1-0.65*zt)));

        CoreGeoBone barrel = this.getAnimationProcessor().getBone("barrel");
        // The barrel moves with firePos alone and skips zoom damping: firePos 0.2 gives Z = 1.0.
        barrel.setPosZ((float) (5*fp));
        // The overlay receives the roll after zoom damping.
        CrossHairOverlay.gunRot = gunBody.getRotZ();
        ClientEventHandler.gunRootMove(this.getAnimationProcessor());
    }
}
