// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Rarity.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

// A class rather than an enum so that Forge's Rarity.create can add values at run time.
public final class Rarity {
    private static final List<Rarity> VALUES = new ArrayList<>();

    public static final Rarity COMMON = create("COMMON", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = create("UNCOMMON", ChatFormatting.YELLOW);
    public static final Rarity RARE = create("RARE", ChatFormatting.AQUA);
    public static final Rarity EPIC = create("EPIC", ChatFormatting.LIGHT_PURPLE);

    public final ChatFormatting f_43022_;
    private final String name;
    private final int ordinal;

    private Rarity(String name, int ordinal, ChatFormatting color) {
        this.name = name;
        this.ordinal = ordinal;
        this.f_43022_ = color;
    }

    public static Rarity create(String name, ChatFormatting color) {
        Rarity r = new Rarity(name, VALUES.size(), color);
        VALUES.add(r);
        return r;
    }

    // Forge: how an item name of this rarity is styled (in its colour).
    public UnaryOperator<Style> getStyleModifier() { return style -> style.m_131140_(f_43022_); }

    public static Rarity[] values() { return VALUES.toArray(new Rarity[0]); }
    public String name() { return name; }
    public int ordinal() { return ordinal; }

    @Override
    public String toString() { return name; }
}
