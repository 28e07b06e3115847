/*
 * Declares the mod's item entries, five ammunition items and six guns, each registered by name
 * under the "dotf" namespace through one deferred item register that registerGuns attaches to an
 * event bus. Every entry is given as a supplier, so the AmmoItem or GunItem object, its damage
 * read from DawnOfTheFloodConfig.SERVER and its SoundRegistry lookups are only built when the
 * register's registration event runs that supplier, not when this class loads. Each gun receives
 * its ammo entry as a RegistryObject rather than a resolved Item. The sound and config values read
 * inside the suppliers must already be available by the time item registration fires.
 */
package net.peltevo.guns.gun;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.SoundRegistry;

/**
 * Gun entries pass a long list of positional arguments to GunItem, many of them adjacent ints,
 * floats and SoundEvents, so swapping two neighbours of the same type still compiles; check a new
 * entry against an existing one field by field. Each gun is built as an anonymous GunItem subclass
 * through the trailing {}. The two M7 entries read the same damage config value and pass the same
 * "m7_smg" string, yet their registry names stay distinct, which is required because
 * DeferredRegister rejects a second registration under a name it already holds.
 */
public class GunRegistry {
	
    /**
     * The single item register for the "dotf" namespace, on which every RegistryObject field below
     * calls register. It must stay declared above those fields: static initializers run in textual
     * order, so an entry placed above it would see a null ITEMS and fail class initialization with
     * a NullPointerException. Because the entries are static fields rather than registered inside
     * a method, they are all queued on this register before anything can attach it to a bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dotf");

    /**
     * Hooks the item register onto the given bus so that its suppliers run when item registration
     * fires there. Pass the mod's own event bus and call this once during mod setup, since a
     * DeferredRegister cannot be attached to more than one bus.
     */
    public static void registerGuns(IEventBus eventBus) {
    // Calling this static method first initializes the class, so by this line the register already
    // holds all eleven suppliers; the item objects, config reads and SoundRegistry get() calls
    // only happen later, when the bus delivers the registration event.
    ITEMS.register(eventBus);
  }
    // ammunition
    //smg
    public static final RegistryObject<Item> SMG_BULLET = ITEMS.register("smg_bullet", () -> new AmmoItem(new Item.Properties()));
    //magnum
    public static final RegistryObject<Item> PISTOL_BULLET = ITEMS.register("pistol_bullet", () -> new AmmoItem(new Item.Properties()));
    //shotgun
    public static final RegistryObject<Item> SHOTGUN_BULLET = ITEMS.register("shotgun_bullet", () -> new AmmoItem(new Item.Properties()));
    //sniper
    public static final RegistryObject<Item> SNIPER_RIFLE_BULLET = ITEMS.register("sniper_rifle_bullet", () -> new AmmoItem(new Item.Properties()));
    //needler
    public static final RegistryObject<Item> BLAMITE_CRYSTAL = ITEMS.register("blamite_crystal", () -> new AmmoItem(new Item.Properties()));

    //m6 magnum
    public static final RegistryObject<Item> M6_MAGNUM = ITEMS.register("m6_magnum", () -> new GunItem(
    new Item.Properties().m_41487_(1),
    "m6_magnum",
    "m6_magnum",

    // gun variant
    ((Double) DawnOfTheFloodConfig.SERVER.magnum_bullet_damage.get()).floatValue(),
    15.0f,
    5,

    8,PISTOL_BULLET,
    30,
    new float[]{0.65f, 0.55f},
    1,GunItem. LoadingType.MAGAZINE,
  SoundRegistry.MAGNUM_RELOAD.get(),
    SoundEvents.f_271165_,
  SoundEvents.f_271165_,

SoundEvents.f_271165_,
   SoundRegistry.MAGNUM_SHOOT.get(),
  SoundEvents.f_271165_,
  1,
    false,

    // animation
    10,
    18,
    24,
    GunItem. FiringType.SEMI_AUTO,
    GunItem. ArmType.HANDGUN_TWOHAND,
    GunItem. MuzzleType.NORMAL,
    GunItem. GunProperties.NORMAL,
    "normal",
    0.35f, 0.55f,
    0,
    0.5f,
    10,
  SoundRegistry.BASIC_DRAW.get(),
    SoundEvents.f_271165_,
    "magnum",
    SoundRegistry.MAGNUM_SHOOT_NO_AMMO.get(),
    SoundRegistry.MAGNUM_INSPECT.get(),
    SoundRegistry.MAGNUM_SHAKE_TO_INSPECT.get(),
    14,
    12,
    SoundEvents.f_12316_,
  SoundEvents.f_271165_,
    1,
    false,
    GunItem.TracerType.NORMAL
    ) {});
 //mk50 sidekick
public static final RegistryObject<Item> MK50_SIDEKICK = ITEMS.register
("mk50_sidekick", () -> new GunItem(
new Item.Properties().m_41487_(1), 
"mk50_sidekick",
"mk50_sidekick", 

// gun variant
((Double) DawnOfTheFloodConfig.SERVER.mk50_sidekick_bullet_damage.get()).floatValue(), 
15.0f, 
5,  

12, PISTOL_BULLET,
30,  
new float[]{0.65f, 0.55f},   
1,
GunItem.	LoadingType.MAGAZINE,
SoundRegistry.MK50_SIDEKICK_RELOAD.get(), 
SoundEvents.f_271165_,
SoundEvents.f_271165_, 

SoundRegistry.MK50_SIDEKICK_RELOAD_DONE.get(),  
SoundRegistry.MK50_SIDEKICK_SHOOT.get(),  
SoundEvents.f_271165_, 
1, 
false, 

// animation
10,
18,
24,
GunItem.FiringType.SEMI_AUTO,
GunItem. ArmType.HANDGUN_TWOHAND,
GunItem. MuzzleType.NORMAL,
GunItem. GunProperties.NORMAL,
"normal",
0.35f, 0.55f,
1, 
0.75f,
  15,
SoundRegistry.BASIC_DRAW.get(),  
SoundRegistry.MK50_SIDEKICK_RELOAD_DONE.get(), 
"mk50_sidekick",
SoundRegistry.NO_AMMO.get(),  
SoundEvents.f_271165_, SoundEvents.f_271165_,
14, 
12,
SoundEvents.f_12316_,  
SoundEvents.f_271165_, 
 1,
  false,
 GunItem.TracerType.NORMAL

) {});
 //Needler
public static final RegistryObject<Item> NEEDLER = ITEMS.register
("needler", () -> new GunItem(
new Item.Properties().m_41487_(1), 
"needler",
"needler", 

// gun variant
((Double) DawnOfTheFloodConfig.SERVER.needler_bullet_damage.get()).floatValue(), 
15.0f,
3,  

32, BLAMITE_CRYSTAL,
20,  
new float[]{0.75f, 0.65f},   
2,
GunItem.LoadingType.MAGAZINE,
SoundRegistry.NEEDLER_RELOAD.get(),
SoundEvents.f_271165_,
SoundEvents.f_271165_,  
SoundRegistry.NEEDLER_RELOAD_DONE.get(), 
SoundRegistry.NEEDLER_SHOOT.get(),
SoundEvents.f_271165_,  
1, 
false, 

// animation
10,
11,
12,
GunItem.FiringType.SEMI_AUTO,
GunItem.ArmType.HANDGUN_TWOHAND,
GunItem.MuzzleType.NORMAL,
GunItem.GunProperties.NEEDLER,
"purple",
0.45f, 0.65f,  
2,
0.7f,
15,
SoundRegistry.BASIC_DRAW.get(), 
SoundRegistry.NEEDLER_SELECT_READY.get(), 
"needler",
SoundRegistry.NEEDLER_SHOOT_NO_AMMO.get(), 
SoundEvents.f_271165_,
SoundEvents.f_271165_,
17, 
16,
SoundRegistry.NEEDLER_RELOAD_DONE.get(), 
SoundEvents.f_12316_,
2,
 false,
GunItem.TracerType.NEEDLER
 ) {});
 
  //M90 Shotgun
public static final RegistryObject<Item> M90_SHOTGUN = ITEMS.register
("m90_shotgun", () -> new GunItem(
new Item.Properties().m_41487_(1), 
"m90_shotgun",
"m90_shotgun",

// gun variant
((Double) DawnOfTheFloodConfig.SERVER.m90_shotgun_bullet_damage.get()).floatValue(), 
15.0f,
14,

12, SHOTGUN_BULLET,
30,  
new float[]{0.85f, 0.75f},  
5,
GunItem.LoadingType.PER_CARTRIDGE,
SoundEvents.f_271165_,  
SoundEvents.f_271165_,  
SoundRegistry.M90_SHOTGUN_RELOAD.get(), 
SoundRegistry.M90_SHOTGUN_READY.get(), 
SoundRegistry.M90_SHOTGUN_FIRE.get(), 
SoundRegistry.M90_SHOTGUN_READY.get(),  
12, 
false,

// animation
13,
14,
25,
GunItem.FiringType.SEMI_AUTO,
GunItem.ArmType.LONG_GUNS,
GunItem.MuzzleType.NORMAL,
GunItem.GunProperties.NORMAL,
"normal",
0.45f, 0.6f,  
3,
0.85f, 
24,  
SoundRegistry.BASIC_DRAW.get(),  
SoundRegistry.M90_SHOTGUN_READY.get(),
"m90_shotgun",
SoundRegistry.NO_AMMO.get(), 
SoundRegistry.M90_SHOTGUN_READY.get(),
SoundEvents.f_271165_, 
20, 
15,
SoundEvents.f_12316_,
SoundRegistry.M90_SHOTGUN_MELEE.get(),
3, 
true,
GunItem.TracerType.NORMAL

 ) {});
 //M7 SMG
public static final RegistryObject<Item> M7_SMG = ITEMS.register
("m7_smg", () -> new GunItem(
new Item.Properties().m_41487_(1), 
"m7_smg",
"m7_smg", 

// gun variant
((Double) DawnOfTheFloodConfig.SERVER.m7_smg_bullet_damage.get()).floatValue(), 
15.0f, 
2,  

60, SMG_BULLET,
30,  
new float[]{0.85f, 0.65f},   
1,
GunItem.LoadingType.MAGAZINE,
SoundRegistry.M7_SMG_RELOAD.get(), 
SoundEvents.f_271165_, 
SoundEvents.f_271165_, 

SoundEvents.f_271165_,  
SoundRegistry.M7_SMG_SHOOT.get(),
SoundEvents.f_271165_, 
 1, 
false,

// animation
7,
14,
27,
GunItem.FiringType.AUTO,
GunItem.ArmType.HANDGUN_TWOHAND,
GunItem. MuzzleType.NORMAL,
GunItem. GunProperties.NORMAL,
"normal",
0.35f, 0.55f,  
4,
0.7f,  
14, 
SoundRegistry.BASIC_DRAW.get(),  
SoundRegistry.M7_SMG_DRAW.get(), 
"m7_smg",  
SoundRegistry.M7_SMG_NOAMMO.get(),
SoundEvents.f_271165_,  
SoundRegistry.M7_SMG_DRAW.get(), 
16, 
14,
SoundEvents.f_12316_,
SoundEvents.f_271165_,  
2,  
 false,
 GunItem.TracerType.NORMAL

 ) {});
 //M7 SMG ODST
public static final RegistryObject<Item> M7_SMG_ODST = ITEMS.register
("m7_smg_odst", () -> new GunItem(
new Item.Properties().m_41487_(1),  
"m7_smg_odst",
"m7_smg_odst", 

// gun variant
((Double) DawnOfTheFloodConfig.SERVER.m7_smg_bullet_damage.get()).floatValue(), 
15.0f, 
2,  

60, SMG_BULLET,
30, 
new float[]{0.75f, 0.55f},   
1,
GunItem.LoadingType.MAGAZINE,
SoundRegistry.M7_SMG_RELOAD.get(), 
SoundEvents.f_271165_,  
SoundEvents.f_271165_,  

SoundEvents.f_271165_,  
SoundRegistry.M7_SMG_SILENCER_SHOOT.get(),
SoundEvents.f_271165_,  
1, 
false,  

// animation
7,
14,
27,
GunItem.FiringType.AUTO,
GunItem.ArmType.HANDGUN_TWOHAND,
GunItem.MuzzleType.NORMAL,
GunItem.GunProperties.NORMAL,
"normal",
0.35f, 0.55f,
5,
0.7f,  
14,
SoundRegistry.BASIC_DRAW.get(),  
SoundRegistry.M7_SMG_DRAW.get(),  
"m7_smg",
SoundRegistry.M7_SMG_NOAMMO.get(), 
SoundEvents.f_271165_,  
SoundRegistry.M7_SMG_DRAW.get(),  
16, 
14,
SoundEvents.f_12316_,
SoundEvents.f_271165_,  
2,
 false,
GunItem.TracerType.NORMAL

 ) {});
}
