// Stand-in for Minecraft 1.20.1: net.minecraft.core.NonNullList.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** A list without nulls; one made with a size has that fixed size and clear() refills it with the default. */
public class NonNullList<E> extends java.util.AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }

    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>(), null); }
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        Object[] items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(Arrays.asList((E[]) items), defaultValue);
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public void clear() {
        if (defaultValue == null) list.clear();
        else for (int i = 0; i < size(); i++) set(i, defaultValue);
    }
}
