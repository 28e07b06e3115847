/*
 * Draws Blamite crystals stuck in an entity that uses a player model, using the stuck-in-body
 * layer of its base class. The number of crystals comes from the entity's NeedlerSpike counters,
 * capped at its maximum. For each crystal, a throwaway crystal entity is aimed along the given
 * direction and rendered through the entity dispatcher.
 */
package net.peltevo.client.special.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.StuckInBodyLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.bullet.BlamiteCrystalEntity;
import net.peltevo.util.NeedlerSpike;

public class BlamiteCrystalLayerRenderer<T extends LivingEntity, M extends PlayerModel<T>> extends StuckInBodyLayer<T, M> {
	/**
	 * Renders the temporary crystal entities as ordinary entities.
	 */
	private final EntityRenderDispatcher dispatcher;

	public BlamiteCrystalLayerRenderer(EntityRenderDispatcher dispatcher, LivingEntityRenderer<T, M> pRenderer) {
		super(pRenderer);
		this.dispatcher = dispatcher;
	}

	/**
	 * The entity must implement NeedlerSpike or this cast throws. For example, 7 shot with a
	 * maximum of 5 draws 5 crystals.
	 */
	protected int m_7040_(T pEntity) {
		NeedlerSpike needlerSpike = (NeedlerSpike) pEntity;
		return Math.min(needlerSpike.IgetNeedlerSpikesShot(), needlerSpike.IgetMaxSpikesShot());
	}

	protected void m_5558_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, Entity pEntity, float pX, float pY, float pZ, float pPartialTick) {
		// Turns the direction into angles in degrees: yaw from atan2(x, z) and pitch from atan2(y,
		// horizontal length). For example, x = 1, y = 0, z = 1 gives a yaw of 45 and a pitch of 0.
		float horizontalDistance = Mth.m_14116_(pX * pX + pZ * pZ);
		// A new crystal is built for each stuck crystal on each frame, tied to the wearing entity
		// and its level, and here it is only used for drawing.
		BlamiteCrystalEntity blamiteCrystalEntity = new BlamiteCrystalEntity((LivingEntity) pEntity, pEntity.m_9236_(), DawnOfTheFloodConfig.SERVER.needler_bullet_damage.get(), 20.0F, false);
		blamiteCrystalEntity.m_146922_((float)(Math.atan2((double)pX, (double)pZ) * (double)(180F / (float)Math.PI)));
		blamiteCrystalEntity.m_146926_((float)(Math.atan2((double)pY, (double)horizontalDistance) * (double)(180F / (float)Math.PI)));
		// Copying the current angles into the previous angles keeps partial-tick interpolation
		// from blending toward the new entity's starting angles.
		blamiteCrystalEntity.f_19859_ = blamiteCrystalEntity.m_146908_();
		blamiteCrystalEntity.f_19860_ = blamiteCrystalEntity.m_146909_();
		// It is drawn at the origin with zero yaw because the pose stack already carries the
		// position the base layer chose.
		this.dispatcher.m_114384_(blamiteCrystalEntity, 0.0F, 0.0F, 0.0F, 0.0F, pPartialTick, pPoseStack, pBuffer, pPackedLight);
	}
}
