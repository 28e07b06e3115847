// Stand-in for GeckoLib 4: software.bernie.geckolib.cache.object.GeoBone.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3d;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

// Bone state: rotation (radians), position and pivot (model units), scale, visibility, children; the
// renderer's pass stores where the bone ended up (model position relative to the entity, world position).
public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private float positionX, positionY, positionZ;
    private float pivotX, pivotY, pivotZ;
    private float rotX, rotY, rotZ;
    private boolean hidden;
    private boolean childrenHidden;
    private boolean positionChanged, rotationChanged, scaleChanged;
    private final Vector3d worldPosition = new Vector3d();
    private final Vector3d modelPosition = new Vector3d();

    /**
     * Links itself into the parent's children list; GeckoLib's constructor does not, and its model
     * loader adds child bones itself.
     */
    public GeoBone(GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null)
            parent.children.add(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GeoBone getParent() {
        return parent;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public float getRotY() {
        return rotY;
    }

    @Override
    public float getRotZ() {
        return rotZ;
    }

    @Override
    public float getPosX() {
        return positionX;
    }

    @Override
    public float getPosY() {
        return positionY;
    }

    @Override
    public float getPosZ() {
        return positionZ;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public float getScaleZ() {
        return scaleZ;
    }

    @Override
    public void setRotX(float value) {
        rotX = value;
        rotationChanged = true;
    }

    @Override
    public void setRotY(float value) {
        rotY = value;
        rotationChanged = true;
    }

    @Override
    public void setRotZ(float value) {
        rotZ = value;
        rotationChanged = true;
    }

    @Override
    public void setPosX(float value) {
        positionX = value;
        positionChanged = true;
    }

    @Override
    public void setPosY(float value) {
        positionY = value;
        positionChanged = true;
    }

    @Override
    public void setPosZ(float value) {
        positionZ = value;
        positionChanged = true;
    }

    @Override
    public void setScaleX(float value) {
        scaleX = value;
        scaleChanged = true;
    }

    @Override
    public void setScaleY(float value) {
        scaleY = value;
        scaleChanged = true;
    }

    @Override
    public void setScaleZ(float value) {
        scaleZ = value;
        scaleChanged = true;
    }

    @Override
    public float getPivotX() {
        return pivotX;
    }

    @Override
    public float getPivotY() {
        return pivotY;
    }

    @Override
    public float getPivotZ() {
        return pivotZ;
    }

    @Override
    public void setPivotX(float value) {
        pivotX = value;
    }

    @Override
    public void setPivotY(float value) {
        pivotY = value;
    }

    @Override
    public void setPivotZ(float value) {
        pivotZ = value;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        setChildrenHidden(hidden);
    }

    @Override
    public boolean isHidingChildren() {
        return childrenHidden;
    }

    @Override
    public void setChildrenHidden(boolean hideChildren) {
        this.childrenHidden = hideChildren;
    }

    public boolean hasPositionChanged() {
        return positionChanged;
    }

    public boolean hasRotationChanged() {
        return rotationChanged;
    }

    public boolean hasScaleChanged() {
        return scaleChanged;
    }

    @Override
    public void resetStateChanges() {
        positionChanged = false;
        rotationChanged = false;
        scaleChanged = false;
    }

    @Override
    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public Vector3d getWorldPosition() {
        return worldPosition;
    }

    public void setWorldPosition(double x, double y, double z) {
        worldPosition.set(x, y, z);
    }

    public Vector3d getModelPosition() {
        return modelPosition;
    }

    public void setModelPosition(double x, double y, double z) {
        modelPosition.set(x, y, z);
    }

    @Override
    public String toString() {
        return "GeoBone[" + name + "]";
    }
}
