package net.peltevo.dotf.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.peltevo.dotf.TestHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J05: the recipe and banner-pattern tag providers write their JSON through a PackOutput. */
class RecipeGenTest {
    @Test
    void providersWriteRecipesAndBannerTags(@TempDir Path out) throws Exception {
        TestHost.server();
        PackOutput output = new PackOutput(out);
        new RecipeGen(output).m_213708_(CachedOutput.f_236016_).join();
        new BannerPatternTagGenerator(output, CompletableFuture.completedFuture(null), null).m_213708_(CachedOutput.f_236016_).join();

        Path recipes = out.resolve("data/dotf/recipes");
        try (Stream<Path> files = Files.list(recipes)) {
            assertEquals(26, files.count());
        }
        JsonObject bench = json(recipes.resolve("gun_workbench.json"));
        assertEquals("[\"CCC\",\"III\",\"I I\"]", bench.get("pattern").toString());
        assertEquals("minecraft:iron_ingot", bench.getAsJsonObject("key").getAsJsonObject("I").get("item").getAsString());
        JsonObject magnum = json(recipes.resolve("m6_magnum.json"));
        assertEquals("dotf:gun_workbench", magnum.get("type").getAsString());
        JsonObject tungsten = magnum.getAsJsonArray("materials").get(0).getAsJsonObject();
        assertEquals("dotf:tungsten_ingot", tungsten.get("item").getAsString());
        assertEquals(5, tungsten.get("count").getAsInt());
        assertEquals("dotf:m6_magnum", magnum.getAsJsonObject("result").get("item").getAsString());
        JsonObject unsc = json(out.resolve("data/dotf/tags/banner_pattern/pattern_item/unsc.json"));
        assertEquals("[\"dotf:unsc\"]", unsc.get("values").toString());
    }

    private static JsonObject json(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
