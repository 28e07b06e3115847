package net.peltevo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchRecipeSerializer;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.ContainerRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** The opened gun workbench screen draws the selected recipe, its materials (or what is still missing) and its craft button. */
class WorkbenchScreenClientTest {
    /** Records each item drawn with its count text, and the sprites of the workbench image (u,v). */
    private static class ItemGui extends GuiGraphics {
        final List<String> items = new ArrayList<>();
        final List<String> sprites = new ArrayList<>();

        @Override
        public void m_280480_(ItemStack stack, int x, int y) {
            items.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        }

        @Override
        public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
            // Count text is appended to the item drawn last, so each item's text must come right
            // after it; null means no count was drawn.
            if (text != null) items.set(items.size() - 1, items.get(items.size() - 1) + " " + text);
        }

        @Override
        public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
            // Kept as "u,v" so a sprite can be picked out by its place in the image.
            sprites.add(u + "," + v);
        }
    }

    @Test
    void screenDrawsTheSelectedRecipeAndItsMaterials() {
        TestHost.FlaggedPlayer player = TestHost.clientPlayer(8000);
        Level level = player.m_9236_();
        // as the server's recipe packet gives them to the client
        level.m_7465_().m_44024_(List.of(new WorkbenchRecipeSerializer().m_6729_(new ResourceLocation("dotf", "t5_magnum"), JsonParser.parseString(
                "{\"materials\":[{\"item\":\"dotf:tungsten_ingot\",\"count\":3}],\"result\":{\"item\":\"dotf:m6_magnum\"}}").getAsJsonObject())));
        BlockPos bench = new BlockPos(8000, 0, 2);
        // The menu reads the bench at this position, so the block must be placed before the menu
        // is made.
        level.m_7731_(bench, BlockRegistry.GUN_WORKBENCH.get().m_49966_(), 3);
        // One ingot of the three the recipe needs, so 2 are missing.
        player.m_150109_().m_36054_(new ItemStack(ItemRegistry.TUNGSTEN_INGOT.get(), 1));
        // the open-screen packet: the menu from the bench's position, then its screen, opened on the window
        FriendlyByteBuf data = new FriendlyByteBuf();
        data.m_130064_(bench);
        WorkbenchContainer menu = ContainerRegistry.GUN_WORKBENCH.get().create(1, player.m_150109_(), data);
        Screen screen = MenuScreens.create(ContainerRegistry.GUN_WORKBENCH.get(), menu, player.m_150109_(), Component.m_237113_("Gun Workbench"));
        // In an 854x480 window the 176x184 image sits centred: left (854-176)/2 = 339, top
        // (480-184)/2 = 148.
        screen.m_6575_(Minecraft.m_91087_(), 854, 480);

        ItemGui gui = new ItemGui();
        screen.m_88315_(gui, 0, 0, 0);
        assertEquals(List.of("dotf:m6_magnum", "dotf:tungsten_ingot 3"), gui.items);
        // The fourth sprite drawn is the craft button; 176,48 is where the inactive one sits in
        // the image.
        assertEquals("176,48", gui.sprites.get(3), "craft button inactive: 2 ingots missing");
        // ticking the box: the materials still missing
        screen.m_6375_((854 - 176) / 2 + 8, (480 - 184) / 2 + 88, 0);
        // A fresh recorder, so only this second draw is checked.
        gui = new ItemGui();
        screen.m_88315_(gui, 0, 0, 0);
        // The count now shows what is missing: 3 needed minus 1 held gives 2.
        assertEquals(List.of("dotf:m6_magnum", "dotf:tungsten_ingot 2"), gui.items);
    }
}
