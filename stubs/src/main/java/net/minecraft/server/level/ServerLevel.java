// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

// The server's level: the in-memory Level plus its saved data, chunk tickets and the server.
public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.ServerLevelAccessor {
    @Nullable
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structureManager = new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager();

    public ServerLevel(@Nullable MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public ServerLevel(@Nullable MinecraftServer server) { this(server, Level.f_46428_); }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    @Nullable
    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    // The server's recipes.
    @Override
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() { return server != null ? server.m_129894_() : super.m_7465_(); }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager m_215082_() { return structureManager; }

    @Override
    public List<ServerPlayer> m_6907_() { return m_8795_(p -> true); }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p && filter.test(p)) out.add(p);
        return out;
    }

    public Iterable<Entity> m_8583_() { return allEntities(); }

    @Nullable
    public Entity m_8791_(UUID uuid) { return entityByUuid(uuid); }

    public void m_47205_(Entity entity) { m_7967_(entity); }

    // Particles are not shown; the count sent is returned.
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // All arguments except count are ignored. The game's ServerLevel instead returns how many
        // players the particle packet was sent to, not the count passed in.
        return count;
    }
}
