// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.control.LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

// Stores where the mob wants to look; tick turns its head toward that point.
public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    // setLookAt(Vec3)
    public void m_24964_(Vec3 pos) {
        this.m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // setLookAt(Entity)
    public void m_148051_(Entity entity) {
        this.m_24960_(entity, 10.0F, 40.0F);
    }

    // setLookAt(Entity, yMaxRotSpeed, xMaxRotAngle)
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    // setLookAt(x, y, z)
    public void m_24946_(double x, double y, double z) {
        this.m_24950_(x, y, z, 10.0F, 40.0F);
    }

    // setLookAt(x, y, z, yMaxRotSpeed, xMaxRotAngle)
    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    // tick: turns the head straight to the wanted point while a look request is fresh
    public void m_8128_() {
        // Ignores yMaxRotSpeed and xMaxRotAngle; the game turns by at most these each tick, and
        // back toward the body when idle.
        if (this.lookAtCooldown > 0) {
            this.lookAtCooldown--;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_20188_();
            double dz = this.wantedZ - this.mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5D || Math.abs(dz) > 1.0E-5D) {
                this.mob.m_5616_((float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
            }
            if (Math.abs(dy) > 1.0E-5D || horizontal > 1.0E-5D) {
                this.mob.m_146926_((float) -(Math.atan2(dy, horizontal) * (180.0D / Math.PI)));
            }
        }
    }
}
