// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of one advancement a player has done; each is awarded at most once. */
public class AdvancementProgress {
    private String[][] requirements = new String[0][];
    private final Set<String> criteria = new LinkedHashSet<>();
    private final Set<String> done = new LinkedHashSet<>();

    public void m_8198_(String[][] requirements) {
        this.requirements = requirements;
        criteria.clear();
        for (String[] group : requirements) criteria.addAll(List.of(group));
        done.retainAll(criteria);
    }

    /** True when the criterion exists and was not done before. */
    public boolean m_8196_(String criterion) { return criteria.contains(criterion) && done.add(criterion); }

    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String c : group) any |= done.contains(c);
            if (!any) return false;
        }
        return true;
    }

    public Iterable<String> m_8219_() {
        List<String> out = new ArrayList<>(criteria);
        out.removeAll(done);
        return out;
    }

    @Override public String toString() { return "AdvancementProgress{done=" + done + ", of=" + criteria + "}"; }
}
