// Stand-in for Mixin: org.spongepowered.asm.mixin.extensibility.IMixinInfo.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
    String getName();

    String getClassName();
}
