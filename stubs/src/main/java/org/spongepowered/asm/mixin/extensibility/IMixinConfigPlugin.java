// Stand-in for Mixin: org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinConfigPlugin {
}
