// Stand-in for GeckoLib 4: software.bernie.geckolib.model.DefaultedGeoModel.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

// Resources derived from one asset path: geo/<subtype>/<path>.geo.json, textures/<subtype>/<path>.png,
// animations/<subtype>/<path>.animation.json.
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private ResourceLocation modelPath;
    private ResourceLocation texturePath;
    private ResourceLocation animationsPath;

    public DefaultedGeoModel(ResourceLocation assetSubpath) {
        this.modelPath = buildFormattedModelPath(assetSubpath);
        this.texturePath = buildFormattedTexturePath(assetSubpath);
        this.animationsPath = buildFormattedAnimationPath(assetSubpath);
    }

    protected abstract String subtype();

    public ResourceLocation buildFormattedModelPath(ResourceLocation basePath) {
        return new ResourceLocation(basePath.m_135827_(), "geo/" + subtype() + "/" + basePath.m_135815_() + ".geo.json");
    }

    public ResourceLocation buildFormattedTexturePath(ResourceLocation basePath) {
        return new ResourceLocation(basePath.m_135827_(), "textures/" + subtype() + "/" + basePath.m_135815_() + ".png");
    }

    public ResourceLocation buildFormattedAnimationPath(ResourceLocation basePath) {
        return new ResourceLocation(basePath.m_135827_(), "animations/" + subtype() + "/" + basePath.m_135815_() + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return modelPath;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texturePath;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animationsPath;
    }
}
