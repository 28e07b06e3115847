/*
 * Runs "horde spawn" through the server's dispatcher from a source at (1000, 0, 1000) with the
 * wave set to 5. It then checks the feedback, the number of base forms within 400 blocks, and that
 * exactly one of them leads the patrol. The finally block removes each form from the level and
 * from FLOOD_FORMS and puts the score back.
 */
package net.peltevo.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;
import org.junit.jupiter.api.Test;

/** /horde spawn puts a patrol of base forms, sized by the wave, at the command's source. */
class SpawnHordeCommandTest {
    @Test
    void hordeSpawnPlacesAPatrolSizedByTheWave() {
        ServerLevel level = TestHost.level();
        WorldDataUtils data = WorldDataUtils.getWorldDataRegistry(level);
        int score = data.getScore();
        List<String> feedback = new ArrayList<>();
        // Both flags return true and every message goes into feedback, so the command's success
        // line can be compared.
        CommandSource capture = new CommandSource() {
            @Override public void m_213846_(Component message) { feedback.add(message.getString()); }
            @Override public boolean m_6999_() { return true; }
            @Override public boolean m_7028_() { return true; }
        };
        CommandSourceStack source = new CommandSourceStack(capture, new Vec3(1000, 0, 1000), level, 4, "Test",
                Component.m_237113_("Test"), level.m_7654_(), null);
        // Starts empty, so the finally block has nothing to remove if the command throws before
        // the search.
        List<BaseForm> horde = List.of();
        try {
            data.setWave(5);
            level.m_7654_().m_129892_().m_230957_(source, "horde spawn");
            horde = level.m_45976_(BaseForm.class, new AABB(1000, 0, 1000, 1000, 0, 1000).m_82400_(400));
            assertEquals(List.of("Spawned a flood horde."), feedback);
            // For example, mobSpawnAttempts of 4 and additionalHordeMobs of 3 would give 4 + 2 * 3
            // = 10 forms at wave 5.
            int wave5 = DawnOfTheFloodConfig.SERVER.mobSpawnAttempts.get() + 2 * DawnOfTheFloodConfig.SERVER.additionalHordeMobs.get();
            assertEquals(wave5, horde.size());
            assertEquals(1, horde.stream().filter(BaseForm::isPatrolLeader).count());
        } finally {
            for (BaseForm form : horde) {
                level.removeEntity(form);
                EntityRegistry.FLOOD_FORMS.remove(form);
            }
            // The score read before the command is put back.
            data.setScore(score);
        }
    }
}
