/*
 * Client-only defaults: no key, tick zero, and a reset that forwards the value to the mapping.
 */
package net.peltevo.util;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public interface KeybindCapability {

    default KeyMapping getKey() {
        return null;
    }

    /**
     * Throws NullPointerException when given the default getKey() null.
     */
    default void resetMappingValue(KeyMapping key, boolean pValue) { key.m_7249_(pValue); }

    default int getTick() { return 0; }

}
