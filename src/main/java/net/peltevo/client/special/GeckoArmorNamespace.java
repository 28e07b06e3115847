/*
 * Holds the names of six armor parts as string constants, so callers share one spelling of each
 * part name.
 */
package net.peltevo.client.special;

import net.peltevo.dotf.Namespace;

public class GeckoArmorNamespace implements Namespace {
    public static final String armorHelmet = "ArmorHelmet";
    public static final String armorChestplate = "ArmorChestplate";
    public static final String armorLeftLeg = "ArmorLeftLeg";
    public static final String armorRightLeg = "ArmorRightLeg";
    public static final String armorLeftFoot = "ArmorLeftFoot";
    public static final String armorRightFoot = "ArmorRightFoot";
}
