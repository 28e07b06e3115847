/*
 * Its onInitialize hook runs GeckoTemplateLoader.init, which prints the load message.
 */
package net.peltevo.client.special;

import net.fabridge.fabricmc.api.ModInitializer;

public class GeckoTemplatePacket implements ModInitializer {
    public void onInitialize() {
        GeckoTemplateLoader.init();
    }
}
