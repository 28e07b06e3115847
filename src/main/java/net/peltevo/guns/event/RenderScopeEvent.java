/*
 * Declares an empty class with no fields, methods or event handlers.
 */
package net.peltevo.guns.event;

public class RenderScopeEvent {
}
