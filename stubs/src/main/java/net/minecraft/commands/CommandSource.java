// Stand-in for Minecraft 1.20.1: net.minecraft.commands.CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Whoever receives a command's feedback. */
public interface CommandSource {
    /** A source that drops all feedback. */
    CommandSource f_80164_ = new CommandSource() {
        @Override public void m_213846_(Component message) { }
        @Override public boolean m_6999_() { return false; }
        @Override public boolean m_7028_() { return false; }
    };

    void m_213846_(Component message);
    boolean m_6999_();
    boolean m_7028_();
    default boolean m_6102_() { return false; }
}
