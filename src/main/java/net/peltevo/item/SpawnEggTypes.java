/*
 * Names the spawn egg categories. Each constant maps to a translation key whose dark green text
 * component is built once when the enum loads and returned by every getName call.
 */
package net.peltevo.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public enum SpawnEggTypes {
    BASE_FORM("dotf.name.base_form"),
    CORPSE("dotf.name.corpse"),
    LIVING_BODY("dotf.name.living_body"),
    BIOMASS_FORM("dotf.name.biomass_form"),
    ORGANIC_FORM("dotf.name.organic_form"),
    PURE_FORM("dotf.name.pure_form"),
    SPECIAL_FORM("dotf.name.special_form"),
    PLAGUED_FORM("dotf.name.plagued_form"),
    KEYMIND_FORM("dotf.name.keymind_form"),
    COLONIZER_FORM("dotf.name.colonizer_form"),
    GRAVEMIND_FORM("dotf.name.gravemind_form")

    ;

    private final Component component;

    SpawnEggTypes(final String translationKey)
    {
        this.component = Component.m_237115_(translationKey).m_130940_(ChatFormatting.DARK_GREEN);
    }

    public Component getName()
    {
        return this.component;
    }
}
