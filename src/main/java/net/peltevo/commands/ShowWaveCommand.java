/*
 * Registers the command path wave show, which looks up the world data for the source's level and
 * sends the stored wave number back to the source as a chat message.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.peltevo.util.WorldDataUtils;

public class ShowWaveCommand {

    /*
     *  Shows the current wave
     *  Only accessible by operators
     */

    public static void register(CommandDispatcher<CommandSourceStack> commandDispatcher) {
        commandDispatcher.register(Commands.m_82127_("wave")
                .requires(permission -> permission.m_6761_(3))
                .then(Commands.m_82127_("show")
                        .executes((context) -> showWave(context.getSource()))
                )
        );
    }

    public static int showWave(CommandSourceStack source) {
        WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(source.m_81372_());

        // getWave is called inside the message supplier, so the wave shown is the value read at
        // the moment the text is built.
        source.m_288197_(() -> Component.m_237113_("The current evolution wave is: " + worldDataRegistry.getWave()), false);

        return 0;
    }
}
