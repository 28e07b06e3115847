// Stand-in for GeckoLib 4: software.bernie.geckolib.core.animatable.model.CoreGeoBone.
package software.bernie.geckolib.core.animatable.model;

import java.util.List;

public interface CoreGeoBone {
    String getName();

    CoreGeoBone getParent();

    float getRotX();

    float getRotY();

    float getRotZ();

    float getPosX();

    float getPosY();

    float getPosZ();

    float getScaleX();

    float getScaleY();

    float getScaleZ();

    void setRotX(float value);

    void setRotY(float value);

    void setRotZ(float value);

    void setPosX(float value);

    void setPosY(float value);

    void setPosZ(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);

    float getPivotX();

    float getPivotY();

    float getPivotZ();

    void setPivotX(float value);

    void setPivotY(float value);

    void setPivotZ(float value);

    boolean isHidden();

    void setHidden(boolean hidden);

    boolean isHidingChildren();

    void setChildrenHidden(boolean hideChildren);

    void resetStateChanges();

    List<? extends CoreGeoBone> getChildBones();
}
