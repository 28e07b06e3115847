/*
 * Keeps a set of the mod's built-in loot table ids in the "dotf" namespace and exposes it
 * read-only. Each constant is added when the class loads, and registering the same id twice throws
 * IllegalArgumentException.
 */
package net.peltevo.registry;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class LootTableRegistry {
        private static final Set<ResourceLocation> LOCATIONS = Sets.newHashSet();
        /**
         * A live unmodifiable view of LOCATIONS, so all() reflects every added id while callers
         * cannot change the set.
         */
        private static final Set<ResourceLocation> IMMUTABLE_LOCATIONS = Collections.unmodifiableSet(LOCATIONS);

        public static final ResourceLocation BASE_FORM_LOOT = register("entities/base_form");
        public static final ResourceLocation LINKMIND_LOOT = register("entities/linkmind");

        private static ResourceLocation register(String pId) {
            return register(new ResourceLocation("dotf", pId));
        }

        private static ResourceLocation register(ResourceLocation pId) {
            if (LOCATIONS.add(pId)) {
                return pId;
            } else {
                throw new IllegalArgumentException(pId + " is already a registered built-in loot table");
            }
        }

        public static Set<ResourceLocation> all() {
            return IMMUTABLE_LOCATIONS;
        }

    }
