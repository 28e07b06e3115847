// Stand-in for AAA Particles: mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// What to spawn (an Effekseer effect by id) and where; the chained setters store their values.
public class ParticleEmitterInfo implements Cloneable {
    public final ResourceLocation effek;
    protected double x, y, z;
    protected float rotX, rotY, rotZ;
    protected float scaleX = 1, scaleY = 1, scaleZ = 1;
    protected boolean hasBoundEntity;
    protected int boundEntityId;

    public ParticleEmitterInfo(ResourceLocation effek) {
        this.effek = effek;
    }

    @Override
    public ParticleEmitterInfo clone() {
        try {
            return (ParticleEmitterInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public ParticleEmitterInfo position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public ParticleEmitterInfo position(Vec3 position) {
        return position(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public ParticleEmitterInfo rotation(float x, float y, float z) {
        this.rotX = x;
        this.rotY = y;
        this.rotZ = z;
        return this;
    }

    public ParticleEmitterInfo scale(float scale) {
        return scale(scale, scale, scale);
    }

    public ParticleEmitterInfo scale(float x, float y, float z) {
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
        return this;
    }

    public ParticleEmitterInfo bindOnEntity(Entity entity) {
        this.hasBoundEntity = true;
        this.boundEntityId = entity.m_19879_();
        return this;
    }

    public ResourceLocation getEffek() {
        return effek;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public float rotX() {
        return rotX;
    }

    public float rotY() {
        return rotY;
    }

    public float rotZ() {
        return rotZ;
    }

    public float scaleX() {
        return scaleX;
    }

    public float scaleY() {
        return scaleY;
    }

    public float scaleZ() {
        return scaleZ;
    }

    public boolean hasBoundEntity() {
        return hasBoundEntity;
    }

    public int boundEntityId() {
        return boundEntityId;
    }
}
