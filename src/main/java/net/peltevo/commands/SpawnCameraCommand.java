/*
 * Registers a "camera spawn" command that needs permission level 3. The executor passes the
 * command source to addCam. addCam hands the source's player and level, a fixed named animation
 * and options with all four flags true to BlockbenchCamera.
 */
package net.peltevo.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.cameravfx.CameraAnimation;
import net.peltevo.client.special.cameravfx.CameraOptions;

public class SpawnCameraCommand {

    public static void register(CommandDispatcher<CommandSourceStack> commandDispatcher) {
        // The permission check sits on the camera literal, so the spawn child inherits it.
        LiteralArgumentBuilder<CommandSourceStack> literalArgumentBuilder = Commands.m_82127_("camera").requires((permission) ->
                permission.m_6761_(3));
        commandDispatcher.register(literalArgumentBuilder
                .then(Commands.m_82127_("spawn")
                .executes((context) -> addCam((CommandSourceStack) context.getSource()))));
    }

    /**
     * Uses the source's player, which is null when a non-player source such as the console runs
     * the command. The command result is 0 whatever happens.
     */
    public static int addCam(CommandSourceStack source) {
        CameraAnimation camAnimation = new CameraAnimation("ship_look", 154);
        CameraOptions options = new CameraOptions(true,true,true,true);
        BlockbenchCamera.addCamera(source.m_230896_(),
                source.m_81372_(),
                camAnimation,
                options);
        return 0;
    }

}
