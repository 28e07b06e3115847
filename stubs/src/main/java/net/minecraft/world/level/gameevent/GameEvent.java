// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.gameevent.GameEvent.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157777_ = new GameEvent("explode", 16);
    public static final GameEvent f_223707_ = new GameEvent("entity_die", 16);
    public static final GameEvent f_238175_ = new GameEvent("teleport", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    public String name() { return name; }

    public int radius() { return notificationRadius; }

    @Override
    public String toString() { return "Game Event{ " + name + " , " + notificationRadius + "}"; }

    public static record Context(@Nullable Entity f_223711_, @Nullable BlockState affectedState) {
        public static Context m_223717_(@Nullable Entity source) { return new Context(source, null); }
    }
}
