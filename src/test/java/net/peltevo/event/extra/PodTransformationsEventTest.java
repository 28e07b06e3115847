/*
 * Checks that a kill by pod-pop damage converts the victim into a flood form at the same spot. The
 * form takes over the victim's equipment and custom name, and the flood's score is raised. Each
 * test deals the damage and then looks for forms within one block of the victim's box. The score
 * and intel mass are saved and restored around every test, and entities near x 3110 are cleared
 * afterwards.
 */
package net.peltevo.event.extra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.peltevo.dotf.TestHost;
import net.peltevo.entity.custom.base.HumanFormEntity;
import net.peltevo.entity.custom.base.PlayerFormEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A zombie killed by a bursting pod rises as a human form where it fell, and the flood scores. */
class PodTransformationsEventTest {
    final ServerLevel level = TestHost.level();
    final WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
    int score, intel;

    @BeforeEach
    void save() { score = data.getScore(); intel = data.getIntelMass(); }

    @AfterEach
    void restore() { data.setScore(score); data.setIntelMass(intel); TestHost.discardAround(3110); }

    @Test
    void podPopKillTurnsAZombieIntoAHumanFormWithItsHeadgearAndName() {
        data.setScore(0);
        data.setIntelMass(900); // intel level 3: converted forms may keep armour
        Zombie zombie = TestHost.spawn(TestHost.ZOMBIE, 3100);
        ItemStack pumpkin = new ItemStack(Items.f_42047_);
        zombie.m_8061_(EquipmentSlot.HEAD, pumpkin);
        zombie.m_6593_(Component.m_237113_("Bob"));
        // The pod-pop source is built from the victim itself.
        zombie.m_6469_(DamageTypeRegistry.pod_pop_damage(zombie), 1000.0F);
        List<HumanFormEntity> forms = level.m_45976_(HumanFormEntity.class, zombie.m_20191_().m_82400_(1.0));
        assertEquals(1, forms.size());
        // assertSame requires the very same pumpkin stack instance, not an equal copy.
        assertSame(pumpkin, forms.get(0).m_6844_(EquipmentSlot.HEAD));
        assertEquals("Bob", forms.get(0).m_7770_().getString());
        assertTrue(forms.get(0).isTransformed());
        // Score goes from 0 to 5.
        assertEquals(5, data.getScore(), "wave 0 conversion bonus");
    }

    @Test
    void podPopKillTurnsAPlayerIntoANamedPlayerFormWithItsCrossbowAndAWaveBonus() {
        data.setWave(2);
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "Alex");
        player.m_6027_(3120, 64, 0);
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        player.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        player.m_6469_(DamageTypeRegistry.pod_pop_damage(player), 1000.0F);
        List<PlayerFormEntity> forms = level.m_45976_(PlayerFormEntity.class, player.m_20191_().m_82400_(1.0));
        assertEquals(1, forms.size());
        assertEquals("Alex", forms.get(0).m_7770_().getString());
        assertSame(crossbow, forms.get(0).m_21205_());
        // Expected score 20 120: 20 000 + 80 for a wave-2 conversion, plus 20 × 2 for a player.
        assertEquals(20_000 + 80 + 2 * 20, data.getScore(), "wave 2 conversion bonus plus 20 per wave for players");
    }
}
