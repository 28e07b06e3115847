// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.Attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return defaultValue; }
    public boolean m_22086_() { return syncable; }
    public Attribute m_22084_(boolean syncable) { this.syncable = syncable; return this; }
    public double m_6740_(double value) { return value; }
    public String m_22087_() { return descriptionId; }
    @Override public String toString() { return descriptionId; }
}
