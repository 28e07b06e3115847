// Stand-in for Minecraft 1.20.1: net.minecraft.data.tags.TagsProvider.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements net.minecraft.data.DataProvider {
    protected final PackOutput f_236434_;
    protected final ResourceKey<? extends Registry<T>> f_254716_;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();

    // Forge's constructor (with the mod id and the file helper).
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.f_236434_ = output;
        this.f_254716_ = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    // tag(key): the appender that fills the tag's value list.
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag.f_203868_(), k -> new ArrayList<>()));
    }

    // Writes each tag to data/<ns>/tags/<registry path>/<tag path>.json.
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            // Minecraft checks that every referenced id and tag exists before writing; this stub
            // writes the values unchecked.
            m_6577_(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Uses the bare registry path, so block tags land in tags/block, whereas Minecraft
            // uses plural folders such as tags/blocks for blocks, items, fluids, entity types and
            // game events.
            String dir = "tags/" + f_254716_.m_135782_().m_135815_();
            builders.forEach((id, values) -> {
                JsonObject json = new JsonObject();
                // Always false here, whereas Forge lets a tag builder set replace.
                json.addProperty("replace", false);
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                json.add("values", array);
                writes.add(DataProvider.m_253162_(cache, json, f_236434_.dataJson(dir, id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    public static class TagAppender<T> {
        private final List<String> values;

        TagAppender(List<String> values) { this.values = values; }

        // add(key): one registry element by its id.
        public TagAppender<T> m_255204_(ResourceKey<T> key) {
            values.add(key.m_135782_().toString());
            return this;
        }

        // addTag: another tag, written "#id".
        public TagAppender<T> m_206428_(TagKey<T> tag) {
            values.add("#" + tag.f_203868_());
            return this;
        }
    }
}
