package net.peltevo.client.special;

import javax.annotation.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.BoneStructure;
import software.bernie.geckolib.loading.object.GeometryTree;

/**
 * Baked-model factory for the "dotf" namespace. It keeps GeckoLib's own construction of models
 * and bones; registering it reserves the namespace for the mod's geo files.
 */
public class GeckoDawnFactory implements BakedModelFactory {
    @Override
    public BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
        // Each method forwards its arguments unchanged to DEFAULT_FACTORY, so geometry here bakes
        // exactly as GeckoLib's default would.
        return DEFAULT_FACTORY.constructGeoModel(geometryTree);
    }

    @Override
    public GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent) {
        // parent is passed through as given, including null for a root bone.
        return DEFAULT_FACTORY.constructBone(boneStructure, properties, parent);
    }

    @Override
    public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
        // Cube construction is also left to the default factory.
        return DEFAULT_FACTORY.constructCube(cube, properties, bone);
    }
}
