/*
 * Adds seven extra constants to the ChatFormatting enum. It grows the enum's hidden $VALUES array
 * inside the static initializer, and it publishes each new constant through a static field on
 * ChatFormattingUtils so other code can refer to it.
 */
package net.peltevo.mixin;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.peltevo.util.ChatFormattingUtils;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatFormatting.class)
public class ChatFormattingMixin {
    @Shadow
    @Final
    @Mutable
    private static ChatFormatting[] $VALUES;


    /**
     * The body is never run. When the mixin is applied, Mixin retargets these constructor calls to
     * ChatFormatting's own constructor, and that is why the results can be cast through Object to
     * ChatFormatting.
     */
    ChatFormattingMixin(String pName, int pId, String pFriendlyName, char pChar, int pColor, @Nullable Integer pColorValue) {
        throw new AssertionError("NONE");
    }

    // Appends the custom formatting constants to the enum's value array
    @Inject(at = @At(value = "FIELD", shift = At.Shift.AFTER, target = "Lnet/minecraft/ChatFormatting;$VALUES:[Lnet/minecraft/ChatFormatting;"),
            method = "<clinit>")
    private static void addFormatting(CallbackInfo ci) {
        // The injection runs just after the initializer touches $VALUES, so the vanilla constants
        // are already in the array being copied. This needs COLORS_ADDED to be at least seven, or
        // the writes below run past the end of the copy.
        int nextFormat = $VALUES.length;
        $VALUES = Arrays.copyOf($VALUES, nextFormat + ChatFormattingUtils.COLORS_ADDED);

            // The second argument is nextFormat, so each new constant's ordinal matches its index
            // in $VALUES. For example, if vanilla has 22 entries, ENGLISH_LIGHT sits at index 22
            // and BRASS_KNUCKLE at 28.
            ChatFormatting english_light = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "ENGLISH_LIGHT", nextFormat, "ENGLISH_LIGHT", '@', 16, 6063921);
            ChatFormattingUtils.ENGLISH_LIGHT = english_light;
            nextFormat++;

            ChatFormatting lime = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "LIME", nextFormat, "LIME", '#', 17, 8573234);
            ChatFormattingUtils.LIME = lime;
            nextFormat++;

            ChatFormatting wine = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "WINE", nextFormat, "WINE", '$', 18,  6291471);
            ChatFormattingUtils.WINE = wine;
            nextFormat++;

            ChatFormatting flood = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "FLOOD", nextFormat, "FLOOD", '%', 19, 8614453);
            ChatFormattingUtils.FLOOD = flood;
            nextFormat++;

            ChatFormatting olive_earth = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "OLIVE_EARTH", nextFormat, "OLIVE_EARTH", '^', 20, 5393179);
            ChatFormattingUtils.OLIVE_EARTH = olive_earth;
            nextFormat++;

            ChatFormatting orange = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "ORANGE", nextFormat, "ORANGE", '&', 21, 12081419);
            ChatFormattingUtils.ORANGE = orange;
            nextFormat++;

            ChatFormatting brass_knuckle = $VALUES[nextFormat] = (ChatFormatting) (Object) new ChatFormattingMixin(
                    "BRASS_KNUCKLE", nextFormat, "BRASS_KNUCKLE", '*', 22, 11969550);
            // nextFormat is not advanced after the last constant because no slot follows it.
            ChatFormattingUtils.BRASS_KNUCKLE = brass_knuckle;

    }

}
