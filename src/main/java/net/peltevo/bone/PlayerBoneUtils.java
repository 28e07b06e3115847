/*
 * Keeps the maximum health of each of six bones as shared constants and reads or writes a player's
 * current bone health by casting the Player to PlayerBones. Every method therefore needs a player
 * that implements that interface, or the cast throws ClassCastException. Resetting copies the
 * constants into the player through the setters, and the sums read the values back through the
 * matching getters.
 */
package net.peltevo.bone;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public class PlayerBoneUtils {

    /**
     * Maximums are head 5, torso 10 and 15 for each limb, so a full reset gives a total of 75.
     */
    public static final PlayerBone head = new PlayerBone(5);
    public static final PlayerBone torso = new PlayerBone(10);
    public static final PlayerBone rightArm = new PlayerBone(15);
    public static final PlayerBone leftArm = new PlayerBone(15);
    public static final PlayerBone rightLeg = new PlayerBone(15);
    public static final PlayerBone leftLeg = new PlayerBone(15);

    public static void resetBonesToMaxHealth(Player player) {
        PlayerBones playerBones = (PlayerBones) player;

        playerBones.setHeadHealth(head.getHealth());
        playerBones.setTorsoHealth(torso.getHealth());
        playerBones.setRightArmHealth(rightArm.getHealth());
        playerBones.setLeftArmHealth(leftArm.getHealth());
        playerBones.setRightLegHealth(rightLeg.getHealth());
        playerBones.setLeftLegHealth(leftLeg.getHealth());
    }

    public static int getLegsBonesHealth(Player player) {
        PlayerBones playerBones = (PlayerBones) player;
        return playerBones.getRightLegHealth() + playerBones.getLeftLegHealth();
    }

    public static int getArmsBonesHealth(Player player) {
        PlayerBones playerBones = (PlayerBones) player;
        return playerBones.getRightArmHealth() + playerBones.getLeftArmHealth();
    }

    /**
     * Adds the six values from getAllBoneHealth; right after a reset this is 5+10+15+15+15+15 =
     * 75.
     */
    public static int getTotalBoneHealth(Player player) {
        int sumHealth = 0;

        List<Integer> boneHealth = getAllBoneHealth(player);
        for (int boneLife : boneHealth) {
            sumHealth += boneLife;
        }

        return sumHealth;
    }

    /**
     * The order is fixed as head, torso, right arm, left arm, right leg, left leg, and List.of
     * returns an unmodifiable list.
     */
    public static List<Integer> getAllBoneHealth(Player player) {
       PlayerBones playerBones = (PlayerBones) player;
       return List.of(
               playerBones.getHeadHealth(),
               playerBones.getTorsoHealth(),
               playerBones.getRightArmHealth(),
               playerBones.getLeftArmHealth(),
               playerBones.getRightLegHealth(),
               playerBones.getLeftLegHealth());
    }

}
