// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    // One attribute modifier the effect applies, scaled by (amplifier + 1).
    public record ModifierTemplate(UUID id, String name, double amount, AttributeModifier.Operation operation) {}

    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, ModifierTemplate> attributeModifiers = new LinkedHashMap<>();
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    // Lets the registry name this effect ("effect.<namespace>.<path>").
    public void setDescriptionId(String id) { this.descriptionId = id; }
    /**
     * Unset ids give a fixed text here; Minecraft builds the id from the effect's registry name.
     */
    public String m_19481_() { return descriptionId != null ? descriptionId : "effect.unregistered"; }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        // Named by the uuid text here; Minecraft names the modifier after the effect's description
        // id.
        attributeModifiers.put(attribute, new ModifierTemplate(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }

    public Map<Attribute, ModifierTemplate> m_19485_() { return attributeModifiers; }

    // Called every tick the effect is active, when m_6584_ says so.
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public boolean m_8093_() { return false; }

    // Forge: items that remove this effect when used (milk by default).
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> list = new ArrayList<>();
        list.add(new ItemStack(Items.f_42455_));
        return list;
    }

    @Override
    public String toString() { return m_19481_(); }
}
