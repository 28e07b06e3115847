// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.player.PlayerSleepInBedEvent.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** Posted when a player tries to sleep; a listener setting a problem stops the sleep with it. */
public class PlayerSleepInBedEvent extends PlayerEvent {
    private final Optional<BlockPos> pos;
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player, Optional<BlockPos> pos) {
        super(player);
        this.pos = pos;
    }

    public Player.BedSleepingProblem getResultStatus() { return result; }

    public void setResult(Player.BedSleepingProblem result) { this.result = result; }

    public BlockPos getPos() { return pos.orElse(null); }

    public Optional<BlockPos> getOptionalPos() { return pos; }
}
