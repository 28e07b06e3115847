package net.peltevo.util;

import java.util.Random;

import net.asestefan.utils.QuaternionUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MathReferences {

    /**
     * Returns an approximation of the square root of the given number.
     * @param number number to be square rooted
     * @return the approximate square root of the given number
     */
    public static double babylonianRoot(double number) {

        // Estimates the root by a first-order step from the nearest perfect square: for 10 the
        // nearest square is 9, giving 3 + 1/6 ≈ 3.167.
        if (number < 1) return Math.sqrt(number);
        int nearestRoot = 0;
        int distanceLeft = 0;
        int distanceRight = 0;

        // Only the integer part is used to find squares, so 10.9 searches from 10.
        int rootLeft = (int) number;
        int rootRight = (int) number;

        //check if the number is a perfect square
        boolean isRoot = Mth.sqrt(rootLeft) == (int) Mth.sqrt(rootLeft);

        while(!isRoot) {
            distanceLeft++;
            rootLeft--;
            isRoot = Mth.sqrt(rootLeft) == (int) Mth.sqrt(rootLeft);
        }

        isRoot = Mth.sqrt(rootRight) == (int) Mth.sqrt(rootRight);

        while(!isRoot) {
            distanceRight++;
            rootRight++;
            isRoot = Mth.sqrt(rootRight) == (int) Mth.sqrt(rootRight);
        }

        // On a tie the upper square wins, e.g. 12 is 3 from both 9 and 16 and uses 16.
        if(distanceLeft < distanceRight) nearestRoot = rootLeft;
        else nearestRoot = rootRight;

        int sqrRoot = (int) Mth.sqrt(nearestRoot);

        //approximate the root from the nearest perfect square
        return sqrRoot + ((number - nearestRoot) / (2.0 * sqrRoot));
    }

    /**
     * Re-roots the result once for each step from precision to times, so it takes repeated roots
     * rather than refining one; precision must reach times exactly or recursion never ends.
     */
    public static double preciseRoot(double number, double precision, double times) {
        if(precision == times) return number;
        return preciseRoot(babylonianRoot(number), precision + 1, times);
    }

    public static boolean between(int number, int min, int max) {
        return number > min && number < max;
    }

    public static boolean between(float number, float min, float max) {
        return number > min && number < max;
    }

    public static boolean betweenInclusive(int number, int min, int max) {
        return number >= min && number <= max;
    }

    public static boolean betweenInclusive(float number, float min, float max) {
        return number >= min && number <= max;
    }

    /**
     * Divides the value by pi and offsets the result by 90.
     * @param value the input value
     * @return the divided and offset value
     */
    public static double arcTo(double value) {
        return value / Mth.PI + 90;
    }

    /**
     * Give the value of an angle that is multiplied by the scale given.
     * @param angle in degrees
     * @param multiply scale
     * @return angle multiplied value
     */
    public static double angleTo(double angle, double multiply) {
        // These sums are constant, so the reference field handed to the magnification is fixed and
        // only angle changes the result.
        double angle30 = arcTo(30);
        double angle45 = arcTo(45);
        double angle60 = arcTo(60);
        double angle90 = arcTo(90);

        double magnification = QuaternionUtils.fovToMagnification(angle30 + angle45 + angle60 + angle90, angle);

        return multiply * magnification;
    }

    /**
     * Rooted distance of the position from (scale, scale, scale).<br>
     * (posX-3, posY-3, posZ-3).<br>
     * Here we enter 3 as an example; you can replace that with a different value depending on your scenario.
     * @param x x position
     * @param y y position
     * @param z z position
     * @param scale offset scale
     * @return rooted distance
     */
    public static double rootManhattan(int x, int y, int z, double scale) {
        // Squares each offset from scale and returns the Euclidean distance to (scale, scale,
        // scale), e.g. (4, 7, 3) with scale 3 gives 5.
        float posX = (float) ((float) (x - scale) * (x - scale));
        float posY = (float) ((float) (y - scale) * (y - scale));
        float posZ = (float) ((float) (z - scale) * (z - scale));

        return Mth.sqrt(posX + posY + posZ);
    }

    /**
     * Returns the elastic angle of a given vec.
     * @param elapsed the initial angle
     * @param random random of the sequence used
     * @param count the tick count
     * @param countFormula used to divide the tick count
     * @param partialTick is used for interpolation
     * @return the elastic angle
     */
    public static Vec3 getElasticAngle(Vec3 elapsed, Random random, int count, float countFormula, float partialTick) {
        //elasticity formula
        partialTick *= partialTick;
        float newCount = (float) count / countFormula;
        newCount = 1.0F - newCount;
        newCount = 1.0F - Mth.abs(partialTick - newCount);
        //used for calculating the angle
        double x = elapsed.x + random.nextDouble() / (partialTick + newCount);
        double y = elapsed.y + random.nextDouble() / (partialTick + newCount);
        double z = elapsed.z + random.nextDouble() / (partialTick + newCount);
        //configures the angle
        var angle = new Vec3(x, y, z);
        // Scaling by the squared partialTick gives a zero vector when partialTick is 0.
        return angle.scale(partialTick);
    }

    /**
     * Needs a initial box to be translated to another vector.
     * @param box the initial box
     * @param x x coordinate
     * @param y y coordinate
     * @param z z coordinate
     * @return translated box
     */
    public static AABB translatedBox(AABB box, int x, int y, int z) {
        // Rounds the box outward to whole blocks and keeps only its size, placing it with its
        // minimum corner at (x, y, z).
        int minX = Mth.floor(box.minX);
        int maxX = Mth.ceil(box.maxX);

        int minY = Mth.floor(box.minY);
        int maxY = Mth.ceil(box.maxY);

        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.ceil(box.maxZ);

        return new AABB(x, y, z, x + maxX - minX, y + maxY - minY, z + maxZ - minZ);
    }

}
