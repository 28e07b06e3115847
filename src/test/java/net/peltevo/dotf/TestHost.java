package net.peltevo.dotf;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

/**
 * The mod loaded once per test JVM through the stand-in host, as the start does: a dedicated
 * server for the tests, the client side for the tests named *ClientTest (run in their own JVM).
 */
public final class TestHost {
    private static StandInLoader loader;

    private TestHost() {
    }

    public static synchronized StandInLoader server() {
        if (loader == null) {
            loader = StandInLoader.load(DawnOfTheFlood.class, Dist.DEDICATED_SERVER, Path.of("target", "run-server"));
            loader.startServer();
        }
        return loader;
    }

    public static synchronized StandInLoader client() {
        if (loader == null) {
            loader = StandInLoader.load(DawnOfTheFlood.class, Dist.CLIENT, Path.of("target", "run-client"));
        }
        return loader;
    }

    public static MinecraftServer minecraftServer() {
        return server().getServer();
    }

    public static ServerLevel level() {
        return minecraftServer().m_129783_();
    }

    /** Runs a command line as an operator at the overworld's origin; returns its feedback and failures. */
    public static List<String> command(String line) {
        List<String> feedback = new ArrayList<>();
        CommandSource capture = new CommandSource() {
            @Override
            public void m_213846_(Component message) {
                feedback.add(message.getString());
            }

            @Override
            public boolean m_6999_() {
                return true;
            }

            @Override
            public boolean m_7028_() {
                return true;
            }
        };
        MinecraftServer server = minecraftServer();
        CommandSourceStack source = new CommandSourceStack(capture, new Vec3(0, 0, 0), level(), 4, "Test", Component.m_237113_("Test"), server, null);
        server.m_129892_().m_230957_(source, line);
        return feedback;
    }
}
