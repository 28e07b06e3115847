// Stand-in for GeckoLib 4: software.bernie.geckolib.renderer.GeoBlockRenderer.
package software.bernie.geckolib.renderer;

public class GeoBlockRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity & software.bernie.geckolib.core.animatable.GeoAnimatable> implements net.minecraft.client.renderer.blockentity.BlockEntityRenderer<T>,software.bernie.geckolib.renderer.GeoRenderer<T> {
}
