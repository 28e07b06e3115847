// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.alchemy.PotionUtils.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    // The potion is kept in the stack's tag as "Potion": its registry id.
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation key = ForgeRegistries.POTIONS.getKey(potion);
        if (key == null) {
            // Potions missing from the Forge registry are looked up in Potions.VANILLA by
            // identity; the game uses only its potion registry.
            for (Map.Entry<String, Potion> e : Potions.VANILLA.entrySet())
                if (e.getValue() == potion) key = new ResourceLocation("minecraft", e.getKey());
        }
        if (potion == Potions.f_43598_ || key == null) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", key.toString());
        }
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) { return m_43577_(stack.m_41783_()); }

    public static Potion m_43577_(CompoundTag tag) {
        if (tag == null || !tag.m_128441_("Potion")) return Potions.f_43598_;
        ResourceLocation id = new ResourceLocation(tag.m_128461_("Potion"));
        // Vanilla ids resolve from VANILLA before the registry is asked.
        if (id.m_135827_().equals("minecraft") && Potions.VANILLA.containsKey(id.m_135815_())) return Potions.VANILLA.get(id.m_135815_());
        Potion potion = ForgeRegistries.POTIONS.getValue(id);
        return potion == null ? Potions.f_43598_ : potion;
    }

    // The potion's effects (the stand-in keeps no extra custom effects on stacks).
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> list = new ArrayList<>();
        for (MobEffectInstance e : m_43579_(stack).m_43488_()) list.add(new MobEffectInstance(e));
        return list;
    }
}
