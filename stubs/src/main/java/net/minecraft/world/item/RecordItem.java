// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.RecordItem.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends net.minecraft.world.item.Item {
    private final int comparatorValue;
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    // Forge's constructor: the sound is given through a supplier.
    public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Item.Properties properties, int lengthInTicks) {
        super(properties);
        this.comparatorValue = comparatorValue;
        this.sound = sound;
        this.lengthInTicks = lengthInTicks;
    }

    public int m_43049_() { return comparatorValue; }
    public SoundEvent getSound() { return sound.get(); }
    public int m_43036_() { return lengthInTicks; }
}
