package net.peltevo.registry;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Rarity;
import net.peltevo.util.ChatFormattingUtils;

/**
 * Extra item rarities. Their tooltip styles come from RarityMixin, their colours from the formatting
 * codes ChatFormattingMixin adds.
 */
public class RarityTypeRegistry {
    /**
     * Each create call adds a Rarity constant when this class loads. The colours come from codes
     * added by ChatFormattingMixin.
     */
    public static final Rarity FLOOD = Rarity.create("FLOOD", ChatFormattingUtils.FLOOD);
    public static final Rarity LIME = Rarity.create("LIME", ChatFormattingUtils.LIME);
    public static final Rarity ORANGE = Rarity.create("ORANGE", ChatFormattingUtils.ORANGE);
    public static final Rarity BRASS_KNUCKLE = Rarity.create("BRASS_KNUCKLE", ChatFormattingUtils.BRASS_KNUCKLE);
    /**
     * A vanilla formatting code, so unlike the others it needs none of the added codes.
     */
    public static final Rarity RED = Rarity.create("RED", ChatFormatting.RED);
}
