/*
 * Registers the command path score show, which looks up the world data for the source's level and
 * sends the stored score back to the source as a chat message.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.peltevo.util.WorldDataUtils;

public class ShowScoreCommand {

    /*
     *  Shows the score
     *  Only accessible by operators
     */

    public static void register(CommandDispatcher<CommandSourceStack> commandDispatcher) {
        commandDispatcher.register(Commands.m_82127_("score")
                .requires(permission -> permission.m_6761_(3))
                .then(Commands.m_82127_("show")
                        .executes((context) -> showScore(context.getSource()))
                )
        );
    }

    public static int showScore(CommandSourceStack source) {
        WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(source.m_81372_());

        // getScore is called inside the message supplier, so the score shown is the value read at
        // the moment the text is built.
        source.m_288197_(() -> Component.m_237113_("The current evolution score is: " + worldDataRegistry.getScore()), false);

        return 0;
    }
}
