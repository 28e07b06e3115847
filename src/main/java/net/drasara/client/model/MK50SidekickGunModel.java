/*
 * Poses the MK50 Sidekick's stock and body bones whenever GeckoLib asks this model for custom
 * animations, using zoom and recoil values read from ClientEventHandler's static fields.
 * setCustomAnimations touches no bone unless player is non-null, the held stack's item is a
 * GunItem, IDLE is the current animation and the perspective passes m_269069_(). The stock follows
 * zoom. The body gets recoil offsets, with yaw and roll eased through static fields, and then
 * every body channel is damped by zoomTime. The final roll goes to CrossHairOverlay, and the
 * processor is passed to ClientEventHandler.gunRootMove.
 */
package net.drasara.client.model;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.item.guns.MK50SidekickGun;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.client.special.GeckoEasingCurves;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MK50SidekickGunModel extends GeoModel<MK50SidekickGun> {
	/**
	 * Static so the eased yaw carries from one call to the next, since each pass eases from this
	 * stored value; all instances of this model share it.
	 */
	public static float fireRotY = 0f;
	public static float fireRotZ = 0f;
	@Override
	public ResourceLocation getAnimationResource(MK50SidekickGun object) {
        return DawnOfTheFlood.loc("animations/gun/mk50_sidekick.animation.json");
	}
	@Override
	public ResourceLocation getModelResource(MK50SidekickGun object) {
        return DawnOfTheFlood.loc("geo/gun/mk50_sidekick.geo.json");
	}
	@Override
	public ResourceLocation getTextureResource(MK50SidekickGun object) {
        return DawnOfTheFlood.loc("textures/gun/mk50_sidekick.png");
	}

	@Override
	public void setCustomAnimations(MK50SidekickGun animatable, long id, AnimationState animationState) {
		var stockBox = getAnimationProcessor().getBone("bone");
		var gunBody = getAnimationProcessor().getBone("gun");
		var player = Minecraft.m_91087_().f_91074_;
		if (player==null) return;
		var gunStack = player.m_21205_();
		if (!(gunStack.m_41720_() instanceof GunItem)) return;
		if (!animationState.isCurrentAnimation(MK50SidekickGun.Animations.IDLE)) return;
		var perspectiveData = (ItemDisplayContext) animationState.getData(DataTickets.ITEM_RENDER_PERSPECTIVE);
		if (!perspectiveData.m_269069_()) return;
		// Easing factor: 0.6 times m_91297_() capped at 0.8, so it never exceeds 0.48; an input of
		// 0.5 gives 0.3.
		float xOffset = 0.6f * (float) Math.min(Minecraft.m_91087_().m_91297_(), 0.8);


		double zoomTime = ClientEventHandler.zoomTime;
		double zoomPos = ClientEventHandler.zoomPos;
		double zoomPosZ = ClientEventHandler.zoomPosZ;

		//Fire
		double firePosOff = ClientEventHandler.firePosZ * 13 * xOffset;
		double firePos = ClientEventHandler.firePos;
		double fireRot = ClientEventHandler.fireRot;

		// At full zoom (zoomPos 1, zoomPosZ 0) the stock sits at 4.25, 1.43, 4.5 and its Z scale
		// falls to 0.45.
		stockBox.setPosX(4.25f*(float)zoomPos);
		stockBox.setPosY(1.43f*(float)zoomPos - (float)(0.2f*zoomPosZ));
		stockBox.setPosZ(4.5f*(float)zoomPos + (float)(0.3f*zoomPosZ));
		stockBox.setScaleZ(1f-0.55f*(float)zoomPos);


		fireRotY = (float) GeckoEasingCurves.easeInOutSine(fireRotY, 0.3f * ClientEventHandler.recoilHorizon * firePosOff, 0.5f * xOffset);
		fireRotZ = (float) GeckoEasingCurves.easeInOutSine(fireRotZ, (0.4f + 0.5f * firePosOff) * ClientEventHandler.recoilHorizon, 2.0f * xOffset);

		// With recoilHorizon 1 and fireSpread 0 this gives -0.2 before zoom damping.
		gunBody.setPosX(-0.4f * (float)(ClientEventHandler.recoilHorizon * (0.5+0.4*ClientEventHandler.fireSpread)));
		gunBody.setPosY((float) (0.15f * firePos + 0.18f * fireRot));
		gunBody.setPosZ((float) (1.935 * firePos + 0.16f * fireRot + 0.925 * firePosOff));
		gunBody.setRotX((float) (0.08f * firePos + 0.1f * fireRot + 0.35f * firePosOff));
		gunBody.setRotY(fireRotY);
		gunBody.setRotZ(fireRotZ);

		// These read back the raw values set above, so they must come after them. At zoomTime 1, X
		// keeps 60% and Z keeps 70%. Y is always sign-flipped, multiplied by -1 unzoomed and -0.5
		// fully zoomed.
		gunBody.setPosX((float) (gunBody.getPosX() * (1 - 0.4 * zoomTime)));
		gunBody.setPosY((float) (gunBody.getPosY() * (-1 + 0.5 * zoomTime)));
		gunBody.setPosZ((float) (gunBody.getPosZ() * (1 - 0.3 * zoomTime)));

		gunBody.setRotX((float) (gunBody.getRotX() * (1 - 0.8 * zoomTime)));
		gunBody.setRotY((float) (gunBody.getRotY() * (1 - 0.7 * zoomTime)));
		gunBody.setRotZ((float) (gunBody.getRotZ() * (1 - 0.65 * zoomTime)));

		// Taken after zoom damping, so the overlay gets the damped roll.
		CrossHairOverlay.gunRot = gunBody.getRotZ();
		ClientEventHandler.gunRootMove(this.getAnimationProcessor());

	}
}
