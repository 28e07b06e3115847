// Stand-in for GeckoLib 4: software.bernie.geckolib.animatable.GeoItem.
package software.bernie.geckolib.animatable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.AnimatableIdCache;

// An animated item: each stack carries its animation instance id in its tag under "GeckoLibID".
public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";

    // The stack's id, or Long.MAX_VALUE when it has none yet.
    static long getId(ItemStack stack) {
        CompoundTag tag = stack == null ? null : stack.m_41783_();
        return tag == null || !tag.m_128441_(ID_NBT_KEY) ? Long.MAX_VALUE : tag.m_128454_(ID_NBT_KEY);
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(ID_NBT_KEY))
            return tag.m_128454_(ID_NBT_KEY);
        long id = AnimatableIdCache.getFreeId(level);
        tag.m_128356_(ID_NBT_KEY, id);
        return id;
    }
}
