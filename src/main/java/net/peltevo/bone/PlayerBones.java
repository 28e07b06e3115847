/*
 * Per-player health for six bones, read and written one bone at a time; PlayerBoneUtils casts a
 * Player to this type to reach these accessors.
 */
package net.peltevo.bone;

import net.peltevo.annotation.Sync;

@Sync
public interface PlayerBones {

    int getHeadHealth();
    int getTorsoHealth();
    int getRightArmHealth();
    int getLeftArmHealth();
    int getRightLegHealth();
    int getLeftLegHealth();

    void setHeadHealth(int health);
    void setTorsoHealth(int health);
    void setRightArmHealth(int health);
    void setLeftArmHealth(int health);
    void setRightLegHealth(int health);
    void setLeftLegHealth(int health);

}
