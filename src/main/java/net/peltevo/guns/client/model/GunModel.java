/*
 * Resolves each gun's GeckoLib model, texture and animation files in the dotf namespace from the
 * gun item's own IDs, so the subpath passed to the constructor does not decide these three paths.
 */
package net.peltevo.guns.client.model;

import net.minecraft.resources.ResourceLocation;
import net.peltevo.guns.gun.GunItem;

import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class GunModel extends DefaultedItemGeoModel<GunItem> {
    public GunModel(ResourceLocation assetSubpath) {
        super(assetSubpath);
    }

    @Override
    public ResourceLocation getModelResource(GunItem object) {
        // Example: a gun with ID rifle loads dotf:geo/gun/rifle.geo.json, and its texture comes
        // from textures/gun/rifle.png.
        return new ResourceLocation("dotf", "geo/gun/" + object.getID() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GunItem object) {
        return new ResourceLocation("dotf", "textures/gun/" + object.getID() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(GunItem animatable) {
        // Animation uses a separate animation ID, so several guns can share one animation file
        // while keeping their own model and texture.
        return new ResourceLocation("dotf", "animations/gun/" + animatable.getAnimationID() + ".animation.json");
    }
}
