package net.peltevo.dotf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.util.ChatFormattingUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J01, J07-J10: the mod loads in the host, fills its registries and answers its commands. */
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
        assertSame(ChatFormatting.valueOf("FLOOD"), ChatFormattingUtils.FLOOD);
        assertEquals(8614453, ChatFormattingUtils.FLOOD.m_126665_());
    }

    @Test
    void waveCommandsSetAndShowTheWave() {
        assertEquals(List.of("Wave has been set to: 3"), TestHost.command("set_wave 3"));
        assertEquals(List.of("The current evolution wave is: 3"), TestHost.command("wave show"));
    }
}
