// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.loading.FMLLoader.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Holds the side the host runs as (set by the host before the mod is constructed) and the production flag. */
public class FMLLoader {
    private static volatile Dist dist = Dist.DEDICATED_SERVER;
    private static volatile boolean production = true;

    public static Dist getDist() { return dist; }

    public static void setDist(Dist value) { dist = value; }

    public static boolean isProduction() { return production; }

    public static void setProduction(boolean value) { production = value; }
}
