/*
 * Bootstraps the dotf mod when Forge constructs it. The constructor registers configs, event
 * listeners, the side-specific proxy, the mod's registries and the biome and structure modifier
 * codecs on the mod event bus. It then records which optional mods are present and hands off to
 * LoadingPacket, which reads those flags. Network messages are numbered through one shared
 * counter, so commonSetup and any other caller of addNetworkMessage must register in the same
 * order on client and server. Client-only setup lives in the nested ModEvents class, which Forge
 * finds through its annotation.
 */
package net.peltevo.dotf;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.drasara.client.MouseMovementHandler;
import net.drasara.network.ModVariables;
import net.drasara.network.messages.receive.ClientMotionSyncMessage;
import net.drasara.network.messages.receive.DrawClientMessage;
import net.drasara.network.messages.receive.GunsDataMessage;
import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.drasara.network.messages.receive.ShakeClientMessage;
import net.drasara.network.messages.receive.ShootClientMessage;
import net.drasara.network.messages.send.AdjustZoomFovMessage;
import net.drasara.network.messages.send.FireKeyMessage;
import net.drasara.network.messages.send.MeleeAttackMessage;
import net.drasara.network.messages.send.ReloadMessage;
import net.drasara.network.messages.send.ShootMessage;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.StructureModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.client.special.GeckoDawnFactory;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchIngredient;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityFactory;
import net.peltevo.dotf.playerlib.AnimationCapabilityHandler;
import net.peltevo.event.SpawnPlacementEvent;
import net.peltevo.network.ClientNetworkHandler;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.BannerPatternRegistry;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.ContainerRegistry;
import net.peltevo.registry.CreativeTabRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.FluidRegistry;
import net.peltevo.registry.GameruleRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.PaintingRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.PotionRegistry;
import net.peltevo.registry.RecipeRegistry;
import net.peltevo.registry.RecipeSerializersRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.registry.StructureRegistry;
import net.peltevo.util.WorkbenchScreen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;
import software.bernie.geckolib.util.GeckoLibUtil;

@Mod("dotf")
public class DawnOfTheFlood {
     	public static final String MODID = "dotf";
	public static final Logger LOGGER = LogManager.getLogger(MODID);
	/**
	 * These flags are assigned from ModList in the constructor and stay false until then, so code
	 * that reads them earlier sees false.
	 */
	public static boolean isGeckoLibLoaded = false;
	public static boolean isClockworkLibLoaded = false;
	public static boolean isFabridgeLoaded = false;
	public static boolean isAAAParticlesLoaded = false;
	public static boolean isAdvancedClimberAPILoaded = false;
	/**
	 * Chosen per physical side in the constructor and null until it runs.
	 */
	public static CommonProxy PROXY;
	/**
	 * Evaluates to dotf_attribute_modifier.
	 */
	public static final String ATTRIBUTE_MODIFIER = "dotf" + "_" + "attribute_modifier";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * A peer is accepted only if it reports the same version string, 1, for both the client-side
	 * and server-side checks, so changing PROTOCOL_VERSION locks out builds that use another
	 * value.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("dotf", "dotf"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);
	/**
	 * This is the next discriminator handed to registerMessage. Both addNetworkMessage overloads
	 * share it and it is never reset, so ids depend purely on call order.
	 */
	private static int messageID = 0;

	public DawnOfTheFlood() {
		// Both files are registered as COMMON configs, so Forge handles them on either side; they
		// differ only in spec and file name.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DawnOfTheFloodConfig.DATAGEN_SPEC,
				"dotf_data.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DawnOfTheFloodConfig.SERVER_SPEC,
				"dotf_config.toml");
		// Points loadConfig at the same dotf_config.toml registered just above, resolved inside
		// the game's config directory.
		DawnOfTheFloodConfig.loadConfig(DawnOfTheFloodConfig.SERVER_SPEC,
				FMLPaths.CONFIGDIR.get().resolve("dotf_config.toml").toString());

		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

		MinecraftForge.EVENT_BUS.register(this);
		ServerNetworkHandler.registerServerNetwork();

		GeckoLibUtil.addCustomBakedModelFactory("dotf", new GeckoDawnFactory());
		GeckoLib.initialize();
		
		// unsafeRunForDist runs only the supplier for the current physical side: ClientProxy on a
		// client, CommonProxy on a dedicated server. init then receives the mod bus.
		PROXY = DistExecutor.unsafeRunForDist(() -> ClientProxy::new, () -> CommonProxy::new);
		PROXY.init(bus);

		// These three listen on the mod bus. The generic listener below is on the game bus and
		// fires for events whose generic type is Entity.
		bus.addListener(this::commonSetup);
		bus.addListener(SpawnPlacementEvent::SpawnPlacement);
		bus.addListener(AnimationCapabilityHandler::registerCapabilities);
		MinecraftForge.EVENT_BUS.register(new AnimationAbilityFactory());
		MinecraftForge.EVENT_BUS.register(this);
		MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, AnimationCapabilityHandler::attachEntityCapability);

		// Each registry's deferred entries are attached to the mod bus here, in the constructor,
		// before the bus fires its registration events. GameruleRegistry takes no bus.
		EntityRegistry.register(bus);
		ItemRegistry.register(bus);
		GunRegistry.register(bus);
		FluidRegistry.register(bus);
		BlockRegistry.register(bus);
		BlockEntityRegistry.register(bus);
		SoundRegistry.register(bus);
		EffectRegistry.register(bus);
		PotionRegistry.register(bus);
		ParticleRegistry.register(bus);
		PaintingRegistry.register(bus);
		CreativeTabRegistry.register(bus);
		BannerPatternRegistry.register(bus);
		ContainerRegistry.register(bus);
		RecipeRegistry.register(bus);
		RecipeSerializersRegistry.register(bus);
		StructureRegistry.register(bus);
		GameruleRegistry.register();

		// Deferred registers for the serializer codecs that modifier JSON refers to by id; for
		// example, dotf:dotf_spawns resolves to BiomeModification.makeCodec. Entries may be added
		// after attaching to the bus because they are collected until the registration event
		// fires.
		final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIERS = DeferredRegister
				.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);

		BIOME_MODIFIERS.register(bus);
		BIOME_MODIFIERS.register("dotf_spawns", BiomeModification::makeCodec);

		final DeferredRegister<Codec<? extends StructureModifier>> STRUCTURE_MODIFIERS = DeferredRegister
				.create(ForgeRegistries.Keys.STRUCTURE_MODIFIER_SERIALIZERS, MODID);

		STRUCTURE_MODIFIERS.register(bus);
		STRUCTURE_MODIFIERS.register("dotf_structure_spawns", StructureModification::makeCodec);

		// This must run before LoadingPacket.onInitialize below, which prints based on these
		// flags.
		isGeckoLibLoaded = ModList.get().isLoaded("geckolib");
		isClockworkLibLoaded = ModList.get().isLoaded("clockwork");
		isFabridgeLoaded = ModList.get().isLoaded("fabridge");
		isAAAParticlesLoaded = ModList.get().isLoaded("aaa_particles");
		isAdvancedClimberAPILoaded = ModList.get().isLoaded("awcapi");

		new LoadingPacket().onInitialize();
	}
		
		/**
		 * Returns true when FML is not running a production launch, as in a development run.
		 */
		public static boolean isDevelopmentEnvironment() {
			return !FMLLoader.isProduction();
		}

	public static boolean hasAdvancedClimberAPI() {
		return isAdvancedClimberAPILoaded;
	}

	/**
	 * For example, loc("workbench") gives dotf:workbench.
	 */
	public static ResourceLocation loc(String address) {
		return new ResourceLocation(MODID, address);
	}

	/**
	 * Looks the advancement up by loc(advancementName) through the player's server and fetches the
	 * player's progress for it. When the progress check returns false, it passes each string the
	 * progress lists, together with the advancement, to the player's advancement tracker.
	 */
	public static void grantAdvancement(ServerPlayer player, String advancementName) {
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(loc(advancementName));
		AdvancementProgress advancementProgress = player.m_8960_().m_135996_(advancement);

		if (!advancementProgress.m_8193_()) {
			for (String string : advancementProgress.m_8219_()) {
				player.m_8960_().m_135988_(advancement, string);
			}
		}
	}

	/**
	 * Registers the message under the current messageID and then increments it. With no direction
	 * given, the channel accepts this message either way.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType,
			BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Same as the overload above, but restricts the message to the given direction;
	 * Optional.empty() behaves like the four-argument form.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType,
			BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer,
			Optional<NetworkDirection> direction) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer, direction);
		messageID++;
	}

	/**
	 * Messages here take consecutive ids in the order written, continuing from any earlier
	 * addNetworkMessage calls. With none earlier, GunsDataMessage would get 0 and
	 * ClientMotionSyncMessage 11. Reordering or inserting a message shifts every later id, so both
	 * sides must run the same code. The four-argument calls accept either direction, while the
	 * PLAY_TO_CLIENT ones only travel from server to client.
	 */
	private void commonSetup(final FMLCommonSetupEvent event) {
		addNetworkMessage(GunsDataMessage.class, 
				GunsDataMessage::encode,GunsDataMessage::decode, GunsDataMessage::handler,
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		addNetworkMessage(FireKeyMessage.class, 
				FireKeyMessage::encode,FireKeyMessage::decode, FireKeyMessage::handler);

		addNetworkMessage(ReloadMessage.class, 
				ReloadMessage::encode,ReloadMessage::decode, ReloadMessage::handler);

		addNetworkMessage(AdjustZoomFovMessage.class, 
				AdjustZoomFovMessage::encode,AdjustZoomFovMessage::decode, AdjustZoomFovMessage::handler);

		// Here buffer is the encoder and the constructor taking the buffer is the decoder.
		addNetworkMessage(ModVariables.SavedDataSyncMessage.class, 
				ModVariables.SavedDataSyncMessage::buffer,ModVariables.SavedDataSyncMessage::new, ModVariables.SavedDataSyncMessage::handler);

		addNetworkMessage(PlayerVariablesSyncMessage.class, 
				PlayerVariablesSyncMessage::buffer,PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);

		addNetworkMessage(ShootMessage.class, 
				ShootMessage::encode,ShootMessage::decode, ShootMessage::handler);

		addNetworkMessage(ShootClientMessage.class, 
				ShootClientMessage::encode,ShootClientMessage::decode, ShootClientMessage::handle,
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		addNetworkMessage(ShakeClientMessage.class, 
				ShakeClientMessage::encode,ShakeClientMessage::decode, ShakeClientMessage::handle,
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		// handle takes only the context, so the adapter drops the decoded message instance.
		addNetworkMessage(DrawClientMessage.class, 
				DrawClientMessage::encode,DrawClientMessage::decode, (drawClientMessage, context) -> DrawClientMessage.handle(context),
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		addNetworkMessage(MeleeAttackMessage.class, 
				MeleeAttackMessage::encode,MeleeAttackMessage::decode, MeleeAttackMessage::handler);

		addNetworkMessage(ClientMotionSyncMessage.class, 
				ClientMotionSyncMessage::encode,ClientMotionSyncMessage::decode, ClientMotionSyncMessage::handler,
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		// Common setup can run off the main thread. enqueueWork defers this registration to the
		// main thread, so CraftingHelper is not modified from a parallel setup thread. Recipes
		// refer to this ingredient type as dotf:workbench_ingredient.
		event.enqueueWork(() -> {
            CraftingHelper.register(new ResourceLocation("dotf", "workbench_ingredient"), 
                    WorkbenchIngredient.Serializer.INSTANCE);
		});
	}

	@Mod.EventBusSubscriber(modid = "dotf", bus = Mod.EventBusSubscriber.Bus.MOD)
		public static class ModEvents {
		/**
		 * FMLClientSetupEvent fires only on the client, so client-only types such as
		 * WorkbenchScreen are referenced here.
		 */
		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			ClientItemProperties.registerProperties();

			MouseMovementHandler.init();
			ClientNetworkHandler.registerClientNetwork();

			FMLJavaModLoadingContext.get().getModEventBus();

			// Binds the GUN_WORKBENCH menu type to its screen. The factory casts the container, so
			// that menu type must create WorkbenchContainer instances or opening it throws
			// ClassCastException.
			MenuScreens.m_96206_(ContainerRegistry.GUN_WORKBENCH.get(),
                (container, inventory, title) -> new WorkbenchScreen((WorkbenchContainer) container, inventory, title));

			// The source and flowing forms of each fluid get the same render type so they draw
			// alike. Another flood fluid would need both of its forms listed here to match.
			ItemBlockRenderTypes.setRenderLayer(FluidRegistry.BLIGHT_FLOOD_LIQUID_SOURCE.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FluidRegistry.BLIGHT_FLOOD_LIQUID_FLOWING.get(), RenderType.m_110466_());

			ItemBlockRenderTypes.setRenderLayer(FluidRegistry.GREEN_FLOOD_LIQUID_SOURCE.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FluidRegistry.GREEN_FLOOD_LIQUID_FLOWING.get(), RenderType.m_110466_());

		}
	}
}
