/*
 * Static numeric helpers with no state: range checks on ints and floats, angleTo turning fixed
 * arcTo values into a magnification factor, a root of summed squared offsets, and getElasticAngle
 * building a randomized vector that is scaled by the squared partial tick.
 */
package net.peltevo.util;

import java.util.Random;

import net.asestefan.utils.QuaternionUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class MathhaxUtils {

    /**
     * Both bounds are excluded, so between(5, 5, 10) is false, while betweenInclusive(5, 5, 10) is
     * true.
     */
    public static boolean between(int pNumber, int pMin, int pMax) {
        return pNumber > pMin && pNumber < pMax;
    }


    public static boolean between(float pNumber, float pMin, float pMax) {
        return pNumber > pMin && pNumber < pMax;
    }

    public static boolean betweenInclusive(int pNumber, int pMin, int pMax) {
        return pNumber >= pMin && pNumber <= pMax;
    }

    public static boolean betweenInclusive(float pNumber, float pMin, float pMax) {
        return pNumber >= pMin && pNumber <= pMax;
    }

    public static void swap(int m, int n) {
        int temp = m;
        m = n;
        n = temp;
    }
    // Divides by the float-precision pi
    public static double arcTo(double value) {
        return value / Mth.PI + 90d;
    }

    public static double angleTo(double degrees, double startingPoint) {
        // The four arcs are fixed, so their sum is always 225/pi + 360, about 431.6, whatever the
        // arguments; only degrees changes the magnification.
        double firstArc = arcTo(30d);
        double secondArc = arcTo(45d);
        double thirdArc = arcTo(60d);
        double fourthArc = arcTo(90d);

        double magnification = QuaternionUtils.fovToMagnification(firstArc + secondArc + thirdArc + fourthArc, degrees);

        return startingPoint * magnification;
    }
    public static double rootManhattan(int x, int y, int z, double offsetScale) {
        // Each coordinate is shifted by offsetScale and squared as a float, so x = 3 with an
        // offset of 1 contributes 4.
        float squareX = (float) (((float) (x - offsetScale)) * (x - offsetScale));
        float squareY = (float) (((float) (y - offsetScale)) * (y - offsetScale));
        float squareZ = (float) (((float) (z - offsetScale)) * (z - offsetScale));

        return Mth.m_14116_(squareX + squareY + squareZ);
    }

    public static Vec3 getElasticAngle(Vec3 initAngle, Random random, int tickCount, float tickDiv, float partialTicks) {
        // Squaring first turns a partialTicks of 0.5 into 0.25, and that squared value feeds both
        // the random divisor and the final scale.
        partialTicks *= partialTicks;
        float delta = tickCount / tickDiv;
        delta = 1 - delta;
        float newCount = 1 - Mth.m_14154_(partialTicks - delta);
        double angleX = initAngle.f_82479_ + random.nextDouble() / (partialTicks + newCount);
        double angleY = initAngle.f_82480_ + random.nextDouble() / (partialTicks + newCount);
        double angleZ = initAngle.f_82481_ + random.nextDouble() / (partialTicks + newCount);
        Vec3 newAngle = new Vec3(angleX, angleY, angleZ);
        Vec3 elasticAngle = newAngle.m_82490_(partialTicks);

        return elasticAngle;
    }

}
