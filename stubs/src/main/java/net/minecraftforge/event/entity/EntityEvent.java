// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityEvent.
package net.minecraftforge.event.entity;

import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Forge, this stub has no EntityConstructing or Size nested events; only EnteringSection
 * exists.
 */
public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
    private final Entity entity;

    public EntityEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }

    /** Posted when an entity moves into another section (16x16x16 blocks). */
    public static class EnteringSection extends EntityEvent {
        private final SectionPos oldPos;
        private final SectionPos newPos;

        public EnteringSection(Entity entity, SectionPos oldPos, SectionPos newPos) {
            super(entity);
            this.oldPos = oldPos;
            this.newPos = newPos;
        }

        public SectionPos getOldPos() { return oldPos; }

        public SectionPos getNewPos() { return newPos; }

        public boolean didChunkChange() {
            return oldPos.m_123341_() != newPos.m_123341_() || oldPos.m_123343_() != newPos.m_123343_();
        }
    }
}
