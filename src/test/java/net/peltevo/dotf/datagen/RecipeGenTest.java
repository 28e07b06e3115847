/*
 * Runs the data generator into a temporary folder and checks what it writes. It counts the recipe
 * files and parses three outputs to spot-check them: the shaped workbench recipe, one
 * gun-workbench recipe and one banner-pattern tag. It then walks every written file and compares
 * its text with the classpath resource at the same relative path. Last, it requires the running
 * server to hold 26 recipes, the same count as the recipe files written.
 */
package net.peltevo.dotf.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.peltevo.dotf.TestHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data run's GatherDataEvent writes the recipes and banner-pattern tags the mod ships, and the server loads them. */
class RecipeGenTest {
    @Test
    void gatherDataWritesTheShippedRecipesAndBannerTags(@TempDir Path out) throws Exception {
        TestHost.server().gatherData(out);

        Path recipes = out.resolve("data/dotf/recipes");
        try (Stream<Path> files = Files.list(recipes)) {
            // Files.list does not descend into subfolders, so only entries directly in the recipes
            // folder are counted; adding or removing a recipe changes both this number and the
            // server count below.
            assertEquals(26, files.count());
        }
        JsonObject bench = json(recipes.resolve("gun_workbench.json"));
        // The pattern is compared as Gson's compact JSON text, so the row order and every space
        // inside a row must match exactly.
        assertEquals("[\"CCC\",\"III\",\"I I\"]", bench.get("pattern").toString());
        assertEquals("minecraft:iron_ingot", bench.getAsJsonObject("key").getAsJsonObject("I").get("item").getAsString());
        JsonObject magnum = json(recipes.resolve("m6_magnum.json"));
        assertEquals("dotf:gun_workbench", magnum.get("type").getAsString());
        JsonObject tungsten = magnum.getAsJsonArray("materials").get(0).getAsJsonObject();
        assertEquals("dotf:tungsten_ingot", tungsten.get("item").getAsString());
        assertEquals(5, tungsten.get("count").getAsInt());
        JsonObject unsc = json(out.resolve("data/dotf/tags/banner_pattern/pattern_item/unsc.json"));
        assertEquals("[\"dotf:unsc\"]", unsc.get("values").toString());

        // What the mod ships (src/generated/resources) is this output, unchanged.
        List<Path> written;
        try (Stream<Path> files = Files.walk(out)) {
            written = files.filter(Files::isRegularFile).toList();
        }
        for (Path file : written) {
            // On Windows relativize yields backslashes, which are turned into slashes so the name
            // also works as a classpath resource path.
            String name = out.relativize(file).toString().replace('\\', '/');
            try (InputStream shipped = RecipeGenTest.class.getResourceAsStream("/" + name)) {
                assertNotNull(shipped, name + " is not shipped");
                assertEquals(Files.readString(file), new String(shipped.readAllBytes()), name);
            }
        }
        // The server loaded each generated recipe at start.
        assertEquals(26, TestHost.minecraftServer().m_129894_().m_44051_().size());
    }

    private static JsonObject json(Path file) throws Exception {
        // getAsJsonObject throws, rather than failing an assertion, when the file's top-level
        // value is not a JSON object.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
