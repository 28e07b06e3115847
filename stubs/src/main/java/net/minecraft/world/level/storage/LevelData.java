// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public interface LevelData {
    GameRules m_5470_();

    long m_6793_();

    long m_6792_();

    boolean m_6533_();

    Difficulty m_5472_();
}
