// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;

    public void m_267771_(float speed) { this.speed = speed; }
    public void m_267566_(float movement, float factor) {
        this.speedOld = speed;
        this.speed += (Math.min(movement, 1.0F) - speed) * factor;
        this.position += speed;
    }
    public float m_267731_() { return speed; }
    public float m_267711_(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float m_267756_() { return position; }
    public float m_267590_(float partialTick) { return position - speed * (1.0F - partialTick); }
}
