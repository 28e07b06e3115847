// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.MultiPackResourceManager.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/** Resources of one type read from pack roots (folders holding {@code data/} or {@code assets/}); later roots win. */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<Path> roots;

    public MultiPackResourceManager(PackType type, List<Path> roots) {
        this.type = type;
        this.roots = roots;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        Optional<Resource> found = Optional.empty();
        for (Path root : roots) {
            Path file = root.resolve(type.m_10305_()).resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) found = Optional.of(new Resource(file));
        }
        return found;
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (Path root : roots) {
            Path base = root.resolve(type.m_10305_());
            if (!Files.isDirectory(base)) continue;
            try (Stream<Path> namespaces = Files.list(base)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(path);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path f : files.filter(Files::isRegularFile).toList()) {
                            String rel = ns.relativize(f).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.m_135820_(ns.getFileName().toString().replace("/", "") + ":" + rel);
                            if (id != null && filter.test(id)) out.put(id, new Resource(f));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}
