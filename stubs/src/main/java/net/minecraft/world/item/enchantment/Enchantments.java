// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantments {
    // Vanilla enchantments the mod names, by id (for the stack tag and a registry).
    public static final Map<String, Enchantment> VANILLA = new LinkedHashMap<>();

    public static final Enchantment f_44959_ = add("multishot", 1);
    public static final Enchantment f_44961_ = add("quick_charge", 3);

    private static Enchantment add(String path, int maxLevel) {
        Enchantment e = new Enchantment("enchantment.minecraft." + path, maxLevel) {};
        VANILLA.put("minecraft:" + path, e);
        return e;
    }

    // The id an enchantment is saved under, or null.
    public static String idOf(Enchantment enchantment) {
        for (Map.Entry<String, Enchantment> e : VANILLA.entrySet()) if (e.getValue() == enchantment) return e.getKey();
        return null;
    }
}
