/*
 * Keeps one class-wide static map from integer keys to pairs of a DoubleInteger and a
 * living-entity type.
 */
package net.peltevo.entity.categories;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.impl.DoubleInteger;

public class ProtoSummons {

    /**
     * Static, so every use shares this single map.
     */
    private static final Map<Integer, Pair<DoubleInteger, EntityType<? extends LivingEntity>>> summonList = new HashMap<>();

}
