// Stand-in for Minecraft 1.20.1: net.minecraft.data.DataProvider.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * Writes synchronously with keys unsorted, unlike Minecraft, which sorts keys and writes
 * asynchronously.
 */
public interface DataProvider {
    CompletableFuture<?> m_213708_(CachedOutput output);

    String m_6055_();

    // saveStable: pretty-printed JSON.
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        try {
            output.m_213871_(path, new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
