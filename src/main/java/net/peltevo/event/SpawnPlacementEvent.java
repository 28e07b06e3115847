/*
 * Registers a spawn placement rule for each of the mod's custom entity types when Forge fires
 * SpawnPlacementRegisterEvent. Each registration pairs an entity type from EntityRegistry with a
 * placement type, the MOTION_BLOCKING_NO_LEAVES heightmap and a static predicate. The tadpole,
 * drowned and gnasher forms use IN_WATER and all the others use ON_GROUND. Several types share one
 * predicate: BaseForm's for the human, player, villager, trader, witch, pillager, vindicator and
 * evoker forms, KeymindForm's for juggernaut and blightstalker, and PureForm's for tank, stalker,
 * ranged and gaunt, so changing a shared predicate changes spawning for every type in its group.
 */
package net.peltevo.event;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.KeymindForm;
import net.peltevo.entity.categories.PureForm;
import net.peltevo.entity.custom.base.BruteFormEntity;
import net.peltevo.entity.custom.base.DrownedFormEntity;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.entity.custom.base.GrenadierFormEntity;
import net.peltevo.entity.custom.base.JackalFormEntity;
import net.peltevo.entity.custom.base.MarineFormEntity;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.entity.custom.biomass.BomberFormEntity;
import net.peltevo.entity.custom.biomass.CarrierFormEntity;
import net.peltevo.entity.custom.biomass.FloodTadpoleEntity;
import net.peltevo.entity.custom.biomass.MawFormEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.entity.custom.colonizers.GnasherFormEntity;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.flooded.FloodedCreeperEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.registry.EntityRegistry;

/**
 * Lets Forge find the static handler below under the mod id dotf. No Dist is given, so it is
 * loaded on both client and server, where spawning is decided.
 */
@Mod.EventBusSubscriber(modid = "dotf")
public class SpawnPlacementEvent {

    /**
     * Each call resolves its RegistryObject with get(), so the entity types must already be
     * registered when this event fires. Every call names a different entity type, so their order
     * does not matter. Operation.AND combines each predicate with any rule already registered for
     * that type instead of replacing it.
     */
    @SubscribeEvent
    public static void SpawnPlacement(SpawnPlacementRegisterEvent event) {

        //Flood Tadpole
        event.register(EntityRegistry.FLOOD_TADPOLE.get(),
                SpawnPlacements.Type.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FloodTadpoleEntity::checkFloodTadpoleSpawnRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Pod Infector
        event.register(EntityRegistry.POD_INFECTOR.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PodInfectorEntity::checkPodInfectorRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Base Form
        event.register(EntityRegistry.HUMAN_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Drowned Form
        event.register(EntityRegistry.DROWNED_FORM.get(),
                SpawnPlacements.Type.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                DrownedFormEntity::checkDrownedFormSpawnRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Player Form
        event.register(EntityRegistry.PLAYER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Villager Form
        event.register(EntityRegistry.VILLAGER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Trader Form
        event.register(EntityRegistry.TRADER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Witch Form
        event.register(EntityRegistry.WITCH_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Pillager Form
        event.register(EntityRegistry.PILLAGER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Vindicator Form
        event.register(EntityRegistry.VINDICATOR_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Evoker Form
        event.register(EntityRegistry.EVOKER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BaseForm::checkFloodBaseFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Marine form
        event.register(EntityRegistry.MARINE_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MarineFormEntity::checkFloodMarineFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Grenadier Form
        event.register(EntityRegistry.GRENADIER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                GrenadierFormEntity::checkFloodGrenadierFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Sangheili Form
        event.register(EntityRegistry.SANGHEILI_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SangheiliFormEntity::checkFloodSangheiliFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Enderman Form
        event.register(EntityRegistry.ENDERMAN_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                EndermanFormEntity::checkEndermanFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Carrier Form
        event.register(EntityRegistry.CARRIER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                CarrierFormEntity::checkCarrierFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Maw Form
        event.register(EntityRegistry.MAW_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MawFormEntity::checkMawFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Flooded Golem
        event.register(EntityRegistry.FLOODED_GOLEM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FloodedGolemEntity::checkFloodedGolemRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Juggernaut Form
        event.register(EntityRegistry.JUGGERNAUT_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                KeymindForm::checkFloodKeymindFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Blightstalker Form
        event.register(EntityRegistry.BLIGHTSTALKER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                KeymindForm::checkFloodKeymindFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Tyrant Form
        event.register(EntityRegistry.TYRANT_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                TyrantFormEntity::checkFloodTyrantFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Gnasher Form
        event.register(EntityRegistry.GNASHER_FORM.get(),
                SpawnPlacements.Type.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                GnasherFormEntity::checkFloodGnasherFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Bomber Form
        event.register(EntityRegistry.BOMBER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BomberFormEntity::checkBomberFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Thrasher Form
        event.register(EntityRegistry.THRASHER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ThrasherFormEntity::checkThrasherFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Tank Form
        event.register(EntityRegistry.TANK_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PureForm::checkFloodPureFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Stalker Form
        event.register(EntityRegistry.STALKER_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PureForm::checkFloodPureFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Ranged Form
        event.register(EntityRegistry.RANGED_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PureForm::checkFloodPureFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Gaunt Form
        event.register(EntityRegistry.GAUNT_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PureForm::checkFloodPureFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Brute Form
        event.register(EntityRegistry.BRUTE_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BruteFormEntity::checkFloodBruteFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Flooded Creeper
        event.register(EntityRegistry.FLOODED_CREEPER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FloodedCreeperEntity::checkFloodedCreeperRules,
                SpawnPlacementRegisterEvent.Operation.AND);

        //Jackal Form
        event.register(EntityRegistry.JACKAL_FORM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                JackalFormEntity::checkFloodJackalFormRules,
                SpawnPlacementRegisterEvent.Operation.AND);
    }
}
