/*
 * Defines three render types that share the same setup and differ only in name and muzzle-flash
 * texture, each kept in a private constant and handed out by its own getter. The class extends
 * RenderType so that the protected state-shard constants can be used unqualified when building
 * each composite state.
 */
package net.peltevo.guns.muzzle_flash;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * For Gun Render Types
 * Generally to be used for Muzzle Flashes in Renders.
 */
public class GunRenderType extends RenderType {
	/**
	 * Forwards every argument unchanged to RenderType; the class itself adds no per-instance
	 * state.
	 */
	public GunRenderType(String pName, VertexFormat pFormat, VertexFormat.Mode pMode, int pBufferSize, boolean pAffectsCrumbling, boolean pSortOnUpload, Runnable pSetupState, Runnable pClearState) {
		super(pName, pFormat, pMode, pBufferSize, pAffectsCrumbling, pSortOnUpload, pSetupState, pClearState);
	}
	
	/**
	 * A quad-mode type with a 256 buffer size. Its texture shard binds the plain muzzle-flash
	 * texture without blur or mipmapping, with the same shader, transparency and cull shards as
	 * the other two types.
	 */
	private static final RenderType MUZZLE_FLASH =
			RenderType.m_173215_(
					"dotf:muzzle_flash",
				    DefaultVertexFormat.f_85820_,
					VertexFormat.Mode.QUADS,
				    256,
				    true,
				    false,
					RenderType.CompositeState.m_110628_()
							.m_173292_(f_173103_)
							.m_173290_(new RenderStateShard.TextureStateShard(GunMuzzleFlashResources.MUZZLE_FLASH_TEXTURE, false, false))
							.m_110685_(f_110139_)
							.m_110661_(f_110110_)
							.m_110691_(true)
			);
	
	/**
	 * Built the same way as MUZZLE_FLASH, but binds the plasma muzzle-flash texture.
	 */
	private static final RenderType PLASMA_MUZZLE_FLASH =
			RenderType.m_173215_(
					"dotf:plasma_muzzle_flash",
				    DefaultVertexFormat.f_85820_,
				    VertexFormat.Mode.QUADS,
					256,
				    true,
					false,
					RenderType.CompositeState.m_110628_()
							.m_173292_(f_173103_)
							.m_173290_(new RenderStateShard.TextureStateShard(GunMuzzleFlashResources.PLASMA_MUZZLE_FLASH_TEXTURE, false, false))
							.m_110685_(f_110139_)
							.m_110661_(f_110110_)
							.m_110691_(true)
			);
	
	/**
	 * Built the same way as MUZZLE_FLASH, but binds the amethyst muzzle-flash texture.
	 */
	private static final RenderType AMETHYST_MUZZLE_FLASH =
			RenderType.m_173215_(
					"dotf:amethyst_muzzle_flash",
				    DefaultVertexFormat.f_85820_,
					VertexFormat.Mode.QUADS,
				    256,
					true,
				    false,
					RenderType.CompositeState.m_110628_()
							.m_173292_(f_173103_)
							.m_173290_(new RenderStateShard.TextureStateShard(GunMuzzleFlashResources.AMETHYST_MUZZLE_FLASH_TEXTURE, false, false))
							.m_110685_(f_110139_)
							.m_110661_(f_110110_)
							.m_110691_(true)
			);
	
	/**
	 * Each getter returns one shared instance that is built once when the class loads.
	 */
	public static RenderType getMuzzleFlash () {
		return MUZZLE_FLASH;
	}
	public static RenderType getPlasmaMuzzleFlash () {
		return PLASMA_MUZZLE_FLASH;
	}
	public static RenderType getAmethystMuzzleFlash () {
		return AMETHYST_MUZZLE_FLASH;
	}
}
