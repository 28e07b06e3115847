/*
 * An empty marker interface that only tags the types implementing it.
 */
package net.peltevo.entity.categories;

public interface Flammable {}
