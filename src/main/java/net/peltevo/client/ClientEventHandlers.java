/*
 * Tells Forge, on the client only, how to draw this mod's entities, block entities and HUD layers.
 * Forge finds the class through its annotation and calls both static handlers on the mod event bus
 * during client start-up. Each handler only gives the event a pairing of a registered type with a
 * renderer factory, or an overlay object with a position; Forge builds and uses them later. The
 * entity and block entity types are read from holders in EntityRegistry and BlockEntityRegistry,
 * so those registrations must have run before these events fire. Nothing is kept in this class;
 * all results live in the event's own registries.
 */
package net.peltevo.client;

import net.drasara.client.overlay.CrossHairOverlay;
import net.drasara.client.overlay.SRS99SniperScopeOverlay;
import net.drasara.client.overlay.SRSB99SniperScopeOverlay;
import net.drasara.client.overlay.SniperNightVisOverlay;
import net.drasara.client.renderer.BruteGrenadeRenderer;
import net.drasara.client.renderer.ProjectileEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.client.block.renderer.CovenantPortableShieldBlueEntityRenderer;
import net.peltevo.client.block.renderer.CovenantPortableShieldRedEntityRenderer;
import net.peltevo.client.block.renderer.CovenantPortableShieldYellowEntityRenderer;
import net.peltevo.client.overlay.AcidBurnsEffectOverlay;
import net.peltevo.client.overlay.BleedingEffectOverlay;
import net.peltevo.client.overlay.FloodFumesEffectOverlay;
import net.peltevo.client.renderer.BlightstalkerFormRenderer;
import net.peltevo.client.renderer.BomberFormRenderer;
import net.peltevo.client.renderer.BomberSackRenderer;
import net.peltevo.client.renderer.BruteFormRenderer;
import net.peltevo.client.renderer.CarrierFormRenderer;
import net.peltevo.client.renderer.ChickenCorpseRenderer;
import net.peltevo.client.renderer.CowCorpseRenderer;
import net.peltevo.client.renderer.DeadBruteFormRenderer;
import net.peltevo.client.renderer.DeadDrownedFormRenderer;
import net.peltevo.client.renderer.DeadEvokerFormRenderer;
import net.peltevo.client.renderer.DeadHumanFormRenderer;
import net.peltevo.client.renderer.DeadJackalFormRenderer;
import net.peltevo.client.renderer.DeadMarineFormRenderer;
import net.peltevo.client.renderer.DeadPillagerFormRenderer;
import net.peltevo.client.renderer.DeadPlayerFormRenderer;
import net.peltevo.client.renderer.DeadSangheiliFormRenderer;
import net.peltevo.client.renderer.DeadTraderFormRenderer;
import net.peltevo.client.renderer.DeadVillagerFormRenderer;
import net.peltevo.client.renderer.DeadVindicatorFormRenderer;
import net.peltevo.client.renderer.DeadWitchFormRenderer;
import net.peltevo.client.renderer.DonkeyCorpseRenderer;
import net.peltevo.client.renderer.DrownedFormRenderer;
import net.peltevo.client.renderer.EndermanFormRenderer;
import net.peltevo.client.renderer.EvokerFormRenderer;
import net.peltevo.client.renderer.FloodTadpoleRenderer;
import net.peltevo.client.renderer.FloodedCreeperRenderer;
import net.peltevo.client.renderer.FloodedGolemRenderer;
import net.peltevo.client.renderer.FoxCorpseRenderer;
import net.peltevo.client.renderer.GauntFormRenderer;
import net.peltevo.client.renderer.GnasherFormRenderer;
import net.peltevo.client.renderer.GrenadierFormRenderer;
import net.peltevo.client.renderer.HorseCorpseRenderer;
import net.peltevo.client.renderer.HumanFormRenderer;
import net.peltevo.client.renderer.JackalFormRenderer;
import net.peltevo.client.renderer.JuggernautFormRenderer;
import net.peltevo.client.renderer.LargeDeficientFormRenderer;
import net.peltevo.client.renderer.LinkingLumpRenderer;
import net.peltevo.client.renderer.LinkmindOneRenderer;
import net.peltevo.client.renderer.LinkmindTwoRenderer;
import net.peltevo.client.renderer.LivingHumanBodyRenderer;
import net.peltevo.client.renderer.MarineFormRenderer;
import net.peltevo.client.renderer.MawClawRenderer;
import net.peltevo.client.renderer.MawFormRenderer;
import net.peltevo.client.renderer.MediumDeficientFormRenderer;
import net.peltevo.client.renderer.PigCorpseRenderer;
import net.peltevo.client.renderer.PillagerFormRenderer;
import net.peltevo.client.renderer.PlayerFormRenderer;
import net.peltevo.client.renderer.PodInfectorRenderer;
import net.peltevo.client.renderer.PolarBearCorpseRenderer;
import net.peltevo.client.renderer.ProtoGravemindOneRenderer;
import net.peltevo.client.renderer.ProtoGravemindTwoRenderer;
import net.peltevo.client.renderer.RangedFormRenderer;
import net.peltevo.client.renderer.SangheiliFormRenderer;
import net.peltevo.client.renderer.SheepCorpseRenderer;
import net.peltevo.client.renderer.SmallDeficientFormRenderer;
import net.peltevo.client.renderer.StalkerFormRenderer;
import net.peltevo.client.renderer.SurrogateFormRenderer;
import net.peltevo.client.renderer.TankFormRenderer;
import net.peltevo.client.renderer.ThrasherFormRenderer;
import net.peltevo.client.renderer.TraderFormRenderer;
import net.peltevo.client.renderer.TyrantFormRenderer;
import net.peltevo.client.renderer.UnarmedFloodedGolemRenderer;
import net.peltevo.client.renderer.VillagerFormRenderer;
import net.peltevo.client.renderer.VindicatorFormRenderer;
import net.peltevo.client.renderer.WastelanderSackRenderer;
import net.peltevo.client.renderer.WitchFormRenderer;
import net.peltevo.client.renderer.WolfCorpseRenderer;
import net.peltevo.client.special.cameravfx.renderer.BlockbenchCameraRenderer;
import net.peltevo.client.special.jumpscarevfx.renderer.JumpscareLocatorRenderer;
import net.peltevo.client.special.misc.renderer.CovenantOrsShipRenderer;
import net.peltevo.client.special.misc.renderer.FragmentGrenadeEntityRenderer;
import net.peltevo.client.special.misc.renderer.IronAxeRenderer;
import net.peltevo.client.special.misc.renderer.PlasmaGrenadeEntityRenderer;
import net.peltevo.client.special.misc.renderer.PortalRenderer;
import net.peltevo.client.special.misc.renderer.RangedFormSpikeRenderer;
import net.peltevo.client.special.misc.renderer.TyrantProjectileRenderer;
import net.peltevo.registry.BlockEntityRegistry;
import net.peltevo.registry.EntityRegistry;

/**
 * value = Dist.CLIENT keeps this class from being loaded on a dedicated server, where the client
 * renderer and GUI classes it references are absent. bus = MOD sends it mod lifecycle events such
 * as the two handled below, not in-game events. The modid string must match the mod's declared id
 * for Forge to attach the subscriber to this mod.
 */
@Mod.EventBusSubscriber(modid = "dotf", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEventHandlers {

    /**
     * Each call pairs an entity type, taken from its registry holder with get(), with a
     * constructor reference. Forge stores that reference as a factory and calls it with a renderer
     * context whenever entity renderers are built, so no renderer object is created in this
     * method. An entity type left out of this method has no renderer to look up when the client
     * tries to draw it. The same holds for block entity types at the end of the method.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        //Entity
        event.registerEntityRenderer(EntityRegistry.FLOOD_TADPOLE.get(), FloodTadpoleRenderer::new);
        // For distinct types the order of these calls does not matter. Registering the same type
        // twice is not rejected: the later factory takes the place of the earlier one.
        event.registerEntityRenderer(EntityRegistry.POD_INFECTOR.get(), PodInfectorRenderer::new);

        // The three deficient sizes are separate entity types, each with its own renderer class. A
        // new size needs its own line here; it does not inherit a neighbour's entry.
        event.registerEntityRenderer(EntityRegistry.SMALL_DEFICIENT_FORM.get(), SmallDeficientFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MEDIUM_DEFICIENT_FORM.get(), MediumDeficientFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.LARGE_DEFICIENT_FORM.get(), LargeDeficientFormRenderer::new);

        event.registerEntityRenderer(EntityRegistry.SURROGATE_FORM.get(), SurrogateFormRenderer::new);

        // Each infected form is its own entity type mapped to its own renderer class, so adding a
        // form to EntityRegistry without a matching line here leaves it undrawable on the client.
        event.registerEntityRenderer(EntityRegistry.HUMAN_FORM.get(), HumanFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DROWNED_FORM.get(), DrownedFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PLAYER_FORM.get(), PlayerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.VILLAGER_FORM.get(), VillagerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.TRADER_FORM.get(), TraderFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.WITCH_FORM.get(), WitchFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PILLAGER_FORM.get(), PillagerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.VINDICATOR_FORM.get(), VindicatorFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.EVOKER_FORM.get(), EvokerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.CARRIER_FORM.get(), CarrierFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MARINE_FORM.get(), MarineFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.JACKAL_FORM.get(), JackalFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.GRENADIER_FORM.get(), GrenadierFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.ENDERMAN_FORM.get(), EndermanFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.SANGHEILI_FORM.get(), SangheiliFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MAW_FORM.get(), MawFormRenderer::new);
        // MAW_CLAW is a separate registered entity type from MAW_FORM, so it needs its own entry
        // even though it sits next to the maw in this list.
        event.registerEntityRenderer(EntityRegistry.MAW_CLAW.get(), MawClawRenderer::new);
        event.registerEntityRenderer(EntityRegistry.FLOODED_GOLEM.get(), FloodedGolemRenderer::new);
        event.registerEntityRenderer(EntityRegistry.JUGGERNAUT_FORM.get(), JuggernautFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BLIGHTSTALKER_FORM.get(), BlightstalkerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.TYRANT_FORM.get(), TyrantFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.GNASHER_FORM.get(), GnasherFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BOMBER_FORM.get(), BomberFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.TANK_FORM.get(), TankFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.STALKER_FORM.get(), StalkerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.RANGED_FORM.get(), RangedFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.GAUNT_FORM.get(), GauntFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BRUTE_FORM.get(), BruteFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.FLOODED_CREEPER.get(), FloodedCreeperRenderer::new);
        event.registerEntityRenderer(EntityRegistry.THRASHER_FORM.get(), ThrasherFormRenderer::new);
        // The linkmind and proto-gravemind stages are four distinct types with four renderer
        // classes; each stage needs its own entry.
        event.registerEntityRenderer(EntityRegistry.LINKMIND_ONE.get(), LinkmindOneRenderer::new);
        event.registerEntityRenderer(EntityRegistry.LINKMIND_TWO.get(), LinkmindTwoRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PROTO_GRAVEMIND_ONE.get(), ProtoGravemindOneRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PROTO_GRAVEMIND_TWO.get(), ProtoGravemindTwoRenderer::new);
        // UNARMED_FLOODED_GOLEM is registered apart from FLOODED_GOLEM above and uses a different
        // renderer class. Both entries have to be kept when either golem type changes.
        event.registerEntityRenderer(EntityRegistry.UNARMED_FLOODED_GOLEM.get(), UnarmedFloodedGolemRenderer::new);
        
        // The dead variants are entity types distinct from the living forms above. A living form
        // and its dead counterpart do not share a registration, so each needs its own line.
        event.registerEntityRenderer(EntityRegistry.DEAD_HUMAN_FORM.get(), DeadHumanFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_DROWNED_FORM.get(), DeadDrownedFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_PLAYER_FORM.get(), DeadPlayerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_VILLAGER_FORM.get(), DeadVillagerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_TRADER_FORM.get(), DeadTraderFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_WITCH_FORM.get(), DeadWitchFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_PILLAGER_FORM.get(), DeadPillagerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_VINDICATOR_FORM.get(), DeadVindicatorFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_EVOKER_FORM.get(), DeadEvokerFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_MARINE_FORM.get(), DeadMarineFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_SANGHEILI_FORM.get(), DeadSangheiliFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_BRUTE_FORM.get(), DeadBruteFormRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DEAD_JACKAL_FORM.get(), DeadJackalFormRenderer::new);

        // LIVING_HUMAN_BODY has its own renderer class, separate from both HUMAN_FORM and
        // DEAD_HUMAN_FORM.
        event.registerEntityRenderer(EntityRegistry.LIVING_HUMAN_BODY.get(), LivingHumanBodyRenderer::new);

        // Each animal corpse type is mapped one-to-one to its own renderer class.
        event.registerEntityRenderer(EntityRegistry.COW_CORPSE.get(), CowCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.SHEEP_CORPSE.get(), SheepCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.HORSE_CORPSE.get(), HorseCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.WOLF_CORPSE.get(), WolfCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.DONKEY_CORPSE.get(), DonkeyCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PIG_CORPSE.get(), PigCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.CHICKEN_CORPSE.get(), ChickenCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.FOX_CORPSE.get(), FoxCorpseRenderer::new);
        event.registerEntityRenderer(EntityRegistry.POLAR_BEAR_CORPSE.get(), PolarBearCorpseRenderer::new);

        // The holder COVENANT_FLOODED_SHIP is drawn by CovenantOrsShipRenderer. The two names
        // differ, so trace this pairing by the holder rather than by name.
        event.registerEntityRenderer(EntityRegistry.COVENANT_FLOODED_SHIP.get(), CovenantOrsShipRenderer::new);
        event.registerEntityRenderer(EntityRegistry.TYRANT_PROJECTILE.get(), TyrantProjectileRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BOMBER_SACK.get(), BomberSackRenderer::new);
        event.registerEntityRenderer(EntityRegistry.WASTELANDER_SACK.get(), WastelanderSackRenderer::new);
        event.registerEntityRenderer(EntityRegistry.LINKING_LUMP.get(), LinkingLumpRenderer::new);

        // The thrown axe and the ranged form's spike have renderers from the special.misc package
        // rather than the main renderer package.
        event.registerEntityRenderer(EntityRegistry.IRON_AXE_ENTITY.get(), IronAxeRenderer::new);
        event.registerEntityRenderer(EntityRegistry.RANGED_FORM_SPIKE_ENTITY.get(), RangedFormSpikeRenderer::new);

        // Both grenade types also take their renderers from special.misc. The brute grenade
        // further down instead uses a renderer from the net.drasara package.
        event.registerEntityRenderer(EntityRegistry.FRAGMENT_GRENADE.get(), FragmentGrenadeEntityRenderer::new);
        event.registerEntityRenderer(EntityRegistry.PLASMA_GRENADE.get(), PlasmaGrenadeEntityRenderer::new);

        // PORTAL is registered as an entity, so it is drawn through an entity renderer rather than
        // a block entity renderer.
        event.registerEntityRenderer(EntityRegistry.PORTAL.get(), PortalRenderer::new);

        // The camera and jumpscare locator types come from the special cameravfx and jumpscarevfx
        // packages. Like every other entity type, they still need a renderer entry here to be
        // drawable.
        event.registerEntityRenderer(EntityRegistry.BLOCKBENCH_CAMERA.get(), BlockbenchCameraRenderer::new);
        event.registerEntityRenderer(EntityRegistry.JUMPSCARE_LOCATOR.get(), JumpscareLocatorRenderer::new);

        // These two renderers come from the net.drasara package while their entity types come
        // from this mod's EntityRegistry. That package has to be on the client classpath for this
        // class to load.
        event.registerEntityRenderer(EntityRegistry.PROJECTILE.get(), ProjectileEntityRenderer::new);
        event.registerEntityRenderer(EntityRegistry.BRUTE_GRENADE.get(), BruteGrenadeRenderer::new);

        //Block
        event.registerBlockEntityRenderer(BlockEntityRegistry.COVENANT_PORTABLE_SHIELD_BLUE_ENTITY.get(), CovenantPortableShieldBlueEntityRenderer::new);
        // Block entity renderers follow the same factory pattern, but Forge calls their factories
        // with a block entity renderer context. Each of the three shield colours is its own block
        // entity type with its own renderer class.
        event.registerBlockEntityRenderer(BlockEntityRegistry.COVENANT_PORTABLE_SHIELD_RED_ENTITY.get(), CovenantPortableShieldRedEntityRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityRegistry.COVENANT_PORTABLE_SHIELD_YELLOW_ENTITY.get(), CovenantPortableShieldYellowEntityRenderer::new);
    }

    //Overlay
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event)
    {
        // These three overlays get plain string ids, which Forge qualifies with the active mod's
        // namespace; each id must not collide with another registered overlay. registerBelowAll
        // places them beneath every vanilla HUD element, so the hotbar, health bar and crosshair
        // are still drawn over the effect tint.
        event.registerBelowAll("dotf_bleeding_overlay", new BleedingEffectOverlay());
        // Every effect overlay is given a new instance here. Forge keeps that single instance and
        // calls it on every HUD render.
        event.registerBelowAll("dotf_acid_burns_overlay", new AcidBurnsEffectOverlay());
        event.registerBelowAll("dotf_flood_fumes_overlay", new FloodFumesEffectOverlay());
        // Gun overlays: the scopes, then their night-vision tint, where the spyglass draws; the gun
        // crosshair over the vanilla one (which RenderCrosshairEvent hides unless keepNormalMCCrosshair is set).
        event.registerBelow(VanillaGuiOverlay.HELMET, SRS99SniperScopeOverlay.ID, new SRS99SniperScopeOverlay());
        // The scope overlays take their ids from ID constants on their own classes instead of
        // string literals. Changing an id therefore means editing that constant.
        event.registerBelow(VanillaGuiOverlay.HELMET, SRSB99SniperScopeOverlay.ID, new SRSB99SniperScopeOverlay());
        // The night-vision overlay uses the same anchor, registerBelow with HELMET, as the two
        // scopes.
        event.registerBelow(VanillaGuiOverlay.HELMET, SniperNightVisOverlay.ID, new SniperNightVisOverlay());
        // registerAbove with CROSSHAIR places this layer right after the vanilla crosshair. When
        // both are visible, the gun crosshair is drawn on top.
        event.registerAbove(VanillaGuiOverlay.CROSSHAIR, CrossHairOverlay.ID, new CrossHairOverlay());
    }
}
