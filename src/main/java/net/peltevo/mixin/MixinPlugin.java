/*
 * Mixin config plugin that turns the whole mixin set on or off depending on whether four other
 * mods' classes can be found at startup. onLoad records each probe in a flag, and shouldApplyMixin
 * combines the four flags for every mixin. The remaining hooks keep Mixin's default behaviour.
 */
package net.peltevo.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinPlugin implements IMixinConfigPlugin {
    private boolean isClockworkLibInstalled;
    private boolean isFabridgeInstalled;
    private boolean isGeckoLibInstalled;
    private boolean isAAAParticlesInstalled;

    @Override
    public void onLoad(String mixinPackage) {
        try {
            // Passing false means the class is only located, not initialised, so none of the other
            // mod's static code runs. Any Exception, such as ClassNotFoundException, records the
            // mod as absent.
            Class.forName("net.asestefan.api.ClockworkLib", false, getClass().getClassLoader());
            this.isClockworkLibInstalled = true;
        } catch(Exception e) {
            this.isClockworkLibInstalled = false;
        }
        try {
            Class.forName("net.fabridge.mod.Fabridge", false, getClass().getClassLoader());
            this.isFabridgeInstalled = true;
        } catch(Exception e) {
            this.isFabridgeInstalled = false;
        }
        try {
            Class.forName("software.bernie.geckolib.GeckoLib", false, getClass().getClassLoader());
            this.isGeckoLibInstalled = true;
        } catch(Exception e) {
            this.isGeckoLibInstalled = false;
        }
        try {
            Class.forName("mod.chloeprime.aaaparticles.AAAParticles", false, getClass().getClassLoader());
            this.isAAAParticlesInstalled = true;
        } catch(Exception e) {
            this.isAAAParticlesInstalled = false;
        }
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null leaves the config's own refmap setting in use.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // All or nothing: if any one of the four classes is missing, no mixin in this config is
        // applied, whatever its target or name.
        return this.isClockworkLibInstalled && this.isFabridgeInstalled && this.isGeckoLibInstalled && this.isAAAParticlesInstalled;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {

    }

    @Override
    public List<String> getMixins() {
        // No extra mixins are added beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {

    }
}
