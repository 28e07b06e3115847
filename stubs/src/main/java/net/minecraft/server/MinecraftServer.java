// Stand-in for Minecraft 1.20.1: net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The server: its levels, players, commands, advancements, recipes and tick count. Its own feedback is printed on stdout. */
public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipes = new RecipeManager();
    private int tickCount;

    /** Adds a level under its dimension key (done by the host while starting). */
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public RecipeManager m_129894_() { return recipes; }
    public int m_129921_() { return tickCount; }

    /** One server tick: the count goes up and every level ticks. */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }

    /** Runs the task now (the stand-in has one thread). */
    public void execute(Runnable task) { task.run(); }

    /** The console's command source: permission level 4, at the overworld's origin. */
    public CommandSourceStack m_129893_() {
        // Minecraft places this source at the overworld spawn, not the origin.
        return new CommandSourceStack(this, new Vec3(0, 0, 0), m_129783_(), 4, "Server", Component.m_237113_("Server"), this, null);
    }

    @Override public void m_213846_(Component message) { System.out.println(message.getString()); }
    @Override public boolean m_6999_() { return true; }
    @Override public boolean m_7028_() { return true; }
}
