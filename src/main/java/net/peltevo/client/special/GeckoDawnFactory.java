package net.peltevo.client.special;

import software.bernie.geckolib.loading.object.BakedModelFactory;

/**
 * Baked-model factory for the "dotf" namespace. It keeps GeckoLib's own construction of models
 * and bones; registering it reserves the namespace for the mod's geo files.
 */
public class GeckoDawnFactory implements BakedModelFactory {
}
