/*
 * Drives the Needler's spike bones from the magazine state and, while IDLE plays, poses its stock
 * and body from ClientEventHandler's zoom and recoil values. Spike visibility is set before the
 * IDLE and perspective checks, so it also updates while the reload animation runs. Past those
 * checks, the body follows the same recoil math as the other gun models, except that yaw and roll
 * use easeIn toward smaller targets. These persist in static fields and are then damped by
 * zoomTime.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.data.GunData;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.NeedlerGun;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class NeedlerGunModel extends GeoModel<NeedlerGun> {
	/**
	 * Eased yaw kept across calls and shared by all instances of this model.
	 */
	public static float fireRotY = 0f;
	public static float fireRotZ = 0f;

	@Override
	public ResourceLocation getAnimationResource(NeedlerGun object) {
        return DawnOfTheFlood.loc("animations/gun/needler.animation.json");
	}
	@Override
	public ResourceLocation getModelResource(NeedlerGun object) {
        return DawnOfTheFlood.loc("geo/gun/needler.geo.json");
	}
	@Override
	public ResourceLocation getTextureResource(NeedlerGun object) {
        return DawnOfTheFlood.loc("textures/gun/needler.png");
	}

	@Override
	public void setCustomAnimations(NeedlerGun animatable, long id, AnimationState animationState) {
		var stockBox = getAnimationProcessor().getBone("bone");
		var gunBody = getAnimationProcessor().getBone("gun");
		var player = Minecraft.m_91087_().f_91074_;
		if (player==null) return;
		var gunStack = player.m_21205_();
		if (!(gunStack.m_41720_() instanceof GunItem)) return;
		// True only while the RELOAD animation is current; it keeps every spike visible regardless
		// of ammo, unless reloadStart is set.
		boolean reloadState = animationState.isCurrentAnimation(NeedlerGun.Animations.RELOAD);
		// A reloadTimer above 20 hides all sixteen spikes whatever else holds; a value of 21 hides
		// them all, and 20 does not.
		boolean reloadStart = GunData.from(gunStack).reload.reloadTimer.get()>20;
		// Spikes are numbered in reverse: Spike16 shows for the first round, Spike1 for the sixteenth
		for(int i=1, j = 16; i<=16; i++,j--){
			CoreGeoBone spike = this.getAnimationProcessor().getBone("Spike"+(j));
			// A bone missing from the geo is skipped instead of failing.
			if(spike!=null)
				spike.setHidden(!reloadState&&GunData.from(gunStack).ammo.get()<i||reloadStart);
		}
		// Checked only after the spikes so that they update during reload too.
		if (!animationState.isCurrentAnimation(NeedlerGun.Animations.IDLE)) return;
		var perspectiveData = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
		if (!perspectiveData.m_269069_()) return;
		float xOffset = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);


		double zoomTime = ClientEventHandler.zoomTime;
		double zoomPos = ClientEventHandler.zoomPos;
		double zoomPosZ = ClientEventHandler.zoomPosZ;

		//Fire
		double firePosOff = ClientEventHandler.firePosZ * 13 * xOffset;
		double firePos = ClientEventHandler.firePos;
		double fireRot = ClientEventHandler.fireRot;

		// All zeroes, so the stock ignores zoomPos and moves only with zoomPosZ, sitting 0.5
		// lower; scale Z stays 1.
		var pX = 0f;
		var pY = 0f;
		var pZ = 0f;
		var ppZ = 0f;
		var mY = 0.5f;
		stockBox.setPosX(pX*(float)zoomPos);
		stockBox.setPosY(pY*(float)zoomPos - (float)(0.2f*zoomPosZ + mY));
		stockBox.setPosZ(pZ*(float)zoomPos + (float)(0.2f*zoomPosZ));
		stockBox.setScaleZ(1f-ppZ*(float)zoomPos);

		// easeIn with targets of 0.2 and 0.3 times recoil gives a softer yaw and roll than the 0.3
		// and 0.4 used elsewhere.
		fireRotY = (float) GeckoEasingCurves.easeIn(fireRotY, 0.2f * ClientEventHandler.recoilHorizon * firePosOff,       0.5f * xOffset);
		fireRotZ = (float) GeckoEasingCurves.easeIn(fireRotZ, (0.3f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);

		gunBody.setPosX(-0.4f * (float)(ClientEventHandler.recoilHorizon * (0.5+0.4*ClientEventHandler.fireSpread)));
		gunBody.setPosY((float) (0.15f * firePos + 0.18f * fireRot));
		gunBody.setPosZ((float) (1.935 * firePos + 0.16f * fireRot + 0.925 * firePosOff));
		gunBody.setRotX((float) (0.08f * firePos + 0.1f  * fireRot + 0.35f  * firePosOff));
		gunBody.setRotY(fireRotY);
		gunBody.setRotZ(fireRotZ);

		// These must follow the raw sets because they read them back. Y is sign-flipped at every
		// zoom level, from -1× unzoomed to -0.5× fully zoomed.
		gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.4 * zoomTime)));
		gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.5 * zoomTime)));
		gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.3 * zoomTime)));

		gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.8 * zoomTime)));
		gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.7 * zoomTime)));
		gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zoomTime)));

		// Taken after damping so the crosshair matches the shown roll.
		CrossHairOverlay.gunRot = gunBody.getRotZ();
		ClientEventHandler.gunRootMove(this.getAnimationProcessor());

	}

}
