/*
 * Registers thirteen gun items in the dotf namespace through a Forge item deferred register. Each
 * item is built by the no-argument constructor of a gun class from another package. The items
 * exist only after register has attached GUNS to the mod event bus and the item registry event has
 * run. Until then each RegistryObject holds only its supplier.
 */
package net.peltevo.registry;

import net.drasara.item.guns.BruteShotGun;
import net.drasara.item.guns.CQS48ShotgunGun;
import net.drasara.item.guns.DisruptorGun;
import net.drasara.item.guns.M6MagnumGun;
import net.drasara.item.guns.M7SmgGun;
import net.drasara.item.guns.M7SmgODSTGun;
import net.drasara.item.guns.M90ShotgunGun;
import net.drasara.item.guns.MA5BRifleGun;
import net.drasara.item.guns.MK50SidekickGun;
import net.drasara.item.guns.ManglerGun;
import net.drasara.item.guns.NeedlerGun;
import net.drasara.item.guns.SRS99SniperGun;
import net.drasara.item.guns.SRSB99SniperGun;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GunRegistry {
    /**
     * GUNS is declared above the item fields because static fields initialise in text order, and
     * those fields call register on it.
     */
    public static final DeferredRegister<Item> GUNS = DeferredRegister.create(ForgeRegistries.ITEMS, "dotf");

    public static void register(IEventBus eventBus) {
        GUNS.register(eventBus);
    }

    /**
     * Names must be lowercase and unique within GUNS. The constructor reference is the supplier,
     * so no gun object is made until registration runs.
     */
    public static final RegistryObject<Item> MANGLER = GUNS.register("mangler", ManglerGun::new);
    public static final RegistryObject<Item> MK50_SIDEKICK = GUNS.register("mk50_sidekick", MK50SidekickGun::new);
    public static final RegistryObject<Item> M6_MAGNUM = GUNS.register("m6_magnum", M6MagnumGun::new);
    public static final RegistryObject<Item> M7_SMG = GUNS.register("m7_smg", M7SmgGun::new);
    public static final RegistryObject<Item> M7_SMG_ODST = GUNS.register("m7_smg_odst", M7SmgODSTGun::new);
    public static final RegistryObject<Item> M90_SHOTGUN = GUNS.register("m90_shotgun", M90ShotgunGun::new);
    public static final RegistryObject<Item> CQS48_SHOTGUN = GUNS.register("cqs48_shotgun", CQS48ShotgunGun::new);
    public static final RegistryObject<Item> NEEDLER = GUNS.register("needler", NeedlerGun::new);
    public static final RegistryObject<Item> MA5B_RIFLE = GUNS.register("ma5b_rifle", MA5BRifleGun::new);
    public static final RegistryObject<Item> DISRUPTOR = GUNS.register("disruptor", DisruptorGun::new);
    public static final RegistryObject<Item> SRS99_SNIPER = GUNS.register("srs99_sniper", SRS99SniperGun::new);
    public static final RegistryObject<Item> SRSB99_SNIPER = GUNS.register("srsb99_sniper", SRSB99SniperGun::new);
    public static final RegistryObject<Item> BRUTE_SHOT = GUNS.register("brute_shot", BruteShotGun::new);
}
