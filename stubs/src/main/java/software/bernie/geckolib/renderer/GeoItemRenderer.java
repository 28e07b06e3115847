// Stand-in for GeckoLib 4: software.bernie.geckolib.renderer.GeoItemRenderer.
package software.bernie.geckolib.renderer;

public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer implements software.bernie.geckolib.renderer.GeoRenderer<T> {
}
