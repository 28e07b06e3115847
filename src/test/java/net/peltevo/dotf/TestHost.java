package net.peltevo.dotf;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.peltevo.util.PlayerVariableUtils;
import software.bernie.geckolib.util.ClientUtils;
import net.peltevo.util.WorldDataUtils;

/**
 * The mod loaded once per test JVM through the stand-in host, as the start does: a dedicated
 * server for the tests, the client side for the tests named *ClientTest (run in their own JVM).
 */
public final class TestHost {
    /**
     * server() and client() share this loader. Whichever runs first fixes the side for the whole
     * JVM, which is why client tests need a JVM of their own.
     */
    private static StandInLoader loader;
    /** A plain vanilla zombie type (the stand-in registers no vanilla mobs): a mob that is no flood form. */
    public static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");

    private TestHost() {
    }

    /**
     * synchronized so parallel callers load only once. The server is started once, right after
     * loading.
     */
    public static synchronized StandInLoader server() {
        if (loader == null) {
            loader = StandInLoader.load(DawnOfTheFlood.class, Dist.DEDICATED_SERVER, Path.of("target", "run-server"));
            loader.startServer();
        }
        return loader;
    }

    /**
     * This loads without starting a server. If server() ran first, it returns that server loader
     * instead.
     */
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

    /**
     * A server player in the overworld at the given position, looking along +z, not added to the level.
     * It carries the player variables PlayerMixin adds (the host applies the mod's mixins) and keeps the messages it is shown.
     */
    public static TestPlayer player(double x, double y, double z) {
        TestPlayer player = new TestPlayer();
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        return player;
    }


    /** Runs a command line as an operator at the overworld's origin; returns its feedback and failures. */
    public static List<String> command(String line) {
        List<String> feedback = new ArrayList<>();
        // Both flags return true, so success feedback and failures both land in the list.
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
        // Permission level 4 lets operator commands run. There is no entity, so a command that
        // needs a player has to build its own source.
        CommandSourceStack source = new CommandSourceStack(capture, new Vec3(0, 0, 0), level(), 4, "Test", Component.m_237113_("Test"), server, null);
        // Feedback is collected during this call, so the list is complete when it is returned.
        server.m_129892_().m_230957_(source, line);
        return feedback;
    }

    /** A plain non-flood mob (a stand-in zombie, 5 experience) standing at x, y, z; not added to the level. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Zombie zombie(double x, double y, double z) {
        Zombie zombie = new Zombie((EntityType) EntityType.f_20491_, level());
        zombie.m_6034_(x, y, z);
        return zombie;
    }

    /**
     * A fresh client level with a client player in a game at (x, 0, 0), made the client's player and level.
     * Its flags are the ones PlayerMixin adds to every player (PlayerVariableUtils).
     */
    public static FlaggedPlayer clientPlayer(double x) {
        client();
        Minecraft mc = Minecraft.m_91087_();
        // Each call replaces the client's level and player, dropping any earlier test's player.
        mc.f_91073_ = new ClientLevel();
        FlaggedPlayer player = new FlaggedPlayer(mc.f_91073_);
        player.m_6034_(x, 0, 0);
        mc.f_91074_ = player;
        // This is kept equal to the client's player, so both see the same one.
        ClientUtils.clientPlayer = player;
        mc.f_91072_ = new MultiPlayerGameMode(); // in a game, not spectating (the stand-in's GameType has SPECTATOR only)
        return player;
    }

    public static class FlaggedPlayer extends LocalPlayer {
        FlaggedPlayer(ClientLevel level) { super(level, "Test"); }

        /** The flags PlayerMixin adds to the player. */
        public PlayerVariableUtils flags() { return (PlayerVariableUtils) this; }
    }

    /** Records each textured blit as "texture path@shader alpha". */
    public static class RecordingGui extends GuiGraphics {
        public final List<String> blits = new ArrayList<>();

        @Override
        public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
            // Index 3 is the alpha of the RGBA shader colour, read at the moment of each blit.
            blits.add(texture.m_135815_() + "@" + RenderSystem.getShaderColor()[3]);
        }
    }

    /** Runs body on a fresh world data "dotf", then puts back the one there was (saved and loaded). */
    public static void withFreshWorldData(Runnable body) {
        // The old data is snapshotted as NBT before anything is cleared, so the restore does not
        // share objects with the test's data.
        CompoundTag saved = WorldDataUtils.getWorldDataRegistry(level()).m_7176_(new CompoundTag());
        // clearData runs before both swaps, so neither the old data nor the test's data carries
        // across.
        WorldDataUtils.clearData();
        level().m_8895_().m_164855_("dotf", new WorldDataUtils());
        try {
            body.run();
        } finally {
            WorldDataUtils.clearData();
            level().m_8895_().m_164855_("dotf", WorldDataUtils.fromNBT(saved));
        }
    }

    /** True when the player has done the advancement dotf:name. */
    public static boolean hasAdvancement(ServerPlayer player, String name) {
        return player.m_8960_().m_135996_(minecraftServer().m_129889_().m_136041_(DawnOfTheFlood.loc(name))).m_8193_();
    }

    /**
     * A player in the overworld, carrying PlayerVariableUtils as the mod's PlayerMixin makes every player.
     * Keeps the chat and action-bar messages it gets. Discard it when done.
     */
    public static class TestPlayer extends ServerPlayer {
        public final List<String> chat = new ArrayList<>();

        public TestPlayer(double x, double y, double z) {
            // Unlike player(), this adds the player to the level, so clear() or discardAround()
            // has to remove it.
            this();
            m_6034_(x, y, z);
            level().m_7967_(this);
        }

        TestPlayer() {
            super(minecraftServer(), level(), "Tester");
        }

        /**
         * Chat and action-bar messages go into one list, and which of the two it was is not kept.
         */
        @Override public void m_5661_(Component message, boolean actionBar) { chat.add(message.getString()); }

        /** The flags and kill count PlayerMixin adds to the player. */
        public PlayerVariableUtils flags() { return (PlayerVariableUtils) this; }
    }

    /** Creates an entity of the type as the game does and adds it to the test level at the position. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level());
        entity.m_6027_(x, y, z);
        level().m_7967_(entity);
        return entity;
    }

    /** The live entities of the class in the test level within r blocks (a cube) of the position. */
    public static <T extends Entity> List<T> near(Class<T> type, double x, double y, double z, double r) {
        // The box is a cube of half-side r, not a sphere. The filter keeps every entity of the
        // class.
        return level().m_6443_(type, new AABB(x - r, y - r, z - r, x + r, y + r, z + r), e -> true);
    }

    /** Discards every entity within r blocks of the position, so a test leaves its place empty. */
    public static void clear(double x, double y, double z, double r) {
        // near returns a list first, so discarding does not change what is being walked.
        near(Entity.class, x, y, z, r).forEach(Entity::m_146870_);
    }

    /** Creates an entity of the type at (x, 64, 0) and adds it to the overworld; the test discards it. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x) {
        return spawn(type, x, 64, 0);
    }

    /** Discards every entity within 20 blocks of (x, 64, 0): what a test spawned there, or its results. */
    public static void discardAround(double x) {
        // Radius 20 covers x ± 20 and y from 44 to 84.
        clear(x, 64, 0, 20);
    }
}
