/*
 * Starts the server once for the class, then checks several registry keys in the "dotf" namespace
 * and the FLOOD chat colour. It also checks the feedback of the wave and score commands, run
 * through TestHost.command, and that a camera spawned from a player's command source appears
 * beside that player. The score checks run in fresh world data, so the saved score comes back
 * afterwards.
 */
package net.peltevo.dotf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.util.ChatFormattingUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loads in the host, fills its registries and answers its commands. */
class ModLoadingTest {
    @BeforeAll
    static void load() {
        TestHost.server();
    }

    @Test
    void registriesHoldTheModsContent() {
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dotf", "wave_scanner")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dotf", "m6_magnum")));
        assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("dotf", "gun_workbench")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("dotf", "pod_infector")));
        assertTrue(ForgeRegistries.MOB_EFFECTS.containsKey(new ResourceLocation("dotf", "sporing")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("dotf", "scanner_complete")));
    }

    @Test
    void chatColoursOfTheModAreChatFormattingConstants() {
        // assertSame requires valueOf("FLOOD") to return the very constant, so FLOOD must be a
        // value of the ChatFormatting enum itself.
        assertSame(ChatFormatting.valueOf("FLOOD"), ChatFormattingUtils.FLOOD);
        assertEquals(8614453, ChatFormattingUtils.FLOOD.m_126665_());
    }

    @Test
    void waveCommandsSetAndShowTheWave() {
        // The wave is set in the shared world data and is not put back, so "wave show" then
        // reports 3.
        assertEquals(List.of("Wave has been set to: 3"), TestHost.command("set_wave 3"));
        assertEquals(List.of("The current evolution wave is: 3"), TestHost.command("wave show"));
    }

    @Test
    void scoreCommandsSetAndShowTheScoreAndResetANegativeOne() {
        TestHost.withFreshWorldData(() -> {
            assertEquals(List.of("Points have been set to: 7"), TestHost.command("set_score 7"));
            assertEquals(List.of("The current evolution score is: 7"), TestHost.command("score show"));
            // A negative score gives no feedback line, and the next show reports 0.
            assertEquals(List.of(), TestHost.command("set_score -5"));
            assertEquals(List.of("The current evolution score is: 0"), TestHost.command("score show"));
        });
    }

    @Test
    void cameraSpawnRunByAPlayerAddsItsCamera() {
        // This constructor places the player at 4800, 64, 0 and adds it to the level.
        TestHost.TestPlayer player = new TestHost.TestPlayer(4800, 64, 0);
        // The player's own command source, as its connection builds it for a command it types (operator).
        CommandSource chat = new CommandSource() {
            @Override public void m_213846_(Component message) { player.m_213846_(message); }
            @Override public boolean m_6999_() { return true; }
            @Override public boolean m_7028_() { return true; }
        };
        // The player is the source's entity, and the position and display name come from it, as
        // they would for a command the player typed.
        CommandSourceStack source = new CommandSourceStack(chat, player.m_20182_(), TestHost.level(), 4, "Tester", player.m_5446_(), TestHost.minecraftServer(), player);
        try {
            TestHost.minecraftServer().m_129892_().m_230957_(source, "camera spawn");
            // Exactly one camera must be within 1 block of the player.
            assertEquals(1, TestHost.near(BlockbenchCamera.class, 4800, 64, 0, 1).size());
        } finally {
            // Clearing within 2 blocks discards the camera and the test player too.
            TestHost.clear(4800, 64, 0, 2);
        }
    }
}
