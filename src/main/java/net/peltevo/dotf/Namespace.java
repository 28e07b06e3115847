/*
 * Declares an empty interface with no methods or constants.
 */
package net.peltevo.dotf;

public interface Namespace {
}
