/*
 * Checks the scanner items and the score devices by using each item from the main hand and then
 * giving it inventory ticks through the use helper. The scanners either store or chat the current
 * wave, intel level or linking level once the scan ends at tick 43, then reset and cool down. Each
 * device use moves the score by 10 000. The field initialisers capture the score and masses for
 * each test instance, and the after hook writes them back.
 */
package net.peltevo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Scanners show the wave / intel level / linking level after their 43-tick scan; devices add or take 10 000 score. */
class ScannerAndDeviceTest {
    private final ServerLevel level = TestHost.level();
    private final WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
    /**
     * Captured when JUnit creates the instance, which happens once per test.
     */
    private final int score = data.getScore(), intel = data.getIntelMass(), linking = data.getLinkingMass();

    @AfterEach
    void restore() {
        data.setScore(score);
        data.setIntelMass(intel);
        data.setLinkingMass(linking);
    }

    /** Uses the item from the main hand, then gives it the inventory ticks. */
    private static ItemStack use(TestHost.TestPlayer player, Item item, int ticks) {
        ItemStack stack = new ItemStack(item);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        stack.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) stack.m_41666_(player.m_9236_(), player, 0, true);
        return stack;
    }

    @Test
    void waveScannerStoresTheWaveAtTick43AndResetsAtTick83() {
        data.setWave(3);
        TestHost.TestPlayer player = TestHost.player(6500, 100, 0);
        // Use plus 43 inventory ticks ends the scan.
        ItemStack scanner = use(player, ItemRegistry.WAVE_SCANNER.get(), 43);
        assertEquals(3, scanner.m_41783_().m_128451_("waveShown"));
        // Forty more ticks, from 43 up to 83, must reset the shown wave to −1.
        for (int i = 43; i < 83; i++) scanner.m_41666_(level, player, 0, true);
        assertEquals(-1, scanner.m_41783_().m_128451_("waveShown"));
        assertTrue(player.m_36335_().m_41519_(scanner.m_41720_()));
    }

    @Test
    void intelAndLinkingScannersShowTheirLevelWhenTheScanEnds() {
        // 600 intel mass is shown as level 2.
        data.setIntelMass(2 * 300);
        // 1201 linking mass is shown as level 3.
        data.setLinkingMass(3 * 400 + 1);
        TestHost.TestPlayer player = TestHost.player(6510, 100, 0);
        ItemStack intelScanner = use(player, ItemRegistry.INTELLIGENCE_SCANNER.get(), 42);
        // After 42 ticks the scan is not done and nothing is in chat yet.
        assertTrue(player.chat.isEmpty());
        // The 43rd tick finishes the intel scan and sends its level.
        intelScanner.m_41666_(level, player, 0, true);
        use(player, ItemRegistry.LINKING_SCANNER.get(), 43);
        assertEquals(List.of("2", "3"), player.chat);
        assertTrue(player.m_36335_().m_41519_(ItemRegistry.INTELLIGENCE_SCANNER.get()));
        // hasScanned is cleared once the result has been shown.
        assertEquals(0, intelScanner.m_41783_().m_128451_("hasScanned"));
    }

    @Test
    void additionAndSubtractionDevicesMoveTheScoreByTheDevicePoints() {
        data.setScore(500);
        TestHost.TestPlayer player = TestHost.player(6520, 100, 0);
        use(player, ItemRegistry.ADDITION_DEVICE.get(), 0);
        // 500 + 10 000 = 10 500.
        assertEquals(10500, data.getScore());
        use(player, ItemRegistry.SUBTRACTION_DEVICE.get(), 0);
        use(player, ItemRegistry.SUBTRACTION_DEVICE.get(), 0);
        // Two subtractions of 10 000 from 10 500 must leave exactly 0, so the result stops at
        // zero.
        assertEquals(0, data.getScore());
    }
}
