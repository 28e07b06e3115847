// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.RequirementsStrategy.
package net.minecraft.advancements;

import java.util.Collection;

/** How criterion names form requirements: all of them (AND) or any one (OR). */
public interface RequirementsStrategy {
    RequirementsStrategy f_15978_ = names -> names.stream().map(n -> new String[] {n}).toArray(String[][]::new);
    RequirementsStrategy f_15979_ = names -> new String[][] {names.toArray(new String[0])};

    String[][] m_15986_(Collection<String> names);
}
