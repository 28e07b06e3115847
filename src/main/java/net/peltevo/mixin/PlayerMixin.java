/*
 * Adds five fields to the player class and exposes them through the PlayerVariableUtils getters
 * and setters. Two injections, placed at the end of the player's save and load methods, write and
 * read only the kill count, under the key dotfKills. The four flags are not written by these
 * injections, so each new player object starts with all of them false.
 */
package net.peltevo.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.peltevo.util.PlayerVariableUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every player the mod's per-player flags and flood kill count (PlayerVariableUtils); the
 * kill count is saved with the player.
 */
@Mixin(Player.class)
public abstract class PlayerMixin implements PlayerVariableUtils {
    @Unique
    private int dawnOfTheFlood$kills;
    @Unique
    private boolean dawnOfTheFlood$invincible;
    @Unique
    private boolean dawnOfTheFlood$hudHidden;
    @Unique
    private boolean dawnOfTheFlood$cameraLocked;
    @Unique
    private boolean dawnOfTheFlood$movementBlocked;

    /**
     * Injected at TAIL, so the player's own data is already in the tag when the count is added.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void dawnOfTheFlood$save(CompoundTag tag, CallbackInfo ci) {
        tag.m_128405_("dotfKills", dawnOfTheFlood$kills);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void dawnOfTheFlood$load(CompoundTag tag, CallbackInfo ci) {
        // A tag without dotfKills reads as 0, so a player with no stored count starts at zero
        // kills.
        dawnOfTheFlood$kills = tag.m_128451_("dotfKills");
    }

    @Override
    public int IgetKills() {
        return dawnOfTheFlood$kills;
    }

    @Override
    public void IsetKills(int kills) {
        dawnOfTheFlood$kills = kills;
    }

    /**
     * Each flag lives only in this object; nothing in this class sends it anywhere or saves it.
     */
    @Override
    public boolean isInvincible() {
        return dawnOfTheFlood$invincible;
    }

    @Override
    public void setInvincible(boolean invincible) {
        dawnOfTheFlood$invincible = invincible;
    }

    @Override
    public boolean hasHudHidden() {
        return dawnOfTheFlood$hudHidden;
    }

    @Override
    public void setHudHidden(boolean hidden) {
        dawnOfTheFlood$hudHidden = hidden;
    }

    @Override
    public boolean hasCameraLocked() {
        return dawnOfTheFlood$cameraLocked;
    }

    @Override
    public void setCameraLocked(boolean locked) {
        dawnOfTheFlood$cameraLocked = locked;
    }

    @Override
    public boolean movementBlocked() {
        return dawnOfTheFlood$movementBlocked;
    }

    @Override
    public void setMovementBlocked(boolean block) {
        dawnOfTheFlood$movementBlocked = block;
    }
}
