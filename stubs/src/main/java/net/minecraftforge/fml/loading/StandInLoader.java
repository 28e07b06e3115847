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
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.registry.ReloadListenerRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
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
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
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
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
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
    private boolean dataRun;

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

    /**
     * Forge's data run (runData): loads the mod up to its registries (no setup events), then
     * gathers its server data under output.
     */
    public static void runData(Class<?> modClass, Path runDir, Path output) {
        StandInLoader loader = new StandInLoader(modClass, Dist.CLIENT, runDir);
        loader.dataRun = true;
        loader.load();
        loader.gatherData(output);
    }

    /** Posts GatherDataEvent (server data) on the mod bus, then runs the providers the mod added; they write under output. */
    public void gatherData(Path output) {
        DataGenerator generator = new DataGenerator(output);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator,
                CompletableFuture.completedFuture(new HolderLookup.Provider() {}), new ExistingFileHelper(), true));
        generator.m_123917_();
        System.out.println("[data] written under " + output.toAbsolutePath());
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
        // Unlike Forge, no ModConfigEvent.Loading is posted, and SERVER configs load here rather
        // than when a world's server starts.
        ModLoadingContext.get().loadConfigs();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Minecraft's own blocks and items that the stand-in declares, under their ids, as the game registers them before mods.
        Items.VANILLA.forEach((path, item) -> ForgeRegistries.ITEMS.register("minecraft:" + path, item));
        ForgeRegistries.BLOCKS.register("minecraft:air", Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register("minecraft:stone", Blocks.f_50069_);
        ForgeRegistries.BLOCKS.register("minecraft:deepslate", Blocks.f_152550_);
        ForgeRegistries.BLOCKS.register("minecraft:water", Blocks.f_49990_);
        ForgeRegistries.BLOCKS.register("minecraft:gray_concrete", Blocks.f_50497_);
        ForgeRegistries.RECIPE_SERIALIZERS.register("minecraft:crafting_shaped", RecipeSerializer.f_44076_);
        RegisterEvent.postAll(modBus);
        System.out.println("[loader] registries filled");
        if (dataRun) return;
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
            // As on joining a world: the damage types and recipes of the server's data (the mod's) reach the client.
            ResourceManager data = resources(PackType.SERVER_DATA);
            loadDamageTypes(data);
            RecipeManager recipes = new RecipeManager();
            recipes.reload(data);
            sendRecipes(recipes, Minecraft.m_91087_().m_91403_().m_105141_());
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
        // Every class is loaded to read its annotation; FML reads annotations from the class files
        // and loads only the subscribers.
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
     * Damage types: Minecraft's own that the stand-in uses, then each data/<ns>/damage_type/<path>.json
     * (its message_id and exhaustion). A key with neither is missing, as in the game.
     */
    private static void loadDamageTypes(ResourceManager data) {
        ForgeRegistry<DamageType> types = RegistryManager.ACTIVE.getRegistry(Registries.f_268580_);
        Map<ResourceLocation, DamageType> loaded = new HashMap<>();
        // Each gets exhaustion 0.1 and its key as message id; in the game these differ for some
        // types, in_fire's message id being inFire.
        for (String name : DamageTypes.VANILLA) loaded.put(new ResourceLocation(name), new DamageType(name, 0.1F));
        data.m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            try (java.io.Reader reader = resource.m_215508_()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                loaded.put(new ResourceLocation(file.m_135827_(), path.substring("damage_type/".length(), path.length() - 5)),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        loaded.forEach((id, type) -> {
            if (!types.containsKey(id)) types.register(id, type);
        });
    }

    /** Sends each recipe to the client as the game does on join: written and read back through its serializer. */
    private static void sendRecipes(RecipeManager from, RecipeManager to) {
        List<Recipe<?>> received = new ArrayList<>();
        for (Recipe<?> recipe : from.m_44051_()) received.add(send(recipe.m_7707_(), recipe));
        to.m_44024_(received);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> Recipe<?> send(RecipeSerializer<T> serializer, Recipe<?> recipe) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        serializer.m_6178_(buf, (T) recipe);
        return serializer.m_8005_(recipe.m_6423_(), buf);
    }

    /**
     * Starts the dedicated server: its damage types, an overworld, the commands (RegisterCommandsEvent),
     * the data reload listeners (AddReloadListenerEvent, the advancements, the recipes) and the level's load event.
     */
    public MinecraftServer startServer() {
        ResourceManager data = resources(PackType.SERVER_DATA);
        loadDamageTypes(data);
        server = new MinecraftServer();
        // Only an overworld; the game's server also loads the nether and the end.
        ServerLevel overworld = new ServerLevel(server);
        server.addLevel(overworld);
        ServerLifecycleHooks.setCurrentServer(server);
        post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        post(reload);
        List<PreparableReloadListener> listeners = new ArrayList<>(reload.getListeners());
        listeners.addAll(ReloadListenerRegistry.getListeners(PackType.SERVER_DATA));
        listeners.add(server.m_129889_());
        listeners.add(server.m_129894_());
        for (PreparableReloadListener listener : listeners) listener.reload(data);
        // Block and entity type tags of the data: each listed entry is bound to the tag.
        bindTags(data, "blocks", ForgeRegistries.BLOCKS, (id, block) -> Block.bindTag(BlockTags.create(id), block));
        bindTags(data, "entity_types", ForgeRegistries.ENTITY_TYPES, (id, type) -> EntityType.bindTag(TagKey.m_203882_(Registries.f_256939_, id), type));
        post(new LevelEvent.Load(overworld));
        System.out.println("[server] started with " + listeners.size() + " data reload listeners; type commands, end of input stops the server");
        return server;
    }

    /** Reads data/<ns>/tags/<kind>/<path>.json and hands each tag id <ns>:<path> with each listed entry the registry holds to bind. */
    private static <T> void bindTags(ResourceManager data, String kind, IForgeRegistry<T> registry, BiConsumer<ResourceLocation, T> bind) {
        String folder = "tags/" + kind;
        data.m_214159_(folder, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation tag = new ResourceLocation(file.m_135827_(), path.substring(folder.length() + 1, path.length() - 5));
            try (java.io.Reader reader = resource.m_215508_()) {
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    ResourceLocation id = ResourceLocation.m_135820_(value.getAsString());
                    if (id != null && registry.containsKey(id)) bind.accept(tag, registry.getValue(id));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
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

    /** Saves what each level keeps (its saved data, as text) under runDir/world, unloads the levels, then tells the server stopped. */
    public void stopServer() throws IOException {
        Path dataDir = runDir.resolve("world").resolve("data");
        Files.createDirectories(dataDir);
        for (ServerLevel level : server.m_129785_()) {
            post(new LevelEvent.Save(level));
            for (Map.Entry<String, ?> saved : level.m_8895_().saveDirty().entrySet()) {
                // Written as SNBT text named <key>.snbt; the game writes each saved data as
                // compressed NBT to <key>.dat.
                Files.writeString(dataDir.resolve(saved.getKey() + ".snbt"), saved.getValue().toString());
            }
            post(new LevelEvent.Unload(level));
        }
        post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("[server] stopped");
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }
}
