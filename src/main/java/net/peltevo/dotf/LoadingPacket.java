/*
 * Logs which optional mods were detected and supplies a fixed set of styled flavour lines.
 * onInitialize reads the flags that DawnOfTheFlood's constructor sets just before it creates this
 * class and calls it. It prints one line to standard output for each of GeckoLib, Clockwork,
 * Fabridge and AAA Particles that is present. customTexts passes the twenty TEXT constants through
 * style, which gives each one the same italic and FLOOD formatting.
 */
package net.peltevo.dotf;

import java.util.List;

import net.fabridge.fabricmc.api.ModInitializer;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.peltevo.util.ChatFormattingUtils;

public class LoadingPacket implements ModInitializer {
    private static final String TEXT_1 = "Don't try this at home!";
    private static final String TEXT_2 = "Dawn of the Flood is the best!";
    private static final String TEXT_3 = "Mission Failed Marine!";
    private static final String TEXT_4 = "Guns Recommended!";
    private static final String TEXT_5 = "Devils... Monsters...";
    private static final String TEXT_6 = "Remember Reach?";
    private static final String TEXT_7 = "On the other side of the galaxy!";
    private static final String TEXT_8 = "Covenant bastards!";
    private static final String TEXT_9 = "What is it, more brutes? Worse...";
    private static final String TEXT_10 = "I am a monument to all your sins!";
    private static final String TEXT_11 = "No human life signs detected!";
    private static final String TEXT_12 = "Heretic!";
    private static final String TEXT_13 = "I'll never lead you to earth!";
    private static final String TEXT_14 = "WORT WORT WORT!";
    private static final String TEXT_15 = "This is not your grave, but you are welcome in it!";
    private static final String TEXT_16 = "The Flood... has arrived...";
    private static final String TEXT_17 = "I need a weapon";
    private static final String TEXT_18 = "Magnum... Opus...";
    private static final String TEXT_19 = "Destroy Halo!";
    private static final String TEXT_20 = "I know you: your past, your future.This is the way the world ends";

    @Override
    public void onInitialize() {
        // Called after the flags are assigned; if it were called earlier, every flag would still
        // be false and nothing would print.
        if (DawnOfTheFlood.isGeckoLibLoaded) {
            System.out.println("GeckoLib has loaded successfully!");
        }

        if (DawnOfTheFlood.isClockworkLibLoaded) {
            System.out.println("Clockwork has loaded successfully!");
        }

        if (DawnOfTheFlood.isFabridgeLoaded) {
            System.out.println("Fabridge has loaded successfully!");
        }

        if (DawnOfTheFlood.isAAAParticlesLoaded) {
            System.out.println("AAA Particles has loaded successfully!");
        }

    }

    /**
     * Builds a new immutable list on each call, in TEXT_1 to TEXT_20 order, so index 0 is TEXT_1
     * and index 19 is TEXT_20. Callers cannot add or remove entries.
     */
    public static List<Component> customTexts() {
        return List.of(
                style(TEXT_1),
                style(TEXT_2),
                style(TEXT_3),
                style(TEXT_4),
                style(TEXT_5),
                style(TEXT_6),
                style(TEXT_7),
                style(TEXT_8),
                style(TEXT_9),
                style(TEXT_10),
                style(TEXT_11),
                style(TEXT_12),
                style(TEXT_13),
                style(TEXT_14),
                style(TEXT_15),
                style(TEXT_16),
                style(TEXT_17),
                style(TEXT_18),
                style(TEXT_19),
                style(TEXT_20));
    }

    /**
     * Applies both formats in one call to a component built from the text; FLOOD comes from
     * ChatFormattingUtils.
     */
    public static Component style(String text) {
        return Component.m_237113_(text).m_130944_(new ChatFormatting[] {ChatFormatting.ITALIC, ChatFormattingUtils.FLOOD});
    }

}
