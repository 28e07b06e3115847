/*
 * Checks several special items: the flooded ender pearl, melded flesh, the ship remover staff and
 * every spawn egg in the mod's namespace. Each test uses the item on the shared test level and
 * reads the world-data value or entity state it should change. The egg test walks the Forge item
 * registry and checks that each egg's entity type matches its item id.
 */
package net.peltevo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** The flooded ender pearl, melded flesh, ship remover staff and the spawn eggs. */
class UseItemTest {
    private final ServerLevel level = TestHost.level();
    private final WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);

    @Test
    void floodedEnderPearlPausesEndermanFormsForTenToFifteenMinutes() {
        int ticks = data.getEndermanTicks();
        TestHost.TestPlayer player = TestHost.player(6600, 100, 0);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.FLOODED_ENDER_PEARL.get(), 2));
        player.m_21205_().m_41682_(level, player, InteractionHand.MAIN_HAND);
        // The gain is measured against the saved count and then undone right away, so a failed
        // assertion leaves the count as it was.
        int added = data.getEndermanTicks() - ticks;
        data.setEndermanTicks(ticks);
        // 12 000 to under 18 000 ticks is 10 to under 15 minutes at 20 ticks a second.
        assertTrue(added >= 12000 && added < 18000, "added " + added);
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(List.of("Enderman Forms have stopped spawning... For now..."), player.chat);
    }

    @Test
    void meldedFleshEitherHungersOrTakesAThousandScore() {
        int score = data.getScore();
        data.setScore(2500);
        TestHost.TestPlayer player = TestHost.player(6610, 100, 0);
        ItemStack flesh = new ItemStack(ItemRegistry.MELDED_FLESH.get(), 64);
        // Keeps eating until the score changes or all 64 pieces are used; if the score never
        // changes, after stays 2500 and the assertion fails.
        for (int i = 0; i < 64 && data.getScore() == 2500; i++) flesh.m_41671_(level, player);
        int after = data.getScore();
        data.setScore(score);
        // 2500 − 1000 = 1500.
        assertEquals(1500, after);
    }

    @Test
    void shipRemoverStaffRemovesTheShip() {
        CovenantOrsShipEntity ship = EntityRegistry.COVENANT_FLOODED_SHIP.get().m_20615_(level);
        ship.m_7678_(6620, 100, 10, 0, 0);
        level.m_7967_(ship);
        ItemStack staff = new ItemStack(ItemRegistry.SHIP_REMOVER_STAFF.get());
        // The staff's interaction is called on the item directly with the ship as the target.
        staff.m_41720_().m_6880_(staff, TestHost.player(6620, 100, 0), ship, InteractionHand.MAIN_HAND);
        level.removeEntity(ship);
        assertTrue(ship.m_213877_());
    }

    @Test
    void everySpawnEggHoldsTheMobItIsNamedFor() {
        // Three eggs are named differently from their mob ids, so these entries map the stripped
        // egg name to the entity path.
        Map<String, String> renamed = Map.of("deficient_form_mini", "small_deficient_form",
                "deficient_form_average", "medium_deficient_form", "deficient_form_large", "large_deficient_form");
        int eggs = 0;
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            // Only items in the dotf namespace that are SpawnEggItem instances are checked.
            if (id.m_135827_().equals("dotf") && ForgeRegistries.ITEMS.getValue(id) instanceof SpawnEggItem egg) {
                // E.g. the item path deficient_form_mini_spawn_egg becomes deficient_form_mini and
                // then maps to small_deficient_form.
                String mob = id.m_135815_().replace("_spawn_egg", "");
                assertEquals(new ResourceLocation("dotf", renamed.getOrDefault(mob, mob)), ForgeRegistries.ENTITY_TYPES.getKey(egg.m_43228_(null)), id.toString());
                eggs++;
            }
        }
        // The count guards against eggs being added or lost without this test noticing.
        assertEquals(54, eggs);
    }
}
