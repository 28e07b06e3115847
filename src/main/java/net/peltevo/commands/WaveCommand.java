/*
 * Registers a set_wave command with one integer argument of the same name and stores it as the
 * wave in the world data for the source's level, accepting values 0 to 6 as given.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.peltevo.util.WorldDataUtils;

public class WaveCommand {

        /*
        *   Sets the wave to the specified value
        *   Only accessible by operators
        */

        public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
            LiteralArgumentBuilder<CommandSourceStack> scoreCommand = Commands.m_82127_("set_wave").requires((player) -> {
                return player.m_6761_(3);
            });

            // The value is read back by the name set_wave, so the argument node name and the
            // getInteger key must match.
            scoreCommand.then(Commands.m_82129_("set_wave", IntegerArgumentType.integer())
                    .executes((ctx) -> setWave(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "set_wave"))));

            dispatcher.register(scoreCommand);
        }

        private static int setWave(CommandSourceStack commandStack, int level) {
            // Values outside 0 to 6 reset the wave to 0 with no feedback; for example, 7 and -1
            // both store 0, while 6 is stored and reported.
            if(level > 6 || level < 0) {
                WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(commandStack.m_81372_());
                worldDataRegistry.setWave(0);
            } else {

                if(level >= 0 && level <= 6) {
                    WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(commandStack.m_81372_());
                    worldDataRegistry.setWave(level);
                    commandStack.m_288197_(() -> Component.m_237113_("Wave has been set to: " + level), false);
                }
            }
            // Returns 0 on every path.
            return 0;
        }
    }
