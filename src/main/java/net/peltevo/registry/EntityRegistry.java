/*
 * Declares each of the mod's entity types through Forge's DeferredRegister under the dotf
 * namespace and exposes each as a RegistryObject handle. Static initialization queues one supplier
 * per entry on ENTITY_TYPES. The suppliers run only when Forge fires the entity-type registry
 * event, and that requires register(IEventBus) to have attached ENTITY_TYPES to the mod event bus
 * first. Creature entries share the custom FLOOD spawn category, whose cap comes from server
 * config. Cameras, sacks, projectiles, grenades, the ship and the portal use MobCategory.MISC.
 * Other code reaches a created type through the matching RegistryObject once registration has run.
 */
package net.peltevo.registry;

import java.util.ArrayList;
import java.util.List;

import net.drasara.projectiles.BruteGrenadeEntity;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.BruteFormEntity;
import net.peltevo.entity.custom.base.DrownedFormEntity;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.entity.custom.base.EvokerFormEntity;
import net.peltevo.entity.custom.base.GrenadierFormEntity;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.base.JackalFormEntity;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.base.PillagerFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.base.TraderFormEntity;
import net.peltevo.entity.custom.base.VillagerFormEntity;
import net.peltevo.entity.custom.base.VindicatorFormEntity;
import net.peltevo.entity.custom.base.WitchFormEntity;
import net.peltevo.entity.custom.biomass.BomberFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.FloodTadpoleEntity;
import net.peltevo.entity.custom.biomass.MawFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.entity.custom.bodies.LivingHumanBody;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.corpses.DeadBruteFormEntity;
import net.peltevo.entity.custom.corpses.DeadDrownedFormEntity;
import net.peltevo.entity.custom.corpses.DeadEvokerFormEntity;
import net.peltevo.entity.custom.corpses.DeadHumanFormEntity;
import net.peltevo.entity.custom.corpses.DeadJackalFormEntity;
import net.peltevo.entity.custom.corpses.DeadMarineFormEntity;
import net.peltevo.entity.custom.corpses.DeadPillagerFormEntity;
import net.peltevo.entity.custom.corpses.DeadPlayerFormEntity;
import net.peltevo.entity.custom.corpses.DeadSangheiliFormEntity;
import net.peltevo.entity.custom.corpses.DeadTraderFormEntity;
import net.peltevo.entity.custom.corpses.DeadVillagerFormEntity;
import net.peltevo.entity.custom.corpses.DeadVindicatorFormEntity;
import net.peltevo.entity.custom.corpses.DeadWitchFormEntity;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.entity.custom.keyminds.BlightstalkerFormEntity;
import net.peltevo.entity.custom.keyminds.JuggernautFormEntity;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;
import net.peltevo.entity.custom.keyminds.LinkmindTwoEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindTwoEntity;
import net.peltevo.entity.custom.organic.LargeDeficientFormEntity;
import net.peltevo.entity.custom.organic.MediumDeficientFormEntity;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;
import net.peltevo.entity.custom.organic.SurrogateFormEntity;
import net.peltevo.entity.custom.pure.GauntFormEntity;
import net.peltevo.entity.custom.pure.RangedFormEntity;
import net.peltevo.entity.custom.pure.StalkerFormEntity;
import net.peltevo.entity.custom.pure.TankFormEntity;
import net.peltevo.entity.custom.special.BomberSackEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;
import net.peltevo.entity.custom.special.IronAxeEntity;
import net.peltevo.entity.custom.special.LinkingLumpEntity;
import net.peltevo.entity.custom.special.MawClawEntity;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;
import net.peltevo.entity.custom.special.PortalEntity;
import net.peltevo.entity.custom.special.RangedFormSpikeEntity;
import net.peltevo.entity.custom.special.TyrantProjectileEntity;
import net.peltevo.entity.custom.special.WastelanderSackEntity;
import net.peltevo.entity.custom.special.carcasses.ChickenCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.DonkeyCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.FoxCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.HorseCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.PigCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.PolarBearCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.SheepCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.WolfCorpseEntity;

/**
 * All members are static, so the class is only a holder. The first access to any member runs the
 * whole static initializer, which queues every entry below in declaration order.
 */
public class EntityRegistry {
	/**
	 * The namespace given here becomes the namespace of every id registered through this register,
	 * so "pod_infector" becomes dotf:pod_infector. Static initializers run in textual order, so
	 * this field must stay above every entry that calls ENTITY_TYPES.register during class
	 * initialization.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dotf");

	/**
	 * Overload of register(IEventBus), told apart by argument count; only PROJECTILE and
	 * BRUTE_GRENADE call it. The caller's builder chain is evaluated at once during class
	 * initialization. Only the final m_20712_ call is deferred into the supplier, and it receives
	 * the bare registryname (for example "projectile") rather than the namespaced string the
	 * inline entries build.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// DeferredRegister stores this supplier and calls it when the entity-type registry event
		// fires. The EntityType it returns is what the RegistryObject later resolves to.
		return ENTITY_TYPES.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * Spawn category shared by every creature entry. Under Forge's MobCategory.create signature,
	 * the arguments are enum name, serialized id, spawn cap, friendly flag, persistent flag and
	 * despawn distance. This category is therefore neither friendly nor persistent, and its
	 * despawn distance is 128. The cap is read from the server config once, when this class
	 * initializes. The config value must be readable at that moment, and later edits to it do not
	 * change the category.
	 */
	public static final MobCategory FLOOD = MobCategory.create("flood", "flood", DawnOfTheFloodConfig.SERVER.mob_cap.get(), false, false, 128);

	/**
	 * The final keyword fixes only the reference; the list itself can still be added to or
	 * cleared. It holds entity instances, not types. It starts empty, and nothing in this class
	 * adds to it.
	 */
	public static final List<Entity> FLOOD_FORMS = new ArrayList<Entity>();

	/**
	 * Every inline entry follows the same pattern. The supplier makes a builder from a constructor
	 * reference and a category, passes two float literals to m_20699_, and ends with m_20712_ on
	 * the namespaced string. For example, new ResourceLocation("dotf", "pod_infector").toString()
	 * yields "dotf:pod_infector". The first argument to ENTITY_TYPES.register is the path alone,
	 * because the namespace comes from the DeferredRegister. The whole chain runs at registration,
	 * not at class load.
	 */
	public static final RegistryObject<EntityType<PodInfectorEntity>> POD_INFECTOR = ENTITY_TYPES.register("pod_infector", () -> EntityType.Builder.m_20704_(PodInfectorEntity::new, FLOOD).m_20699_(0.85f, 0.95f).m_20712_(new ResourceLocation("dotf", "pod_infector").toString()));
	public static final RegistryObject<EntityType<FloodTadpoleEntity>> FLOOD_TADPOLE = ENTITY_TYPES.register("flood_tadpole", () -> EntityType.Builder.m_20704_(FloodTadpoleEntity::new, FLOOD).m_20699_(0.65f, 0.75f).m_20712_(new ResourceLocation("dotf", "flood_tadpole").toString()));

	/**
	 * The three deficient forms step up in both m_20699_ values: 0.6/0.6, then 1.0/1.4, then
	 * 1.4/2.1. The surrogate's first value (1.8) exceeds its second (1.5).
	 */
	public static final RegistryObject<EntityType<SmallDeficientFormEntity>> SMALL_DEFICIENT_FORM = ENTITY_TYPES.register("small_deficient_form", () -> EntityType.Builder.m_20704_(SmallDeficientFormEntity::new, FLOOD).m_20699_(0.6f, 0.6f).m_20712_(new ResourceLocation("dotf", "small_deficient_form").toString()));
	public static final RegistryObject<EntityType<MediumDeficientFormEntity>> MEDIUM_DEFICIENT_FORM = ENTITY_TYPES.register("medium_deficient_form", () -> EntityType.Builder.m_20704_(MediumDeficientFormEntity::new, FLOOD).m_20699_(1.0f, 1.4f).m_20712_(new ResourceLocation("dotf", "medium_deficient_form").toString()));
	public static final RegistryObject<EntityType<LargeDeficientFormEntity>> LARGE_DEFICIENT_FORM = ENTITY_TYPES.register("large_deficient_form", () -> EntityType.Builder.m_20704_(LargeDeficientFormEntity::new, FLOOD).m_20699_(1.4f, 2.1f).m_20712_(new ResourceLocation("dotf", "large_deficient_form").toString()));
	public static final RegistryObject<EntityType<SurrogateFormEntity>> SURROGATE_FORM = ENTITY_TYPES.register("surrogate_form", () -> EntityType.Builder.m_20704_(SurrogateFormEntity::new, FLOOD).m_20699_(1.8f, 1.5f).m_20712_(new ResourceLocation("dotf", "surrogate_form").toString()));

	/**
	 * From here through PLAYER_FORM, each entry uses the same pair, 0.95f and 1.95f. The values
	 * are literals inside each lambda rather than shared constants, so editing one entry leaves
	 * the others unchanged.
	 */
	public static final RegistryObject<EntityType<HumanFormEntity>> HUMAN_FORM = ENTITY_TYPES.register("human_form", () -> EntityType.Builder.m_20704_(HumanFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "human_form").toString()));
	public static final RegistryObject<EntityType<DrownedFormEntity>> DROWNED_FORM = ENTITY_TYPES.register("drowned_form", () -> EntityType.Builder.m_20704_(DrownedFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "drowned_form").toString()));
	public static final RegistryObject<EntityType<VillagerFormEntity>> VILLAGER_FORM = ENTITY_TYPES.register("villager_form", () -> EntityType.Builder.m_20704_(VillagerFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "villager_form").toString()));
	public static final RegistryObject<EntityType<TraderFormEntity>> TRADER_FORM = ENTITY_TYPES.register("trader_form", () -> EntityType.Builder.m_20704_(TraderFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "trader_form").toString()));
	public static final RegistryObject<EntityType<WitchFormEntity>> WITCH_FORM = ENTITY_TYPES.register("witch_form", () -> EntityType.Builder.m_20704_(WitchFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "witch_form").toString()));
	public static final RegistryObject<EntityType<PillagerFormEntity>> PILLAGER_FORM = ENTITY_TYPES.register("pillager_form", () -> EntityType.Builder.m_20704_(PillagerFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "pillager_form").toString()));
	public static final RegistryObject<EntityType<VindicatorFormEntity>> VINDICATOR_FORM = ENTITY_TYPES.register("vindicator_form", () -> EntityType.Builder.m_20704_(VindicatorFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "vindicator_form").toString()));
	public static final RegistryObject<EntityType<EvokerFormEntity>> EVOKER_FORM = ENTITY_TYPES.register("evoker_form", () -> EntityType.Builder.m_20704_(EvokerFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "evoker_form").toString()));
	public static final RegistryObject<EntityType<PlayerFormEntity>> PLAYER_FORM = ENTITY_TYPES.register("player_form", () -> EntityType.Builder.m_20704_(PlayerFormEntity::new, FLOOD).m_20699_(0.95f, 1.95f).m_20712_(new ResourceLocation("dotf", "player_form").toString()));
	/**
	 * From SANGHEILI_FORM on, each form has its own larger pair; BRUTE_FORM's 1.6f/3.4f is the
	 * largest in this group before the enderman's 3.55f.
	 */
	public static final RegistryObject<EntityType<SangheiliFormEntity>> SANGHEILI_FORM = ENTITY_TYPES.register("sangheili_form", () -> EntityType.Builder.m_20704_(SangheiliFormEntity::new, FLOOD).m_20699_(1.30f, 2.9f).m_20712_(new ResourceLocation("dotf", "sangheili_form").toString()));
	public static final RegistryObject<EntityType<BruteFormEntity>> BRUTE_FORM = ENTITY_TYPES.register("brute_form", () -> EntityType.Builder.m_20704_(BruteFormEntity::new, FLOOD).m_20699_(1.6f, 3.4f).m_20712_(new ResourceLocation("dotf", "brute_form").toString()));
	public static final RegistryObject<EntityType<MarineFormEntity>> MARINE_FORM = ENTITY_TYPES.register("marine_form", () -> EntityType.Builder.m_20704_(MarineFormEntity::new, FLOOD).m_20699_(1.25f, 2.4f).m_20712_(new ResourceLocation("dotf", "marine_form").toString()));
	public static final RegistryObject<EntityType<JackalFormEntity>> JACKAL_FORM = ENTITY_TYPES.register("jackal_form", () -> EntityType.Builder.m_20704_(JackalFormEntity::new, FLOOD).m_20699_(1.25f, 2.3f).m_20712_(new ResourceLocation("dotf", "jackal_form").toString()));
	public static final RegistryObject<EntityType<GrenadierFormEntity>> GRENADIER_FORM = ENTITY_TYPES.register("grenadier_form", () -> EntityType.Builder.m_20704_(GrenadierFormEntity::new, FLOOD).m_20699_(1.25f, 2.4f).m_20712_(new ResourceLocation("dotf", "grenadier_form").toString()));
	public static final RegistryObject<EntityType<CarrierFormEntity>> CARRIER_FORM = ENTITY_TYPES.register("carrier_form", () -> EntityType.Builder.m_20704_(CarrierFormEntity::new, FLOOD).m_20699_(1.35f, 2.25f).m_20712_(new ResourceLocation("dotf", "carrier_form").toString()));
	public static final RegistryObject<EntityType<EndermanFormEntity>> ENDERMAN_FORM = ENTITY_TYPES.register("enderman_form", () -> EntityType.Builder.m_20704_(EndermanFormEntity::new, FLOOD).m_20699_(1.35f, 3.55f).m_20712_(new ResourceLocation("dotf", "enderman_form").toString()));
	/**
	 * Like its neighbours, this entry spawns under FLOOD, so it counts toward the same configured
	 * natural-spawn cap.
	 */
	public static final RegistryObject<EntityType<FloodedCreeperEntity>> FLOODED_CREEPER = ENTITY_TYPES.register("flooded_creeper", () -> EntityType.Builder.m_20704_(FloodedCreeperEntity::new, FLOOD).m_20699_(1.00f, 2.3f).m_20712_(new ResourceLocation("dotf", "flooded_creeper").toString()));

	public static final RegistryObject<EntityType<MawFormEntity>> MAW_FORM = ENTITY_TYPES.register("maw_form", () -> EntityType.Builder.m_20704_(MawFormEntity::new, FLOOD).m_20699_(2.1f, 6.75f).m_20712_(new ResourceLocation("dotf", "maw_form").toString()));
	/**
	 * Differs from the FLOOD entries around it by one extra m_20698_ call before m_20712_, yet it
	 * is still placed in FLOOD rather than MISC.
	 */
	public static final RegistryObject<EntityType<MawClawEntity>> MAW_CLAW = ENTITY_TYPES.register("maw_claw", () -> EntityType.Builder.m_20704_(MawClawEntity::new, FLOOD).m_20699_(0.95f, 1.8f).m_20698_().m_20712_(new ResourceLocation("dotf", "maw_claw").toString()));

	/**
	 * Placed in FLOOD like the forms, so it shares their spawn category and cap.
	 */
	public static final RegistryObject<EntityType<LivingHumanBody>> LIVING_HUMAN_BODY = ENTITY_TYPES.register("living_human_body", () -> EntityType.Builder.m_20704_(LivingHumanBody::new, FLOOD).m_20699_(0.7f,1.6f).m_20712_(new ResourceLocation("dotf", "living_human_body").toString()));
	/**
	 * In each dead-form entry, the first m_20699_ value is larger than the second (1.95f/0.85f for
	 * the human-derived ones). That is the reverse of the living forms above. These entries still
	 * use FLOOD.
	 */
	public static final RegistryObject<EntityType<DeadHumanFormEntity>> DEAD_HUMAN_FORM = ENTITY_TYPES.register("dead_human_form", () -> EntityType.Builder.m_20704_(DeadHumanFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_human_form").toString()));
	public static final RegistryObject<EntityType<DeadDrownedFormEntity>> DEAD_DROWNED_FORM = ENTITY_TYPES.register("dead_drowned_form", () -> EntityType.Builder.m_20704_(DeadDrownedFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_drowned_form").toString()));
	public static final RegistryObject<EntityType<DeadPlayerFormEntity>> DEAD_PLAYER_FORM = ENTITY_TYPES.register("dead_player_form", () -> EntityType.Builder.m_20704_(DeadPlayerFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_player_form").toString()));
	public static final RegistryObject<EntityType<DeadVillagerFormEntity>> DEAD_VILLAGER_FORM = ENTITY_TYPES.register("dead_villager_form", () -> EntityType.Builder.m_20704_(DeadVillagerFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_villager_form").toString()));
	public static final RegistryObject<EntityType<DeadTraderFormEntity>> DEAD_TRADER_FORM = ENTITY_TYPES.register("dead_trader_form", () -> EntityType.Builder.m_20704_(DeadTraderFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_trader_form").toString()));
	public static final RegistryObject<EntityType<DeadWitchFormEntity>> DEAD_WITCH_FORM = ENTITY_TYPES.register("dead_witch_form", () -> EntityType.Builder.m_20704_(DeadWitchFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_witch_form").toString()));
	public static final RegistryObject<EntityType<DeadPillagerFormEntity>> DEAD_PILLAGER_FORM = ENTITY_TYPES.register("dead_pillager_form", () -> EntityType.Builder.m_20704_(DeadPillagerFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_pillager_form").toString()));
	public static final RegistryObject<EntityType<DeadVindicatorFormEntity>> DEAD_VINDICATOR_FORM = ENTITY_TYPES.register("dead_vindicator_form", () -> EntityType.Builder.m_20704_(DeadVindicatorFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_vindicator_form").toString()));
	public static final RegistryObject<EntityType<DeadEvokerFormEntity>> DEAD_EVOKER_FORM = ENTITY_TYPES.register("dead_evoker_form", () -> EntityType.Builder.m_20704_(DeadEvokerFormEntity::new, FLOOD).m_20699_(1.95f, 0.85f).m_20712_(new ResourceLocation("dotf", "dead_evoker_form").toString()));
	/**
	 * The sangheili and brute corpses use their own larger pairs, 2.25f/1.05f and 2.55f/1.10f,
	 * instead of the shared 1.95f/0.85f.
	 */
	public static final RegistryObject<EntityType<DeadSangheiliFormEntity>> DEAD_SANGHEILI_FORM = ENTITY_TYPES.register("dead_sangheili_form", () -> EntityType.Builder.m_20704_(DeadSangheiliFormEntity::new, FLOOD).m_20699_(2.25f, 1.05f).m_20712_(new ResourceLocation("dotf", "dead_sangheili_form").toString()));
	public static final RegistryObject<EntityType<DeadBruteFormEntity>> DEAD_BRUTE_FORM = ENTITY_TYPES.register("dead_brute_form", () -> EntityType.Builder.m_20704_(DeadBruteFormEntity::new, FLOOD).m_20699_(2.55f, 1.10f).m_20712_(new ResourceLocation("dotf", "dead_brute_form").toString()));

	/**
	 * The jackal and marine corpses use 1.8f/0.9f and 1.95f/1.05f.
	 */
	public static final RegistryObject<EntityType<DeadJackalFormEntity>> DEAD_JACKAL_FORM = ENTITY_TYPES.register("dead_jackal_form", () -> EntityType.Builder.m_20704_(DeadJackalFormEntity::new, FLOOD).m_20699_(1.8f, 0.9f).m_20712_(new ResourceLocation("dotf", "dead_jackal_form").toString()));
	public static final RegistryObject<EntityType<DeadMarineFormEntity>> DEAD_MARINE_FORM = ENTITY_TYPES.register("dead_marine_form", () -> EntityType.Builder.m_20704_(DeadMarineFormEntity::new, FLOOD).m_20699_(1.95f, 1.05f).m_20712_(new ResourceLocation("dotf", "dead_marine_form").toString()));

	/**
	 * The literals mix f and F suffixes. Both denote float, so 2.6F here is the same value as 2.6f
	 * elsewhere.
	 */
	public static final RegistryObject<EntityType<FloodedGolemEntity>> FLOODED_GOLEM = ENTITY_TYPES.register("flooded_golem", () -> EntityType.Builder.m_20704_(FloodedGolemEntity::new, FLOOD).m_20699_(1.7f, 2.6F).m_20712_(new ResourceLocation("dotf", "flooded_golem").toString()));
	public static final RegistryObject<EntityType<UnarmedFloodedGolemEntity>> UNARMED_FLOODED_GOLEM = ENTITY_TYPES.register("unarmed_flooded_golem", () -> EntityType.Builder.m_20704_(UnarmedFloodedGolemEntity::new, FLOOD).m_20699_(1.7f, 2.4F).m_20712_(new ResourceLocation("dotf", "unarmed_flooded_golem").toString()));
	/**
	 * These larger forms still use FLOOD and count toward the same cap. Their builders add no
	 * calls beyond m_20699_.
	 */
	public static final RegistryObject<EntityType<JuggernautFormEntity>> JUGGERNAUT_FORM = ENTITY_TYPES.register("juggernaut_form", () -> EntityType.Builder.m_20704_(JuggernautFormEntity::new, FLOOD).m_20699_(2.3f, 5.2F).m_20712_(new ResourceLocation("dotf", "juggernaut_form").toString()));
	public static final RegistryObject<EntityType<BlightstalkerFormEntity>> BLIGHTSTALKER_FORM = ENTITY_TYPES.register("blightstalker_form", () -> EntityType.Builder.m_20704_(BlightstalkerFormEntity::new, FLOOD).m_20699_(3.925f, 5.85F).m_20712_(new ResourceLocation("dotf", "blightstalker_form").toString()));
	public static final RegistryObject<EntityType<TyrantFormEntity>> TYRANT_FORM = ENTITY_TYPES.register("tyrant_form", () -> EntityType.Builder.m_20704_(TyrantFormEntity::new, FLOOD).m_20699_(3.00f, 5.2F).m_20712_(new ResourceLocation("dotf", "tyrant_form").toString()));
	public static final RegistryObject<EntityType<GnasherFormEntity>> GNASHER_FORM = ENTITY_TYPES.register("gnasher_form", () -> EntityType.Builder.m_20704_(GnasherFormEntity::new, FLOOD).m_20699_(2.875f, 2.125F).m_20712_(new ResourceLocation("dotf", "gnasher_form").toString()));
	public static final RegistryObject<EntityType<BomberFormEntity>> BOMBER_FORM = ENTITY_TYPES.register("bomber_form", () -> EntityType.Builder.m_20704_(BomberFormEntity::new, FLOOD).m_20699_(3.20f, 3.5F).m_20712_(new ResourceLocation("dotf", "bomber_form").toString()));

	public static final RegistryObject<EntityType<TankFormEntity>> TANK_FORM = ENTITY_TYPES.register("tank_form", () -> EntityType.Builder.m_20704_(TankFormEntity::new, FLOOD).m_20699_(1.8f, 4.6f).m_20712_(new ResourceLocation("dotf", "tank_form").toString()));
	public static final RegistryObject<EntityType<StalkerFormEntity>> STALKER_FORM = ENTITY_TYPES.register("stalker_form", () -> EntityType.Builder.m_20704_(StalkerFormEntity::new, FLOOD).m_20699_(2.1f, 1.6f).m_20712_(new ResourceLocation("dotf", "stalker_form").toString()));
	public static final RegistryObject<EntityType<RangedFormEntity>> RANGED_FORM = ENTITY_TYPES.register("ranged_form", () -> EntityType.Builder.m_20704_(RangedFormEntity::new, FLOOD).m_20699_(1.6f, 2.9f).m_20712_(new ResourceLocation("dotf", "ranged_form").toString()));
	public static final RegistryObject<EntityType<GauntFormEntity>> GAUNT_FORM = ENTITY_TYPES.register("gaunt_form", () -> EntityType.Builder.m_20704_(GauntFormEntity::new, FLOOD).m_20699_(1.5625f, 3.35f).m_20712_(new ResourceLocation("dotf", "gaunt_form").toString()));
	public static final RegistryObject<EntityType<ThrasherFormEntity>> THRASHER_FORM = ENTITY_TYPES.register("thrasher_form", () -> EntityType.Builder.m_20704_(ThrasherFormEntity::new, FLOOD).m_20699_(2.25f, 2.815f).m_20712_(new ResourceLocation("dotf", "thrasher_form").toString()));

	/**
	 * PROTO_GRAVEMIND_TWO below writes 8f. That is a float literal equal to 8.0, not an int.
	 */
	public static final RegistryObject<EntityType<LinkmindOneEntity>> LINKMIND_ONE = ENTITY_TYPES.register("linkmind_one", () -> EntityType.Builder.m_20704_(LinkmindOneEntity::new, FLOOD).m_20699_(1.00f, 2.4F).m_20712_(new ResourceLocation("dotf", "linkmind_one").toString()));
	public static final RegistryObject<EntityType<LinkmindTwoEntity>> LINKMIND_TWO = ENTITY_TYPES.register("linkmind_two", () -> EntityType.Builder.m_20704_(LinkmindTwoEntity::new, FLOOD).m_20699_(1.10f, 2.5F).m_20712_(new ResourceLocation("dotf", "linkmind_two").toString()));
	public static final RegistryObject<EntityType<ProtoGravemindOneEntity>> PROTO_GRAVEMIND_ONE = ENTITY_TYPES.register("proto_gravemind_one", () -> EntityType.Builder.m_20704_(ProtoGravemindOneEntity::new, FLOOD).m_20699_(4.50f, 5.5F).m_20712_(new ResourceLocation("dotf", "proto_gravemind_one").toString()));
	public static final RegistryObject<EntityType<ProtoGravemindTwoEntity>> PROTO_GRAVEMIND_TWO = ENTITY_TYPES.register("proto_gravemind_two", () -> EntityType.Builder.m_20704_(ProtoGravemindTwoEntity::new, FLOOD).m_20699_(8f, 10.4F).m_20712_(new ResourceLocation("dotf", "proto_gravemind_two").toString()));

	/**
	 * The animal carcasses are FLOOD entries too, not MISC, so they count toward the configured
	 * cap like the forms. Horse, donkey and polar bear share the pair 1.4F/1.6F.
	 */
	public static final RegistryObject<EntityType<CowCorpseEntity>> COW_CORPSE = ENTITY_TYPES.register("cow_corpse", () -> EntityType.Builder.m_20704_(CowCorpseEntity::new, FLOOD).m_20699_(0.9F, 1.4F).m_20712_(new ResourceLocation("dotf", "cow_corpse").toString()));
	public static final RegistryObject<EntityType<SheepCorpseEntity>> SHEEP_CORPSE = ENTITY_TYPES.register("sheep_corpse", () -> EntityType.Builder.m_20704_(SheepCorpseEntity::new, FLOOD).m_20699_(0.9F, 1.3F).m_20712_(new ResourceLocation("dotf", "sheep_corpse").toString()));
	public static final RegistryObject<EntityType<HorseCorpseEntity>> HORSE_CORPSE = ENTITY_TYPES.register("horse_corpse", () -> EntityType.Builder.m_20704_(HorseCorpseEntity::new, FLOOD).m_20699_(1.4F, 1.6F).m_20712_(new ResourceLocation("dotf", "horse_corpse").toString()));
	public static final RegistryObject<EntityType<WolfCorpseEntity>> WOLF_CORPSE = ENTITY_TYPES.register("wolf_corpse", () -> EntityType.Builder.m_20704_(WolfCorpseEntity::new, FLOOD).m_20699_(0.6F, 0.85F).m_20712_(new ResourceLocation("dotf", "wolf_corpse").toString()));
	public static final RegistryObject<EntityType<ChickenCorpseEntity>> CHICKEN_CORPSE = ENTITY_TYPES.register("chicken_corpse", () -> EntityType.Builder.m_20704_(ChickenCorpseEntity::new, FLOOD).m_20699_(0.4F, 0.7F).m_20712_(new ResourceLocation("dotf", "chicken_corpse").toString()));
	public static final RegistryObject<EntityType<PigCorpseEntity>> PIG_CORPSE = ENTITY_TYPES.register("pig_corpse", () -> EntityType.Builder.m_20704_(PigCorpseEntity::new, FLOOD).m_20699_(0.9F, 0.9F).m_20712_(new ResourceLocation("dotf", "pig_corpse").toString()));
	public static final RegistryObject<EntityType<DonkeyCorpseEntity>> DONKEY_CORPSE = ENTITY_TYPES.register("donkey_corpse", () -> EntityType.Builder.m_20704_(DonkeyCorpseEntity::new, FLOOD).m_20699_(1.4F, 1.6F).m_20712_(new ResourceLocation("dotf", "donkey_corpse").toString()));
	public static final RegistryObject<EntityType<PolarBearCorpseEntity>> POLAR_BEAR_CORPSE = ENTITY_TYPES.register("polar_bear_corpse", () -> EntityType.Builder.m_20704_(PolarBearCorpseEntity::new, FLOOD).m_20699_(1.4F, 1.6F).m_20712_(new ResourceLocation("dotf", "polar_bear_corpse").toString()));
	public static final RegistryObject<EntityType<FoxCorpseEntity>> FOX_CORPSE = ENTITY_TYPES.register("fox_corpse", () -> EntityType.Builder.m_20704_(FoxCorpseEntity::new, FLOOD).m_20699_(0.6F,0.7F).m_20712_(new ResourceLocation("dotf", "fox_corpse").toString()));

	/**
	 * From here on, entries use MobCategory.MISC and stay outside the FLOOD cap. The explicit type
	 * argument pins the builder's type parameter, because in a method chain Java infers the first
	 * call's type only from that call's own arguments. 2147483647 is Integer.MAX_VALUE, so the
	 * interval-driven update never comes round in practice. The id camera_baked differs from the
	 * field name, so lookups by id must use that string.
	 */
	public static final RegistryObject<EntityType<BlockbenchCamera>> BLOCKBENCH_CAMERA = ENTITY_TYPES.register("camera_baked", () -> EntityType.Builder.<BlockbenchCamera>m_20704_(BlockbenchCamera::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(1f, 1f).setUpdateInterval(2147483647).m_20712_(new ResourceLocation("dotf", "camera_baked").toString()));
	/**
	 * Same builder chain as BLOCKBENCH_CAMERA, including the Integer.MAX_VALUE update interval.
	 * Only the constructor and the id differ.
	 */
	public static final RegistryObject<EntityType<JumpscareLocator>> JUMPSCARE_LOCATOR = ENTITY_TYPES.register("jumpscare_locator", () -> EntityType.Builder.<JumpscareLocator>m_20704_(JumpscareLocator::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(1f, 1f).setUpdateInterval(2147483647).m_20712_(new ResourceLocation("dotf", "jumpscare_locator").toString()));

	/**
	 * The three sack-style entries leave out m_20698_ but keep m_20719_. They use an update
	 * interval of 10 ticks rather than the camera's maximum.
	 */
	public static final RegistryObject<EntityType<BomberSackEntity>> BOMBER_SACK = ENTITY_TYPES.register("bomber_sack", () -> EntityType.Builder.<BomberSackEntity>m_20704_(BomberSackEntity::new, MobCategory.MISC).m_20719_().m_20699_(1f, 1f).setUpdateInterval(10).m_20712_(new ResourceLocation("dotf", "bomber_sack").toString()));
	public static final RegistryObject<EntityType<LinkingLumpEntity>> LINKING_LUMP = ENTITY_TYPES.register("linking_lump", () -> EntityType.Builder.<LinkingLumpEntity>m_20704_(LinkingLumpEntity::new, MobCategory.MISC).m_20719_().m_20699_(1f, 1f).setUpdateInterval(10).m_20712_(new ResourceLocation("dotf", "linking_lump").toString()));
	public static final RegistryObject<EntityType<WastelanderSackEntity>> WASTELANDER_SACK = ENTITY_TYPES.register("wastelander_sack", () -> EntityType.Builder.<WastelanderSackEntity>m_20704_(WastelanderSackEntity::new, MobCategory.MISC).m_20719_().m_20699_(1f, 1f).setUpdateInterval(10).m_20712_(new ResourceLocation("dotf", "wastelander_sack").toString()));

	/**
	 * The spike and axe entries add m_20702_(10) before m_20712_. They set no update interval, so
	 * the builder's default applies.
	 */
	public static final RegistryObject<EntityType<RangedFormSpikeEntity>> RANGED_FORM_SPIKE_ENTITY = ENTITY_TYPES.register("ranged_form_spike_entity", () -> EntityType.Builder.<RangedFormSpikeEntity>m_20704_(RangedFormSpikeEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(0.35f, 0.35f).m_20702_(10).m_20712_(new ResourceLocation("dotf", "ranged_form_spike_entity").toString()));
	public static final RegistryObject<EntityType<IronAxeEntity>> IRON_AXE_ENTITY = ENTITY_TYPES.register("iron_axe_entity", () -> EntityType.Builder.<IronAxeEntity>m_20704_(IronAxeEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(0.35f, 0.35f).m_20702_(10).m_20712_(new ResourceLocation("dotf", "iron_axe_entity").toString()));

	/**
	 * m_20699_ receives the int literals 36 and 10 here, and Java widens them to float. The id
	 * covenant_ors_flooded_cruiser does not match the field name COVENANT_FLOODED_SHIP, so
	 * anything that looks the type up by id must use that string.
	 */
	public static final RegistryObject<EntityType<CovenantOrsShipEntity>> COVENANT_FLOODED_SHIP = ENTITY_TYPES.register("covenant_ors_flooded_cruiser", () -> EntityType.Builder.m_20704_(CovenantOrsShipEntity::new, MobCategory.MISC).m_20699_(36, 10).m_20702_(16).m_20719_().m_20712_(new ResourceLocation("dotf", "covenant_ors_flooded_cruiser").toString()));
	/**
	 * Shares the camera's chain and Integer.MAX_VALUE update interval. It has no explicit type
	 * argument, so the type is inferred from PortalEntity::new.
	 */
	public static final RegistryObject<EntityType<PortalEntity>> PORTAL = ENTITY_TYPES.register("portal", () -> EntityType.Builder.m_20704_(PortalEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(1f, 1f).setUpdateInterval(2147483647).m_20712_(new ResourceLocation("dotf", "portal").toString()));

	/**
	 * Goes through the private helper, so this builder chain runs during class initialization and
	 * only m_20712_("projectile") waits for registration. setCustomClientFactory makes the client
	 * build the entity through a ProjectileEntity constructor that fits Forge's factory shape
	 * (spawn message plus level). Server velocity updates are off and the tracking range is 64.
	 * m_20716_ appears only here and in BRUTE_GRENADE.
	 */
	public static final RegistryObject<EntityType<ProjectileEntity>> PROJECTILE = register("projectile", EntityType.Builder.<ProjectileEntity>m_20704_(ProjectileEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(false).setCustomClientFactory(ProjectileEntity::new).setTrackingRange(64).m_20716_().m_20698_().m_20699_(0.25f, 0.25f));
	/**
	 * Same settings as PROJECTILE, including the client factory, disabled velocity updates and
	 * tracking range 64. Only the class and the pair 0.35f/0.35f differ.
	 */
	public static final RegistryObject<EntityType<BruteGrenadeEntity>> BRUTE_GRENADE = register("brute_grenade", EntityType.Builder.<BruteGrenadeEntity>m_20704_(BruteGrenadeEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(false).setCustomClientFactory(BruteGrenadeEntity::new).setTrackingRange(64).m_20716_().m_20698_().m_20699_(0.35f, 0.35f));

	/**
	 * An update interval of 1 with velocity updates on makes the server sync movement every tick,
	 * the opposite of PROJECTILE's setting, with a tracking range of 100. m_20712_ gets the bare
	 * "fragment_grenade", not the "dotf:" form most inline entries build.
	 */
	public static final RegistryObject<EntityType<FragmentGrenadeEntity>> FRAGMENT_GRENADE = ENTITY_TYPES.register("fragment_grenade", () -> EntityType.Builder.<FragmentGrenadeEntity>m_20704_(FragmentGrenadeEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(0.25f, 0.25f).setTrackingRange(100).setUpdateInterval(1).setShouldReceiveVelocityUpdates(true).m_20712_("fragment_grenade"));
	/**
	 * Identical chain to FRAGMENT_GRENADE apart from the class and the bare id "plasma_grenade".
	 */
	public static final RegistryObject<EntityType<PlasmaGrenadeEntity>> PLASMA_GRENADE = ENTITY_TYPES.register("plasma_grenade", () -> EntityType.Builder.<PlasmaGrenadeEntity>m_20704_(PlasmaGrenadeEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(0.25f, 0.25f).setTrackingRange(100).setUpdateInterval(1).setShouldReceiveVelocityUpdates(true).m_20712_("plasma_grenade"));

	/**
	 * Combines m_20702_(4) with a 10-tick update interval and velocity updates on. It uses a 0.75f
	 * pair, larger than the other projectiles.
	 */
	public static final RegistryObject<EntityType<TyrantProjectileEntity>> TYRANT_PROJECTILE = ENTITY_TYPES.register("tyrant_projectile", () -> EntityType.Builder.<TyrantProjectileEntity>m_20704_(TyrantProjectileEntity::new, MobCategory.MISC).m_20698_().m_20719_().m_20699_(0.75f, 0.75f).m_20702_(4).setUpdateInterval(10).setShouldReceiveVelocityUpdates(true).m_20712_("tyrant_projectile"));

	/**
	 * Call once, with the mod event bus, during mod construction. Touching this class runs the
	 * static initializer, so every entry above is already queued on ENTITY_TYPES before it
	 * attaches to the bus. DeferredRegister refuses new entries once the registry event has fired,
	 * so any entry added after that point is rejected.
	 */
	public static void register(IEventBus eventBus) {
		// Attaches the listener that calls each stored supplier when Forge fires the entity-type
		// registry event and binds its RegistryObject. Until then, calling get() on any handle
		// above fails.
		ENTITY_TYPES.register(eventBus);
	}
}
