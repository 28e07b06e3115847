/*
 * Uses the conversion wand on a villager and checks three things: the villager is gone, one
 * villager form now stands where it was, and the score rose by 5. The try/finally puts back the
 * villager and the old score even when an assertion fails.
 */
package net.peltevo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.VillagerFormEntity;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** The conversion wand used on a villager replaces it with a villager form and adds the wave-0 reward. */
class ConversionWandTest {
    @Test
    void wandTurnsAVillagerIntoAVillagerFormAndScores() {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int oldScore = data.getScore();
        // A known starting score of 100 makes the reward show as exactly +5.
        data.setScore(100);
        // The entity type argument is null here.
        Villager villager = new Villager(null, level);
        villager.m_7678_(6400, 100, 3, 0, 0);
        level.m_7967_(villager);
        ItemStack wand = new ItemStack(ItemRegistry.CONVERSION_WAND.get());
        try {
            // The wand's interaction is called on the item directly, with a player standing near
            // the villager.
            wand.m_41720_().m_6880_(wand, TestHost.player(6400, 100, 0), villager, InteractionHand.MAIN_HAND);

            assertTrue(villager.m_213877_());
            // Any villager form inside the old villager's box counts.
            List<VillagerFormEntity> forms = level.m_6443_(VillagerFormEntity.class, villager.m_20191_(), e -> true);
            assertEquals(1, forms.size());
            assertEquals(villager.m_20182_(), forms.get(0).m_20182_());
            assertEquals(105, data.getScore());
            // Runs only when every assertion passes; the finally block does not remove forms.
            forms.forEach(level::removeEntity);
        } finally {
            level.removeEntity(villager);
            data.setScore(oldScore);
        }
    }
}
