// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.TicketType.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;
    private final Comparator<T> comparator;

    protected TicketType(String name, Comparator<T> comparator) {
        this.name = name;
        this.comparator = comparator;
    }

    public static <T> TicketType<T> m_9462_(String name, Comparator<T> comparator) { return new TicketType<>(name, comparator); }

    public Comparator<T> m_9467_() { return comparator; }

    @Override
    public String toString() { return name; }
}
