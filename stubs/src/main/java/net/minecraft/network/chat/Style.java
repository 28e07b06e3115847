// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Immutable text style: an RGB colour (or none) and the five format flags. */
public class Style {
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    /**
     * The colour is a plain RGB Integer here, not the game's TextColor object.
     */
    private final Integer color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public Integer getColor() { return color; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }
    public boolean isUnderlined() { return underlined; }
    public boolean isStrikethrough() { return strikethrough; }
    public boolean isObfuscated() { return obfuscated; }

    public Style m_131140_(ChatFormatting f) {
        // A null formatting, or one with no colour, keeps the current colour here, whereas the
        // game's withColor leaves the style with no colour.
        return f == null || f.m_126665_() == null ? this : new Style(f.m_126665_(), bold, italic, underlined, strikethrough, obfuscated);
    }

    /** Applies one ChatFormatting: a colour replaces the colour, a format sets its flag, RESET clears all. */
    public Style m_131157_(ChatFormatting f) {
        if (f == null) return this;
        if (f == ChatFormatting.RESET) return f_131099_;
        if (!f.m_126661_()) return m_131140_(f);
        return new Style(color, bold || f == ChatFormatting.BOLD, italic || f == ChatFormatting.ITALIC,
                underlined || f == ChatFormatting.UNDERLINE, strikethrough || f == ChatFormatting.STRIKETHROUGH,
                obfuscated || f == ChatFormatting.OBFUSCATED);
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Style s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
    @Override public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
