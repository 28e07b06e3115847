/*
 * Supplies the SRSB99's animation, model and texture paths, and every model frame adjusts two
 * bones by hand. The "bone" stock box slides and shortens with ClientEventHandler.zoomPos and is
 * hidden when scoped in first person. The "gun" bone gets recoil built from ClientEventHandler's
 * fire values, then damped by zoomTime. The result's roll goes to CrossHairOverlay.gunRot before
 * gunRootMove runs.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.SRSB99SniperGun;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the SRSB99, with the SRS99 model's recoil and zoom handling.
 */
public class SRSB99SniperGunModel extends GeoModel<SRSB99SniperGun> {
	/**
	 * These static values carry recoil between frames, so each call eases on from where the last
	 * one stopped; every instance of this model shares them.
	 */
	public static float fireRotX = 0f;
	public static float fireRotY = 0f;
	public static float fireRotZ = 0f;
	public static float firePosY = 0f;
	public static float firePosX = 0f;
	public static float firePosZ = 0f;

	@Override
	public ResourceLocation getAnimationResource(SRSB99SniperGun object) {
        return DawnOfTheFlood.loc("animations/gun/srsb99_sniper.animation.json");
	}
	@Override
	public ResourceLocation getModelResource(SRSB99SniperGun object) {
        return DawnOfTheFlood.loc("geo/gun/srsb99_sniper.geo.json");
	}
	@Override
	public ResourceLocation getTextureResource(SRSB99SniperGun object) {
        return DawnOfTheFlood.loc("textures/gun/srsb99_sniper.png");
	}

	@Override
	public void setCustomAnimations(SRSB99SniperGun animatable, long id, AnimationState animationState) {
		var stockBox = getAnimationProcessor().getBone("bone");
		var gunBody = getAnimationProcessor().getBone("gun");

		// Hide the gun while scoped in from first person
		boolean fp = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
		// This runs before the early returns, so it still takes effect when later checks stop the
		// call.
		stockBox.setHidden(fp && ClientEventHandler.zoomPos>0.8);

		var player = Minecraft.m_91087_().f_91074_;
		// The rest runs only for a player holding a gun, during the idle animation, in a
		// first-person display context.
		if (player==null) return;
		var gunStack = player.m_21205_();
		if (!(gunStack.m_41720_() instanceof GunItem)) return;
		if (!animationState.isCurrentAnimation(SRSB99SniperGun.Animations.IDLE)) return;
		var perspectiveData = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
		if (!perspectiveData.m_269069_()) return;
		// The easing rate: 0.6 × the frame value capped at 0.8, so at most 0.48.
		float xOffset = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);


		double zoomTime = ClientEventHandler.zoomTime;
		double zoomPos = ClientEventHandler.zoomPos;
		double zoomPosZ = ClientEventHandler.zoomPosZ;

		//Fire
		double firePosOff = ClientEventHandler.firePosZ * 13 * xOffset;
		double firePos = ClientEventHandler.firePos;
		double fireRot = ClientEventHandler.fireRot;

		// Linear in zoomPos; at zoomPos 1 with zoomPosZ 0 the box sits at (6.75, 1.43, 4.5) and
		// its Z scale is 1 − 0.55 = 0.45.
		stockBox.setPosX(6.75f*(float)zoomPos);
		stockBox.setPosY(1.43f*(float)zoomPos - (float)(0.2f*zoomPosZ));
		stockBox.setPosZ(4.5f*(float)zoomPos + (float)(0.3f*zoomPosZ));
		stockBox.setScaleZ(1f-0.55f*(float)zoomPos);

		// Each fire value eases from its last value toward a target scaled by recoilHorizon and
		// firePosOff, at a rate that is a multiple of xOffset.
		fireRotX = (float) GeckoEasingCurves.easeIn(fireRotX, 0.3f * ClientEventHandler.recoilHorizon * firePosOff, 1.75f * xOffset);
		fireRotY = (float) GeckoEasingCurves.easeIn(fireRotY, 0.3f * ClientEventHandler.recoilHorizon * firePosOff, 0.5f  * xOffset);
		fireRotZ = (float) GeckoEasingCurves.easeIn(fireRotZ, (0.4f + 0.1 * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);

		firePosX = (float) GeckoEasingCurves.easeInSine(firePosX, (0.3f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);
		firePosY = (float) GeckoEasingCurves.easeInSine(firePosY, (0.5f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);
		firePosZ = (float) GeckoEasingCurves.easeInSine(firePosZ, (0.2f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);

		gunBody.setPosX((float)(firePosX * (-8 + 0.4 * ClientEventHandler.fireSpread)));
		gunBody.setPosY((float)(firePosY * (-25) * fireRot));
		// The absolute value keeps the kick going the same way along Z whatever the sign of
		// firePosZ.
		gunBody.setPosZ(Math.abs(firePosZ * (130)));
		gunBody.setRotX(Math.abs(fireRotX * -10));
		gunBody.setRotY(fireRotY);
		gunBody.setRotZ(fireRotZ);


		// With zoomTime 0 the Y offset is negated; with zoomTime 1 the X, Y and Z offsets become
		// 0.6, −0.5 and 0.7 times their values.
		gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.4 * zoomTime)));
		gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.5 * zoomTime)));
		gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.3 * zoomTime)));

		// With zoomTime 1 the rotations keep 0.2, 0.3 and 0.35 of their values, so recoil turns
		// the gun less while aiming.
		gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.8 * zoomTime)));
		gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.7 * zoomTime)));
		gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zoomTime)));

		// The roll is published after zoom damping, so the crosshair turns with the gun as it is
		// drawn.
		CrossHairOverlay.gunRot = gunBody.getRotZ();
		ClientEventHandler.gunRootMove(this.getAnimationProcessor());

	}

}
