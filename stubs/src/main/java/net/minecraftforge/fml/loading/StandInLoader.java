// Stand-in for Forge 47 (FML): the mod loader and the dedicated server's console of the stand-in host.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import dev.architectury.registry.ReloadListenerRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Loads one mod the way FML does, for the chosen side: constructs its {@code @Mod} class, registers
 * its {@code @Mod.EventBusSubscriber} classes (found by scanning the mod's classes), loads its
 * configs, posts the registry events and then the setup events in Forge's order. For a dedicated
 * server it then starts a server with an overworld and reads commands from a console.
 */
public final class StandInLoader {
    /** The mods the stand-in provides besides the loaded one. */
    private static final String[] PRESENT = {"minecraft", "forge", "geckolib", "clockwork", "fabridge", "aaa_particles"};

    private final Class<?> modClass;
    private final Dist dist;
    private final Path runDir;
    private Object mod;
    private MinecraftServer server;

    private StandInLoader(Class<?> modClass, Dist dist, Path runDir) {
        this.modClass = modClass;
        this.dist = dist;
        this.runDir = runDir;
    }

    /** Loads the mod on the given side, with its configs and saves under runDir. */
    public static StandInLoader load(Class<?> modClass, Dist dist, Path runDir) {
        StandInLoader loader = new StandInLoader(modClass, dist, runDir);
        loader.load();
        return loader;
    }

    public Object getMod() {
        return mod;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void load() {
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLLoader.setDist(dist);
        FMLPaths.CONFIGDIR.set(runDir.resolve("config"));
        for (String present : PRESENT) ModList.get().add(present);
        ModList.get().add(modId);
        ModLoadingContext.get().setActiveNamespace(modId);
        System.out.println("[loader] constructing mod " + modId + " (" + modClass.getName() + ") on " + dist);
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        int subscribers = registerSubscribers(modId);
        System.out.println("[loader] registered " + subscribers + " event bus subscribers of " + modId);
        ModLoadingContext.get().loadConfigs();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Minecraft's own blocks and items that the stand-in declares, under their ids, as the game registers them before mods.
        Items.VANILLA.forEach((path, item) -> ForgeRegistries.ITEMS.register("minecraft:" + path, item));
        ForgeRegistries.BLOCKS.register("minecraft:air", Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register("minecraft:stone", Blocks.f_50069_);
        ForgeRegistries.BLOCKS.register("minecraft:deepslate", Blocks.f_152550_);
        ForgeRegistries.BLOCKS.register("minecraft:water", Blocks.f_49990_);
        RegisterEvent.postAll(modBus);
        System.out.println("[loader] registries filled");
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent(new HashMap<>());
        modBus.post(attributes);
        attributes.getAttributes().forEach(DefaultAttributes::put);
        SpawnPlacementRegisterEvent placements = new SpawnPlacementRegisterEvent();
        modBus.post(placements);
        // As Forge does after the event: the natural spawner then checks these placements.
        placements.getPlacements().forEach((type, p) -> SpawnPlacements.m_21754_((EntityType) type, p.placementType(), p.heightmap(), (SpawnPlacements.SpawnPredicate) p.predicate()));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            postClientRegistration(modBus);
            modBus.post(new FMLClientSetupEvent());
        } else {
            modBus.post(new FMLDedicatedServerSetupEvent());
        }
        modBus.post(new FMLLoadCompleteEvent());
        System.out.println("[loader] " + modId + " loaded: " + attributes.getAttributes().size() + " entity attribute sets");
    }

    private void postClientRegistration(IEventBus modBus) {
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        // As on the client's resource load: each provider makes its renderer, then layers are added.
        Minecraft minecraft = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_91290_(), minecraft.m_91291_(), minecraft.f_91062_);
        Map<EntityType<?>, EntityRenderer<?>> made = new HashMap<>();
        renderers.getEntityRenderers().forEach((type, provider) -> made.put(type, provider.m_174009_(context)));
        renderers.getBlockEntityRenderers().values().forEach(provider -> provider.m_173570_(new BlockEntityRendererProvider.Context(minecraft.f_91062_)));
        modBus.post(new EntityRenderersEvent.AddLayers(made, new HashMap<>()));
        System.out.println("[loader] " + made.size() + " entity renderers and " + renderers.getBlockEntityRenderers().size() + " block entity renderers made");
        modBus.post(new RegisterGuiOverlaysEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterShadersEvent(resources(PackType.CLIENT_RESOURCES)));
        for (PreparableReloadListener listener : ReloadListenerRegistry.getListeners(PackType.CLIENT_RESOURCES)) {
            listener.reload(resources(PackType.CLIENT_RESOURCES));
        }
    }

    /** Registers each subscriber class of the mod whose sides include this one, on the bus it names. */
    private int registerSubscribers(String modId) {
        int count = 0;
        for (Class<?> type : modClasses()) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
            if (!List.of(subscriber.value()).contains(dist)) continue;
            subscriber.bus().bus().get().register(type);
            count++;
        }
        return count;
    }

    /** Every class under the mod class's code source, loaded without being initialised. */
    private List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        Path root = codeRoot();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                name = name.substring(0, name.length() - ".class".length());
                try {
                    classes.add(Class.forName(name, false, modClass.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // A class that cannot be linked (it names a class left out of the build) is skipped.
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return classes;
    }

    private Path codeRoot() {
        try {
            URI location = modClass.getProtectionDomain().getCodeSource().getLocation().toURI();
            Path path = Path.of(location);
            if (Files.isDirectory(path)) return path;
            return FileSystems.newFileSystem(path).getPath("/");
        } catch (URISyntaxException | IOException e) {
            throw new IllegalStateException("Cannot read the classes of " + modClass.getName(), e);
        }
    }

    private ResourceManager resources(PackType type) {
        return new MultiPackResourceManager(type, List.of(codeRoot()));
    }

    /**
     * Starts the dedicated server: an overworld, the commands (RegisterCommandsEvent), the data
     * reload listeners (AddReloadListenerEvent, the advancements) and the level's load event.
     */
    public MinecraftServer startServer() {
        server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(server);
        server.addLevel(overworld);
        ServerLifecycleHooks.setCurrentServer(server);
        post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        post(reload);
        List<PreparableReloadListener> listeners = new ArrayList<>(reload.getListeners());
        listeners.addAll(ReloadListenerRegistry.getListeners(PackType.SERVER_DATA));
        listeners.add(server.m_129889_());
        ResourceManager data = resources(PackType.SERVER_DATA);
        for (PreparableReloadListener listener : listeners) listener.reload(data);
        // Block tags of the data (data/<ns>/tags/blocks/<path>.json): each listed block is bound to the tag.
        data.m_214159_("tags/blocks", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            TagKey<Block> tag = BlockTags.create(new ResourceLocation(file.m_135827_(), path.substring("tags/blocks/".length(), path.length() - 5)));
            try (java.io.Reader reader = resource.m_215508_()) {
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    ResourceLocation id = ResourceLocation.m_135820_(value.getAsString());
                    if (id != null && ForgeRegistries.BLOCKS.containsKey(id)) Block.bindTag(tag, ForgeRegistries.BLOCKS.getValue(id));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Entity type tags of the data (data/<ns>/tags/entity_types/<path>.json), bound the same way.
        data.m_214159_("tags/entity_types", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(file.m_135827_(), path.substring("tags/entity_types/".length(), path.length() - 5)));
            try (java.io.Reader reader = resource.m_215508_()) {
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    ResourceLocation id = ResourceLocation.m_135820_(value.getAsString());
                    if (id != null && ForgeRegistries.ENTITY_TYPES.containsKey(id)) EntityType.bindTag(tag, ForgeRegistries.ENTITY_TYPES.getValue(id));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        post(new LevelEvent.Load(overworld));
        System.out.println("[server] started with " + listeners.size() + " data reload listeners; type commands, end of input stops the server");
        return server;
    }

    /**
     * Runs each line of the input as a command from the console's source (operator permission),
     * printing feedback and failures, until end of input; then stops the server.
     */
    public void console(BufferedReader input) throws IOException {
        String line;
        while ((line = input.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) server.m_129892_().m_230957_(server.m_129893_(), line);
        }
        stopServer();
    }

    /** Saves what each level keeps (its saved data, as text) under runDir/world, then unloads the levels. */
    public void stopServer() throws IOException {
        Path dataDir = runDir.resolve("world").resolve("data");
        Files.createDirectories(dataDir);
        for (ServerLevel level : server.m_129785_()) {
            post(new LevelEvent.Save(level));
            for (Map.Entry<String, ?> saved : level.m_8895_().saveDirty().entrySet()) {
                Files.writeString(dataDir.resolve(saved.getKey() + ".snbt"), saved.getValue().toString());
            }
            post(new LevelEvent.Unload(level));
        }
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("[server] stopped");
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }
}
