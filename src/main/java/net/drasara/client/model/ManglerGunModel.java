/*
 * Poses the Mangler's stock, body and drum magazine bones from the zoom and recoil state in
 * ClientEventHandler whenever GeckoLib requests custom animations. The guards and the body math
 * match the other gun models: the method exits without moving anything unless player is non-null,
 * the item is a GunItem, IDLE is playing and m_269069_() holds. The body's yaw and roll ease
 * through static fields and are then damped by zoomTime. The drum's roll is recomputed each pass
 * from ClientEventHandler's previous and current fire positions.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.ManglerGun;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ManglerGunModel extends GeoModel<ManglerGun> {
	/**
	 * Stored for outside reads only. Each pass recomputes it from prevFirePos and firePos rather
	 * than from its own last value, so it does not accumulate.
	 */
	public static float drumRotZ = 0f;
	public static float fireRotY = 0f;
	public static float fireRotZ = 0f;

	@Override
	public ResourceLocation getAnimationResource(ManglerGun object) {
        return DawnOfTheFlood.loc("animations/gun/mangler.animation.json");
	}
	@Override
	public ResourceLocation getModelResource(ManglerGun object) {
        return DawnOfTheFlood.loc("geo/gun/mangler.geo.json");
	}
	@Override
	public ResourceLocation getTextureResource(ManglerGun object) {
        return DawnOfTheFlood.loc("textures/gun/mangler.png");
	}

	@Override
	public void setCustomAnimations(ManglerGun animatable, long id, AnimationState animationState) {
		var stockBox = getAnimationProcessor().getBone("bone");
		var gunBody = getAnimationProcessor().getBone("gun");
		var drumMag = getAnimationProcessor().getBone("drummag");
		var player = Minecraft.m_91087_().f_91074_;
		if (player==null) return;
		var gunStack = player.m_21205_();
		if (!(gunStack.m_41720_() instanceof GunItem)) return;
		if (!animationState.isCurrentAnimation(ManglerGun.Animations.IDLE)) return;
		var perspectiveData = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
		if (!perspectiveData.m_269069_()) return;
		// Capped at 0.6 × 0.8 = 0.48; the drum uses 1.8 times this, so at most 0.864.
		float xOffset = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

		double zoomTime = ClientEventHandler.zoomTime;
		double zoomPos = ClientEventHandler.zoomPos;
		double zoomPosZ = ClientEventHandler.zoomPosZ;

		//Fire
		double firePosOff = ClientEventHandler.firePosZ * 13 * xOffset;
		// Needed only for the drum, which eases from the previous fire position to the current
		// one.
		double prevFirePos = ClientEventHandler.prevFirePos;
		double firePos = ClientEventHandler.firePos;
		double fireRot = ClientEventHandler.fireRot;

		// With pX, pY, pZ and ppZ all 0, zoomPos has no effect on the stock. Only zoomPosZ moves
		// it, and scale Z stays 1.
		var pX = 0f;
		var pY = 0f;
		var pZ = 0f;
		var ppZ = 0f;
		var mY = 0.5f;
		stockBox.setPosX(pX*(float)zoomPos);
		// mY keeps the stock 0.5 lower at all times; with zoomPosZ 1 the Y becomes -0.7.
		stockBox.setPosY(pY*(float)zoomPos - (float)(0.2f*zoomPosZ + mY));
		stockBox.setPosZ(pZ*(float)zoomPos + (float)(0.2f*zoomPosZ));
		stockBox.setScaleZ(1f-ppZ*(float)zoomPos);

		// Written back to the static field so the next pass eases on from here.
		fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.3f * ClientEventHandler.recoilHorizon * firePosOff, 0.5f * xOffset);
		fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, (0.4f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);

		gunBody.setPosX(-0.4f * (float)(ClientEventHandler.recoilHorizon * (0.5+0.4*ClientEventHandler.fireSpread)));
		gunBody.setPosY((float) (0.15f * firePos + 0.18f * fireRot));
		gunBody.setPosZ((float) (1.935 * firePos + 0.16f * fireRot + 0.925 * firePosOff));
		gunBody.setRotX((float) (0.08f * firePos + 0.1f * fireRot + 0.35f * firePosOff));
		gunBody.setRotY(fireRotY);
		gunBody.setRotZ(fireRotZ);

		// This damping must follow the raw sets because it reads them back. For example, posZ
		// 1.935 at zoomTime 1 becomes about 1.35.
		gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.4 * zoomTime)));
		gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.5 * zoomTime)));
		gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.3 * zoomTime)));

		gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.8 * zoomTime)));
		gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.7 * zoomTime)));
		gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zoomTime)));

		// Unlike the body values, the drum is not damped by zoomTime.
		var cycleRot = (float)(0.25f * Math.PI);
		// At firePos 1 the drum eases toward 0.785 rad
		// from prevFirePos * 0.785.
		drumRotZ = (float) GeckoEasingCurves.easeInOutQuad(prevFirePos*cycleRot, firePos*cycleRot, 1.8f * xOffset);
		drumMag.setRotZ(drumRotZ);

		// Uses the damped roll, so it has to come after the damping lines.
		CrossHairOverlay.gunRot = gunBody.getRotZ();
		ClientEventHandler.gunRootMove(this.getAnimationProcessor());
	}

}
