// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Items.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game, these items are not registered here, only recorded in VANILLA by path, and the
 * axe, buckets, potions and fire charge are plain Items rather than the game's own subclasses.
 */
public class Items {
    // Vanilla items the mod names, by path in the minecraft namespace (for a registry to pick up).
    public static final Map<String, Item> VANILLA = new LinkedHashMap<>();

    public static final Item f_41852_ = add("air", new Item(new Item.Properties()));
    public static final Item f_42047_ = add("carved_pumpkin", new Item(new Item.Properties()));
    public static final Item f_42055_ = add("jack_o_lantern", new Item(new Item.Properties()));
    public static final Item f_42386_ = add("iron_axe", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42398_ = add("stick", new Item(new Item.Properties()));
    public static final Item f_42403_ = add("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42409_ = add("flint_and_steel", new FlintAndSteelItem(new Item.Properties().m_41503_(64)));
    public static final Item f_42416_ = add("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42446_ = add("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42448_ = add("fire_charge", new Item(new Item.Properties()));
    public static final Item f_42490_ = add("gray_dye", new DyeItem(new Item.Properties()));
    public static final Item f_42491_ = add("light_gray_dye", new DyeItem(new Item.Properties()));
    public static final Item f_42494_ = add("blue_dye", new DyeItem(new Item.Properties()));
    public static final Item f_42496_ = add("green_dye", new DyeItem(new Item.Properties()));
    public static final Item f_42523_ = add("fishing_rod", new FishingRodItem(new Item.Properties().m_41503_(64)));
    public static final Item f_42455_ = add("milk_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42534_ = add("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42537_ = add("magenta_dye", new DyeItem(new Item.Properties()));
    public static final Item f_42584_ = add("ender_pearl", new EnderpearlItem(new Item.Properties().m_41487_(16)));
    public static final Item f_42589_ = add("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42713_ = add("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42717_ = add("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    public static final Item f_42736_ = add("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42747_ = add("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_151049_ = add("amethyst_shard", new Item(new Item.Properties()));
    public static final Item f_151059_ = add("spyglass", new SpyglassItem(new Item.Properties().m_41487_(1)));

    // The items of the vanilla blocks the mod names.
    static {
        add("gray_concrete", new BlockItem(net.minecraft.world.level.block.Blocks.f_50497_, new Item.Properties()));
    }

    private static Item add(String path, Item item) {
        // The carved pumpkin and jack o'lantern also get an item.minecraft id here, where the
        // game's block items use block.minecraft.
        item.setDescriptionId("item.minecraft." + path);
        VANILLA.put(path, item);
        return item;
    }
}
