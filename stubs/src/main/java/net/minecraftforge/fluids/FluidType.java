// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fluids.FluidType.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

/** The physical properties of a fluid (light, density, viscosity, sounds, path types). */
public class FluidType {
    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;
    private final int lightLevel;
    private final int density;
    private final int temperature;
    private final int viscosity;
    private final boolean canSwim;
    private final boolean canDrown;
    private final boolean canExtinguish;
    private final BlockPathTypes pathType;
    private final BlockPathTypes adjacentPathType;
    private final Map<SoundAction, SoundEvent> sounds;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.lightLevel = properties.lightLevel;
        this.density = properties.density;
        this.temperature = properties.temperature;
        this.viscosity = properties.viscosity;
        this.canSwim = properties.canSwim;
        this.canDrown = properties.canDrown;
        this.canExtinguish = properties.canExtinguish;
        this.pathType = properties.pathType;
        this.adjacentPathType = properties.adjacentPathType;
        this.sounds = Map.copyOf(properties.sounds);
    }

    public String getDescriptionId() { return descriptionId; }

    public int getLightLevel() { return lightLevel; }

    public int getDensity() { return density; }

    public int getTemperature() { return temperature; }

    public int getViscosity() { return viscosity; }

    public boolean canSwim(Entity entity) { return canSwim; }

    public boolean canDrownIn(LivingEntity entity) { return canDrown; }

    public boolean canExtinguish(Entity entity) { return canExtinguish; }

    public BlockPathTypes getBlockPathType() { return pathType; }

    public BlockPathTypes getAdjacentBlockPathType() { return adjacentPathType; }

    public SoundEvent getSound(SoundAction action) { return sounds.get(action); }

    /** Custom movement of an entity in this fluid; false means the default movement applies. */
    public boolean move(FluidState state, LivingEntity entity, Vec3 movementVector, double gravity) { return false; }

    /** Client: the texture and fog hooks of this fluid; the stand-in renders nothing. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}

    public static final class Properties {
        private String descriptionId;
        private int lightLevel;
        private int density = 1000;
        private int temperature = 300;
        private int viscosity = 1000;
        private boolean canSwim = true;
        private boolean canDrown = true;
        private boolean canExtinguish;
        private BlockPathTypes pathType = BlockPathTypes.WATER;
        /**
         * This stub leaves it null by default, where Forge's Properties start it at
         * BlockPathTypes.WATER_BORDER.
         */
        private BlockPathTypes adjacentPathType;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {}

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String value) { descriptionId = value; return this; }

        public Properties lightLevel(int value) { lightLevel = value; return this; }

        public Properties density(int value) { density = value; return this; }

        public Properties temperature(int value) { temperature = value; return this; }

        public Properties viscosity(int value) { viscosity = value; return this; }

        public Properties canSwim(boolean value) { canSwim = value; return this; }

        public Properties canDrown(boolean value) { canDrown = value; return this; }

        public Properties canExtinguish(boolean value) { canExtinguish = value; return this; }

        public Properties pathType(BlockPathTypes value) { pathType = value; return this; }

        public Properties adjacentPathType(BlockPathTypes value) { adjacentPathType = value; return this; }

        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
    }
}
