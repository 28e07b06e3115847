/*
 * Defines a fluid type that the client draws with fixed still and flowing textures and a short fog
 * of fixed colour. Its per-tick movement hook plays a periodic sound for every entity inside it.
 * It then applies four timed effects to ordinary entities, or gives extra push to entities in
 * EntityRegistry.FLOOD_FORMS, before deferring to the base FluidType movement. Unlike the blight
 * variant, flood forms receive no m_5634_ call here.
 */
package net.peltevo.fluids;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class GreenFloodLiquid extends FluidType {

    public static final ResourceLocation FLUID_STILL = new ResourceLocation("dotf", "block/green_flood_liquid_still");

    public static final ResourceLocation FLUID_FLOWING = new ResourceLocation("dotf", "block/green_flood_liquid_flow");

    /**
     * The 0–255 channel values 189, 219 and 13 are divided by 255 to land in the 0–1 range the fog
     * colour uses.
     */
    public static final Vector3f FOG_COLOR = new Vector3f(189.0f / 255.0f, 219.0f / 255.0f, 13.0f / 255.0f);

    public GreenFloodLiquid(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return FLUID_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return FLUID_FLOWING;
            }

            @Override
            public @NotNull Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                // Discards the fluid's computed fog colour and returns the one shared constant
                // every frame.
                return FOG_COLOR;
            }

            @Override
            public void modifyFogRender(Camera camera, FogRenderer.FogMode mode, float renderDistance, float partialTick, float nearDistance, float farDistance, FogShape shape) {
                // The caller's near and far values are overwritten, so the fog is always set from
                // -8 to 8 before clamping.
                nearDistance = -8.0F;
                farDistance = 8.0F;
                // With renderDistance 4 the fog end drops to 4 and the shape becomes cylindrical;
                // at 16 the end stays 8 and the incoming shape is kept.
                if (farDistance > renderDistance) {
                    farDistance = renderDistance;
                    shape = FogShape.CYLINDER;
                }

                // Pushes the final values into the shader fog state, overriding the renderer's
                // settings for this frame.
                RenderSystem.setShaderFogStart(nearDistance);
                RenderSystem.setShaderFogEnd(farDistance);
                RenderSystem.setShaderFogShape(shape);
            }
        });
    }

    @Override
    public boolean canSwim(Entity entity) {
        return true;
    }

    @Override
    public boolean canExtinguish(Entity entity) {
        // Returns true for any entity passed in.
        return true;
    }

    @Override
    public boolean move(FluidState state, LivingEntity entity, Vec3 movementVector, double gravity) {
        // Fires when entity.f_19797_ is a multiple of 100, at volume 0.5 and a pitch of 0.5 plus
        // half of m_217043_().m_188501_().
        if (entity.f_19797_ % 100 == 0) {
            float pitch = 0.5F + entity.m_217043_().m_188501_() * 0.5F;
            entity.m_9236_().m_245803_(entity, entity.m_20183_(), SoundEvents.f_12540_, SoundSource.BLOCKS, 0.5F, pitch);
        }
        // Non-flood entities are given every onTouchEffects entry when f_19797_ is a multiple of
        // 200, matching the 200 duration so the effects are renewed as they lapse; flood forms get
        // only the push.
        if (!EntityRegistry.FLOOD_FORMS.contains(entity)) {
            if (entity.f_19797_ % 200 == 0) {
                for (MobEffectInstance instance : onTouchEffects()) {
                    entity.m_7292_(instance);
                }
            }
        } else {
            // super.move ignores the vector, so the 1.25x push is added here as an extra quarter
            // of the base 0.02 fluid push.
            entity.m_19920_(0.005F, movementVector);
        }
        // The base movement always runs afterwards, and its result is returned as is.
        return super.move(state, entity, movementVector, gravity);
    }

    /**
     * Creates a fresh immutable list on each call; every effect lasts 200 at amplifier 1, and the
     * EffectRegistry suppliers are resolved each time.
     */
    public List<MobEffectInstance> onTouchEffects() {
        return List.of(
                new MobEffectInstance(EffectRegistry.CORROSION.get(), 200, 1),
                new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 200, 1),
                new MobEffectInstance(MobEffects.f_19597_, 200, 1),
                new MobEffectInstance(MobEffects.f_19599_, 200, 1)
        );
    }
}
