// Stand-in for Minecraft 1.20.1: net.minecraft.server.PlayerAdvancements.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress (kept in memory). Completing one prints it on the console. */
public class PlayerAdvancements {
    private ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public void m_135979_(ServerPlayer player) { this.player = player; }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress p = new AdvancementProgress();
            p.m_8198_(a.m_138329_());
            return p;
        });
    }

    /** Awards the criterion; true when it was newly done. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.m_8196_(criterion)) return false;
        // Printed for every advancement here, even those Minecraft would not announce.
        if (!wasDone && p.m_8193_()) System.out.println(player.m_7755_().getString() + " has made the advancement [" + advancement.m_138327_() + "]");
        return true;
    }

}
