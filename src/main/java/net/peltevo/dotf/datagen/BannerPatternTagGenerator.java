/*
 * Generates banner pattern tag data in the "dotf" namespace as a TagsProvider over BannerPattern.
 * Five tag keys are built once as static constants through create. m_6577_ later adds exactly one
 * pattern key from BannerPatternRegistry to each of them, so every tag holds a single pattern.
 */
package net.peltevo.dotf.datagen;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.peltevo.registry.BannerPatternRegistry;

public class BannerPatternTagGenerator extends TagsProvider<BannerPattern> {
    /**
     * The covenant and flood paths end in "2", so those tag ids do not match the names of their
     * constants.
     */
    public static final TagKey<BannerPattern> COVENANT_BANNER_PATTERN = create("pattern_item/covenant2");
    public static final TagKey<BannerPattern> FLOOD_BANNER_PATTERN = create("pattern_item/flood2");
    public static final TagKey<BannerPattern> FORERUNNER_BANNER_PATTERN = create("pattern_item/forerunner");
    public static final TagKey<BannerPattern> SPARTAN_BANNER_PATTERN = create("pattern_item/spartan");
    public static final TagKey<BannerPattern> UNSC_BANNER_PATTERN = create("pattern_item/unsc");

    public BannerPatternTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, @Nullable ExistingFileHelper existingFileHelper) {
        // Uses the same registry key, Registries.f_256969_, as create, so the provider and its tag
        // keys refer to one registry.
        super(output, Registries.f_256969_, provider, "dotf", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {

        // Each assert rejects a null key only when the JVM runs with assertions enabled; otherwise
        // the key goes straight to m_255204_ with no check.
        assert BannerPatternRegistry.PATTERN_COVENANT.getKey() != null;
        this.m_206424_(COVENANT_BANNER_PATTERN).m_255204_(BannerPatternRegistry.PATTERN_COVENANT.getKey());

        assert BannerPatternRegistry.PATTERN_FLOOD.getKey() != null;
        this.m_206424_(FLOOD_BANNER_PATTERN).m_255204_(BannerPatternRegistry.PATTERN_FLOOD.getKey());

        assert BannerPatternRegistry.PATTERN_FORERUNNER.getKey() != null;
        this.m_206424_(FORERUNNER_BANNER_PATTERN).m_255204_(BannerPatternRegistry.PATTERN_FORERUNNER.getKey());

        assert BannerPatternRegistry.PATTERN_SPARTAN.getKey() != null;
        this.m_206424_(SPARTAN_BANNER_PATTERN).m_255204_(BannerPatternRegistry.PATTERN_SPARTAN.getKey());

        assert BannerPatternRegistry.PATTERN_UNSC.getKey() != null;
        this.m_206424_(UNSC_BANNER_PATTERN).m_255204_(BannerPatternRegistry.PATTERN_UNSC.getKey());
    }

    private static TagKey<BannerPattern> create(String path) {
        // For example, "pattern_item/unsc" yields the id dotf:pattern_item/unsc.
        return TagKey.m_203882_(Registries.f_256969_, new ResourceLocation("dotf", path));
    }

    @Override
    public String m_6055_() {
        // A fixed label that does not depend on which tags are added.
        return "Dawn of the Flood Banner Pattern Tags";
    }
}
