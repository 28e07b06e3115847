/*
 * Supplies an attribute set for each of the mod's custom entity types when Forge builds entity
 * attributes. The single handler runs on the mod event bus. For each entry it resolves the entity
 * type with get() and pairs it with the value from that class's createAttributes() passed through
 * m_22265_(). Each put is independent, so the order only groups related forms. An exception from
 * any createAttributes() call ends the handler and skips every put after it.
 */
package net.peltevo.event;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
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
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.MawClawEntity;
import net.peltevo.entity.custom.special.carcasses.ChickenCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.CowCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.DonkeyCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.FoxCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.HorseCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.PigCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.PolarBearCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.SheepCorpseEntity;
import net.peltevo.entity.custom.special.carcasses.WolfCorpseEntity;
import net.peltevo.registry.EntityRegistry;

/**
 * EntityAttributeCreationEvent is posted on the mod bus, so the subscriber must target Bus.MOD.
 * The annotation lets Forge find and register the static handler below without any manual
 * registration call.
 */
@Mod.EventBusSubscriber(modid = "dotf", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AttributeEvent {

        /**
         * Must stay static: the annotation registers the class itself rather than an instance, and
         * the parameter type alone selects which event reaches this method.
         */
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {

                // Calling get() on each registry entry inside the handler, rather than in a static
                // field, is only valid because this event fires after entity types are registered.
                // Any type added to EntityRegistry without a matching line here gets no attribute
                // set from this handler.
                event.put(EntityRegistry.FLOOD_TADPOLE.get(), FloodTadpoleEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.POD_INFECTOR.get(), PodInfectorEntity.createAttributes().m_22265_());
                // The three deficient forms each need their own entry even though they share a
                // package, because attribute sets are keyed by entity type.
                event.put(EntityRegistry.SMALL_DEFICIENT_FORM.get(), SmallDeficientFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.MEDIUM_DEFICIENT_FORM.get(), MediumDeficientFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.LARGE_DEFICIENT_FORM.get(), LargeDeficientFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.SURROGATE_FORM.get(), SurrogateFormEntity.createAttributes().m_22265_());
                // Trace for one entry: HumanFormEntity.createAttributes() is evaluated, its result
                // is passed through m_22265_(), and the outcome is stored against the type
                // resolved from HUMAN_FORM. Each line in this group follows the same steps with
                // its own class.
                event.put(EntityRegistry.HUMAN_FORM.get(), HumanFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DROWNED_FORM.get(), DrownedFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.PLAYER_FORM.get(), PlayerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.VILLAGER_FORM.get(), VillagerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.TRADER_FORM.get(), TraderFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.WITCH_FORM.get(), WitchFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.PILLAGER_FORM.get(), PillagerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.VINDICATOR_FORM.get(), VindicatorFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.EVOKER_FORM.get(), EvokerFormEntity.createAttributes().m_22265_());
                // MARINE_FORM and GRENADIER_FORM take separate classes, so their attribute sets
                // can differ even though they sit side by side.
                event.put(EntityRegistry.MARINE_FORM.get(), MarineFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.GRENADIER_FORM.get(), GrenadierFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.SANGHEILI_FORM.get(), SangheiliFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.ENDERMAN_FORM.get(), EndermanFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.CARRIER_FORM.get(), CarrierFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.MAW_FORM.get(), MawFormEntity.createAttributes().m_22265_());
                // MAW_CLAW's class comes from the special package but is listed next to MAW_FORM.
                // It needs its own line because a related type's entry does not cover it.
                event.put(EntityRegistry.MAW_CLAW.get(), MawClawEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.FLOODED_GOLEM.get(), FloodedGolemEntity.createAttributes().m_22265_());
                // Each keymind-package type among these lines, such as JUGGERNAUT_FORM and
                // BLIGHTSTALKER_FORM, gets its own set from its own class.
                event.put(EntityRegistry.JUGGERNAUT_FORM.get(), JuggernautFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.BLIGHTSTALKER_FORM.get(), BlightstalkerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.TYRANT_FORM.get(), TyrantFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.GNASHER_FORM.get(), GnasherFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.BOMBER_FORM.get(), BomberFormEntity.createAttributes().m_22265_());
                // The pure-package forms from TANK_FORM through GAUNT_FORM each take a separate
                // class.
                event.put(EntityRegistry.TANK_FORM.get(), TankFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.STALKER_FORM.get(), StalkerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.RANGED_FORM.get(), RangedFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.GAUNT_FORM.get(), GauntFormEntity.createAttributes().m_22265_());
                // The linkmind and proto-gravemind stages are registered one per type, so each
                // stage keeps its own attribute set.
                event.put(EntityRegistry.LINKMIND_ONE.get(), LinkmindOneEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.LINKMIND_TWO.get(), LinkmindTwoEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), ProtoGravemindOneEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.PROTO_GRAVEMIND_TWO.get(), ProtoGravemindTwoEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.BRUTE_FORM.get(), BruteFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.FLOODED_CREEPER.get(), FloodedCreeperEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.JACKAL_FORM.get(), JackalFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.THRASHER_FORM.get(), ThrasherFormEntity.createAttributes().m_22265_());
                // UNARMED_FLOODED_GOLEM draws its attributes from a corpses-package class,
                // separate from FloodedGolemEntity at FLOODED_GOLEM, so the two types can carry
                // different sets.
                event.put(EntityRegistry.UNARMED_FLOODED_GOLEM.get(), UnarmedFloodedGolemEntity.createAttributes().m_22265_());
                // The DEAD_* corpse types are still given attribute sets, each taken from its own
                // Dead*FormEntity class rather than from the matching living form.
                event.put(EntityRegistry.DEAD_HUMAN_FORM.get(), DeadHumanFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_DROWNED_FORM.get(), DeadDrownedFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_PLAYER_FORM.get(), DeadPlayerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_VILLAGER_FORM.get(), DeadVillagerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_TRADER_FORM.get(), DeadTraderFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_WITCH_FORM.get(), DeadWitchFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_PILLAGER_FORM.get(), DeadPillagerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_VINDICATOR_FORM.get(), DeadVindicatorFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_EVOKER_FORM.get(), DeadEvokerFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_MARINE_FORM.get(), DeadMarineFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_SANGHEILI_FORM.get(), DeadSangheiliFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_BRUTE_FORM.get(), DeadBruteFormEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DEAD_JACKAL_FORM.get(), DeadJackalFormEntity.createAttributes().m_22265_());
                // LIVING_HUMAN_BODY is paired with LivingHumanBody from the bodies package. That
                // class name has no Entity suffix, so a search by suffix would miss this entry.
                event.put(EntityRegistry.LIVING_HUMAN_BODY.get(), LivingHumanBody.createAttributes().m_22265_());
                // The animal carcass types each take their own class from the carcasses package,
                // one put per animal.
                event.put(EntityRegistry.COW_CORPSE.get(), CowCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.SHEEP_CORPSE.get(), SheepCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.HORSE_CORPSE.get(), HorseCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.WOLF_CORPSE.get(), WolfCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.CHICKEN_CORPSE.get(), ChickenCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.FOX_CORPSE.get(), FoxCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.POLAR_BEAR_CORPSE.get(), PolarBearCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.DONKEY_CORPSE.get(), DonkeyCorpseEntity.createAttributes().m_22265_());
                event.put(EntityRegistry.PIG_CORPSE.get(), PigCorpseEntity.createAttributes().m_22265_());
                // The last put pairs COVENANT_FLOODED_SHIP with CovenantOrsShipEntity. Because the
                // field and class names differ, renaming either one must keep this pairing intact.
                event.put(EntityRegistry.COVENANT_FLOODED_SHIP.get(), CovenantOrsShipEntity.createAttributes().m_22265_());
        }
}
