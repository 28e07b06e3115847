/*
 * Declares the mod's sound events through one DeferredRegister: at class load each constant queues
 * a supplier that builds a SoundEvent, and a static block then queues one shot sound per gun
 * listed in GunRegistry. Calling register(IEventBus) loads the class, so every entry is queued
 * before the register joins the mod bus; Forge builds the events when it fills the sound registry.
 * Static initialization runs top to bottom, so SOUND_EVENTS, the constants and the static block
 * must keep this order.
 */
package net.peltevo.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's sound events under the "dotf" namespace. Each id names an entry of assets/dotf/sounds.json.
 */
public class SoundRegistry {
    /**
     * Moving this below any constant would leave it null when that constant's initializer calls
     * register(String), and class initialization would fail with a NullPointerException.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dotf");

    /**
     * Each constant queues one entry at class load. Its RegistryObject yields the SoundEvent only
     * after Forge has filled the sound registry, so calling get() during class initialization or
     * earlier mod setup fails.
     */
    public static final RegistryObject<SoundEvent> BASE_FORM_EXPLODE = register("base_form_explode");
    public static final RegistryObject<SoundEvent> BASE_FORM_JUMPSCARE = register("base_form_jumpscare");
    public static final RegistryObject<SoundEvent> BLIGHTSTALKER_CALL = register("blightstalker_call");
    public static final RegistryObject<SoundEvent> BODY_FALL = register("body_fall");
    public static final RegistryObject<SoundEvent> BODY_REMOVED = register("body_removed");
    /**
     * Constants are kept in character-code order of their names, so BOMBER_FORM_IDLE precedes
     * BOMB_EXPLODE ('E' before '_') and D117 precedes DEFICIENT_FORM_HURT ('1' before 'E'). The
     * order changes no id.
     */
    public static final RegistryObject<SoundEvent> BOMBER_FORM_IDLE = register("bomber_form_idle");
    public static final RegistryObject<SoundEvent> BOMB_EXPLODE = register("bomb_explode");
    public static final RegistryObject<SoundEvent> BRUTE_FORM_IDLE = register("brute_form_idle");
    public static final RegistryObject<SoundEvent> CAPTAIN_KEYES_EVENT_AUDIO = register("captain_keyes_event_audio");
    public static final RegistryObject<SoundEvent> CARRIER_FORM_EXPLOSION = register("carrier_form_explosion");
    public static final RegistryObject<SoundEvent> CARRIER_FORM_HURT = register("carrier_form_hurt");
    public static final RegistryObject<SoundEvent> CARRIER_FORM_IDLE = register("carrier_form_idle");
    public static final RegistryObject<SoundEvent> CARRIER_FORM_STEP = register("carrier_form_step");
    public static final RegistryObject<SoundEvent> CENTRALIZED_STAGE = register("centralized_stage");
    public static final RegistryObject<SoundEvent> COORDINATED_STAGE = register("coordinated_stage");
    public static final RegistryObject<SoundEvent> COVENANT = register("covenant");
    public static final RegistryObject<SoundEvent> COVENANT_SHIP_SINKS = register("covenant_ship_sinks");
    /**
     * The id is the all-digit 117, giving dotf:117, which is a valid location path. The field
     * needs a letter in front because a Java name can't start with a digit.
     */
    public static final RegistryObject<SoundEvent> D117 = register("117");
    public static final RegistryObject<SoundEvent> DEFICIENT_FORM_HURT = register("deficient_form_hurt");
    public static final RegistryObject<SoundEvent> DEFICIENT_FORM_MERGE = register("deficient_form_merge");
    public static final RegistryObject<SoundEvent> DEFICIENT_FORM_STEP = register("deficient_form_step");
    public static final RegistryObject<SoundEvent> DEVELOPED_STAGE = register("developed_stage");
    public static final RegistryObject<SoundEvent> DROWNED_FORM_DEATH = register("drowned_form_death");
    public static final RegistryObject<SoundEvent> DROWNED_FORM_HURT = register("drowned_form_hurt");
    public static final RegistryObject<SoundEvent> DROWNED_FORM_IDLE = register("drowned_form_idle");
    public static final RegistryObject<SoundEvent> ENDERMAN_FORM_ROAR = register("enderman_form_roar");
    public static final RegistryObject<SoundEvent> ENDERMAN_FORM_TP = register("enderman_form_tp");
    public static final RegistryObject<SoundEvent> ENERGY_STAVE_DRAW = register("energy_stave_draw");
    public static final RegistryObject<SoundEvent> ENERGY_STAVE_HIT = register("energy_stave_hit");
    public static final RegistryObject<SoundEvent> ENERGY_STAVE_SWING = register("energy_stave_swing");
    public static final RegistryObject<SoundEvent> ENERGY_SWORD_DAMAGE = register("energy_sword_damage");
    public static final RegistryObject<SoundEvent> ENERGY_SWORD_READY = register("energy_sword_ready");
    public static final RegistryObject<SoundEvent> ENERGY_SWORD_SWING = register("energy_sword_swing");
    public static final RegistryObject<SoundEvent> ENTITY_FORM_HURT = register("entity_form_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_FORM_IDLE = register("entity_form_idle");
    public static final RegistryObject<SoundEvent> ENTITY_FORM_ROAR = register("entity_form_roar");
    public static final RegistryObject<SoundEvent> ENTITY_FORM_SPAWN = register("entity_form_spawn");
    public static final RegistryObject<SoundEvent> ENTITY_FORM_STEP = register("entity_form_step");
    public static final RegistryObject<SoundEvent> ENTITY_SWING = register("entity_swing");
    public static final RegistryObject<SoundEvent> EVOKER_FORM_SUMMON_POST = register("evoker_form_summon_post");
    public static final RegistryObject<SoundEvent> EVOKER_FORM_SUMMON_PRE = register("evoker_form_summon_pre");
    public static final RegistryObject<SoundEvent> FERAL_STAGE = register("feral_stage");
    public static final RegistryObject<SoundEvent> FLOOD = register("flood");
    public static final RegistryObject<SoundEvent> FLOODED_CREEPER_DEATH = register("flooded_creeper_death");
    public static final RegistryObject<SoundEvent> FLOODED_CREEPER_HURT = register("flooded_creeper_hurt");
    public static final RegistryObject<SoundEvent> FLOODED_CREEPER_IGNITE = register("flooded_creeper_ignite");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_ARMOR_HIT = register("flooded_golem_armor_hit");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_BIOMASS_HIT = register("flooded_golem_biomass_hit");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_BIOMASS_REVEAL = register("flooded_golem_biomass_reveal");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_DEATH = register("flooded_golem_death");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_HIT = register("flooded_golem_hit");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_IDLE = register("flooded_golem_idle");
    public static final RegistryObject<SoundEvent> FLOODED_GOLEM_ROAR = register("flooded_golem_roar");
    public static final RegistryObject<SoundEvent> FLOOD_COMBAT_FORM_IDLE = register("flood_combat_form_idle");
    public static final RegistryObject<SoundEvent> FLOOD_ENDERMAN_DEATH = register("flood_enderman_death");
    public static final RegistryObject<SoundEvent> FLOOD_ENDERMAN_HURT = register("flood_enderman_hurt");
    public static final RegistryObject<SoundEvent> FLOOD_ENDERMAN_IDLE = register("flood_enderman_idle");
    public static final RegistryObject<SoundEvent> GAUNT_FORM_DEATH = register("gaunt_form_death");
    public static final RegistryObject<SoundEvent> GAUNT_FORM_HURT = register("gaunt_form_hurt");
    public static final RegistryObject<SoundEvent> GAUNT_FORM_IDLE = register("gaunt_form_idle");
    public static final RegistryObject<SoundEvent> GAUNT_FORM_STEP = register("gaunt_form_step");
    public static final RegistryObject<SoundEvent> GAUNT_GRAB_ONTO = register("gaunt_grab_onto");
    public static final RegistryObject<SoundEvent> GAUNT_GRAB_TRY = register("gaunt_grab_try");
    /**
     * The id is spelled with the digit zero, r0ll, and register passes it through unchanged. Any
     * sounds.json key or lookup by name has to use that same spelling.
     */
    public static final RegistryObject<SoundEvent> GAUNT_R0LL = register("gaunt_r0ll");
    public static final RegistryObject<SoundEvent> GAUNT_SWING = register("gaunt_swing");
    public static final RegistryObject<SoundEvent> GAUNT_SWISH_HIT = register("gaunt_swish_hit");
    public static final RegistryObject<SoundEvent> GRAVEMIND_SPEECH = register("gravemind_speech");
    public static final RegistryObject<SoundEvent> GRAVITY_HAMMER_BLOW = register("gravity_hammer_blow");
    public static final RegistryObject<SoundEvent> GRAVITY_HAMMER_HIT = register("gravity_hammer_hit");
    public static final RegistryObject<SoundEvent> GRAVITY_HAMMER_READY = register("gravity_hammer_ready");
    public static final RegistryObject<SoundEvent> GRAVITY_HAMMER_SWING = register("gravity_hammer_swing");
    public static final RegistryObject<SoundEvent> GRENADE_EXPLOSION = register("grenade_explosion");
    public static final RegistryObject<SoundEvent> HALO = register("halo");
    public static final RegistryObject<SoundEvent> HEALTH_PICKUP = register("health_pickup");
    public static final RegistryObject<SoundEvent> HEARTBEAT = register("heartbeat");
    public static final RegistryObject<SoundEvent> HEAVY_STEP = register("heavy_step");
    public static final RegistryObject<SoundEvent> HIVE_AMBIENCE = register("hive_ambience");
    public static final RegistryObject<SoundEvent> HIVE_BLOCK_DESTROY = register("hive_block_destroy");
    public static final RegistryObject<SoundEvent> HIVE_BLOCK_PLACE = register("hive_block_place");
    public static final RegistryObject<SoundEvent> HIVE_BLOCK_STEP = register("hive_block_step");
    public static final RegistryObject<SoundEvent> HIVE_SOUNDS = register("hive_sounds");
    public static final RegistryObject<SoundEvent> HORDE_SPAWNED = register("horde_spawned");
    public static final RegistryObject<SoundEvent> HUMAN_FORM_DEATH = register("human_form_death");
    public static final RegistryObject<SoundEvent> JACKAL_FORM_DEATH = register("jackal_form_death");
    public static final RegistryObject<SoundEvent> JACKAL_FORM_IDLE = register("jackal_form_idle");
    public static final RegistryObject<SoundEvent> JUGGERNAUT_DEATH = register("juggernaut_death");
    public static final RegistryObject<SoundEvent> JUGGERNAUT_HURT = register("juggernaut_hurt");
    public static final RegistryObject<SoundEvent> JUGGERNAUT_IDLE = register("juggernaut_idle");
    public static final RegistryObject<SoundEvent> JUGGERNAUT_ROAR = register("juggernaut_roar");
    public static final RegistryObject<SoundEvent> JUGGERNAUT_WALK = register("juggernaut_walk");
    public static final RegistryObject<SoundEvent> LANDMINE_EXPLOSION = register("landmine_explosion");
    public static final RegistryObject<SoundEvent> LANDMINE_PLACE = register("landmine_place");
    public static final RegistryObject<SoundEvent> LINKED_STAGE = register("linked_stage");
    public static final RegistryObject<SoundEvent> LINKING_LUMP_EXPLODE = register("linking_lump_explode");
    public static final RegistryObject<SoundEvent> LINKMIND_ALERT = register("linkmind_alert");
    public static final RegistryObject<SoundEvent> LINKMIND_EVOLVE = register("linkmind_evolve");
    public static final RegistryObject<SoundEvent> LINKMIND_IDLE = register("linkmind_idle");
    public static final RegistryObject<SoundEvent> LINKMIND_SPAWN = register("linkmind_spawn");
    public static final RegistryObject<SoundEvent> LIVING_BODY_IDLE = register("living_body_idle");
    public static final RegistryObject<SoundEvent> LIVING_BODY_SPAWN = register("living_body_spawn");
    public static final RegistryObject<SoundEvent> MAW_APPEAR = register("maw_appear");
    public static final RegistryObject<SoundEvent> MAW_CLAW_DIG = register("maw_claw_dig");
    public static final RegistryObject<SoundEvent> MAW_CLAW_SUMMON = register("maw_claw_summon");
    public static final RegistryObject<SoundEvent> MAW_DIG = register("maw_dig");
    public static final RegistryObject<SoundEvent> MAW_FORM_DEATH = register("maw_form_death");
    public static final RegistryObject<SoundEvent> ORGANIZED_STAGE = register("organized_stage");
    public static final RegistryObject<SoundEvent> PLASMA_GRENADE_CHARGE = register("plasma_grenade_charge");
    public static final RegistryObject<SoundEvent> PLASMA_GRENADE_EXPLOSION = register("plasma_grenade_explosion");
    public static final RegistryObject<SoundEvent> PLAYER_FORM_IDLE = register("player_form_idle");
    public static final RegistryObject<SoundEvent> POD_INFECTOR_IDLE = register("pod_infector_idle");
    /**
     * The second id puts two between the prefix and cryidle, giving
     * dotf:protogravemind_two_cryidle, so lookups by name must match it exactly.
     */
    public static final RegistryObject<SoundEvent> PROTOGRAVEMIND_CRYIDLE = register("protogravemind_cryidle");
    public static final RegistryObject<SoundEvent> PROTOGRAVEMIND_TWO_CRYIDLE = register("protogravemind_two_cryidle");
    /**
     * Sorts after the two PROTOGRAVEMIND constants because '_' has a higher character code than
     * 'G'.
     */
    public static final RegistryObject<SoundEvent> PROTO_AMBIENCE = register("proto_ambience");
    public static final RegistryObject<SoundEvent> RANGED_FORM_SHIFT = register("ranged_form_shift");
    public static final RegistryObject<SoundEvent> RANGED_FORM_SPEW = register("ranged_form_spew");
    public static final RegistryObject<SoundEvent> SCANNER_COMPLETE = register("scanner_complete");
    public static final RegistryObject<SoundEvent> SCANNER_SCANNING = register("scanner_scanning");
    public static final RegistryObject<SoundEvent> SHIP_FALLING_AMBIENT = register("ship_falling_ambient");
    public static final RegistryObject<SoundEvent> SHIP_FALLING_EXPLOSION = register("ship_falling_explosion");
    public static final RegistryObject<SoundEvent> SOR_BLOCK_DESTROY = register("sor_block_destroy");
    public static final RegistryObject<SoundEvent> SOR_BLOCK_PLACE = register("sor_block_place");
    public static final RegistryObject<SoundEvent> SOR_BLOCK_STEP = register("sor_block_step");
    public static final RegistryObject<SoundEvent> STALKER_FORM_DEATH = register("stalker_form_death");
    public static final RegistryObject<SoundEvent> STALKER_FORM_DODGE = register("stalker_form_dodge");
    public static final RegistryObject<SoundEvent> STALKER_FORM_HURT = register("stalker_form_hurt");
    public static final RegistryObject<SoundEvent> STALKER_FORM_IDLE = register("stalker_form_idle");
    public static final RegistryObject<SoundEvent> STALKER_FORM_SHIFT = register("stalker_form_shift");
    public static final RegistryObject<SoundEvent> STALKER_FORM_STEP = register("stalker_form_step");
    public static final RegistryObject<SoundEvent> SURROGATE_FORM_IDLE = register("surrogate_form_idle");
    public static final RegistryObject<SoundEvent> SURROGATE_FORM_MERGE = register("surrogate_form_merge");
    public static final RegistryObject<SoundEvent> SURROGATE_FORM_STEP = register("surrogate_form_step");
    public static final RegistryObject<SoundEvent> TANK_FORM_DEATH = register("tank_form_death");
    public static final RegistryObject<SoundEvent> TANK_FORM_HURT = register("tank_form_hurt");
    public static final RegistryObject<SoundEvent> TANK_FORM_IDLE = register("tank_form_idle");
    public static final RegistryObject<SoundEvent> TANK_FORM_SHIFT = register("tank_form_shift");
    public static final RegistryObject<SoundEvent> THRASHER_FORM_SPAWN = register("thrasher_form_spawn");
    public static final RegistryObject<SoundEvent> TOXIC_PUDDLE_SIZZLE = register("toxic_puddle_sizzle");
    public static final RegistryObject<SoundEvent> TRADER_FORM_IDLE = register("trader_form_idle");
    public static final RegistryObject<SoundEvent> TRADER_FORM_INVISIBLE_IDLE = register("trader_form_invisible_idle");
    public static final RegistryObject<SoundEvent> TYRANT_BITE = register("tyrant_bite");
    public static final RegistryObject<SoundEvent> TYRANT_DEATH = register("tyrant_death");
    public static final RegistryObject<SoundEvent> TYRANT_HURT = register("tyrant_hurt");
    public static final RegistryObject<SoundEvent> TYRANT_IDLE = register("tyrant_idle");
    public static final RegistryObject<SoundEvent> TYRANT_ROAR = register("tyrant_roar");
    public static final RegistryObject<SoundEvent> TYRANT_SPIT_ACID = register("tyrant_spit_acid");
    public static final RegistryObject<SoundEvent> WITCH_FORM_DEATH = register("witch_form_death");
    public static final RegistryObject<SoundEvent> WITCH_FORM_HURT = register("witch_form_hurt");
    public static final RegistryObject<SoundEvent> WITCH_FORM_IDLE = register("witch_form_idle");
    /**
     * The named constants end here, 149 in all. With n guns in GUNS, this class queues 149 + n
     * entries.
     */
    public static final RegistryObject<SoundEvent> WORKBENCH_CRAFT = register("workbench_craft");

    // The shot of each gun, "<gun id>shot", as the armed forms and the shot message look it up.
    static {
        // Reading GunRegistry.GUNS initializes GunRegistry if needed, so getEntries lists every
        // gun registered by then; a gun added to GUNS later gets no shot sound. The name is the
        // string m_135815_ returns for the gun's id with shot appended and no separator, so rifle
        // becomes rifleshot. The returned RegistryObjects are dropped. DeferredRegister refuses a
        // name given twice, so a gun name that yields a name already used above breaks class
        // loading.
        GunRegistry.GUNS.getEntries().forEach(gun -> register(gun.getId().m_135815_() + "shot"));
    }

    /**
     * The name must be a valid ResourceLocation path (lowercase letters, digits, and _ - . /); the
     * ResourceLocation built from it rejects anything else.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // The same string is both the registry entry's name and the path of the SoundEvent's own
        // location. register("heavy_step") therefore yields entry dotf:heavy_step carrying a
        // SoundEvent located at dotf:heavy_step, and the two cannot drift apart.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("dotf", name)));
    }

    /**
     * Calling this loads the class first, so every constant and the static block have queued their
     * entries before the register is attached. It has to run before Forge fires the sound registry
     * event, because DeferredRegister takes no new entries after that.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
