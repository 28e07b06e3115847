// Stand-in for GeckoLib 4: software.bernie.geckolib.loading.object.BakedModelFactory.
package software.bernie.geckolib.loading.object;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

// Builds a namespace's baked models, bones and cubes from a geo file's tree; DEFAULT_FACTORY is the
// library's own construction.
public interface BakedModelFactory {
    BakedModelFactory DEFAULT_FACTORY = new Builtin();

    BakedGeoModel constructGeoModel(GeometryTree geometryTree);

    GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent);

    GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone);

    // Plain models: the top-level bones with their children and cubes; rotations in the file's degrees become radians.
    final class Builtin implements BakedModelFactory {
        @Override
        public BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
            List<GeoBone> bones = new ArrayList<>();
            for (BoneStructure structure : geometryTree.topLevelBones().values())
                bones.add(constructBone(structure, geometryTree.properties(), null));
            return new BakedGeoModel(bones);
        }

        @Override
        public GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent) {
            Bone self = boneStructure.self();
            GeoBone bone = new GeoBone(parent, self.name());
            // Values are taken as the file gives them, while the library's builtin factory negates
            // the pivot's X and the rotation's X and Y, so signs here differ from it.
            Vector3f pivot = vector(self.pivot(), false), rotation = vector(self.rotation(), true);
            bone.setPivotX(pivot.x);
            bone.setPivotY(pivot.y);
            bone.setPivotZ(pivot.z);
            bone.setRotX(rotation.x);
            bone.setRotY(rotation.y);
            bone.setRotZ(rotation.z);
            bone.resetStateChanges();
            if (self.cubes() != null)
                for (Cube cube : self.cubes())
                    bone.getCubes().add(constructCube(cube, properties, bone));
            for (BoneStructure child : boneStructure.children().values())
                constructBone(child, properties, bone);
            return bone;
        }

        @Override
        public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
            // A cube without inflate gets 0 here, where the library falls back to its bone's
            // inflate, and no quads or UVs are built.
            return new GeoCube(vector(cube.pivot(), false), vector(cube.rotation(), true), vector(cube.size(), false),
                    cube.inflate() == null ? 0 : cube.inflate(), Boolean.TRUE.equals(cube.mirror()));
        }

        private static Vector3f vector(@Nullable double[] values, boolean degrees) {
            if (values == null)
                return new Vector3f();
            Vector3f vector = new Vector3f((float) values[0], (float) values[1], (float) values[2]);
            return degrees ? vector.mul((float) (Math.PI / 180)) : vector;
        }
    }
}
