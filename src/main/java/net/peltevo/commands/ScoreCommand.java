/*
 * Registers a set_score command that takes one integer argument, also named set_score, and writes
 * that value as the score in the world data of the command source's level.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.peltevo.util.WorldDataUtils;

public class ScoreCommand {

    /*
     *   Sets the score to the specified value
     *   Only accessible by operators
     */

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> scoreCommand = Commands.m_82127_("set_score").requires((player) -> {
            return player.m_6761_(3);
        });

        // The argument node has the same name as the literal, and executes reads the value back by
        // that name, so both strings must change together.
        scoreCommand.then(Commands.m_82129_("set_score", IntegerArgumentType.integer())
                .executes((ctx) -> setScore(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "set_score"))));

        dispatcher.register(scoreCommand);
    }

    private static int setScore(CommandSourceStack commandStack, int score) {
        // Negative input is clamped to 0 and, unlike the other branch, sends no feedback; for
        // example, -5 stores 0 silently, while 12 stores 12 and reports it.
        if(score < 0) {
            WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(commandStack.m_81372_());
            worldDataRegistry.setScore(0);
        } else {
            WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(commandStack.m_81372_());
            worldDataRegistry.setScore(score);
            commandStack.m_288197_(() -> Component.m_237113_("Points have been set to: " + score), false);
        }
        // Returns 0 on both paths, whatever was stored.
        return 0;
    }
}
