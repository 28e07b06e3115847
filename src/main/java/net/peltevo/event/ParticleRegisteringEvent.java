/*
 * Binds each of the mod's particle types to a sprite-set provider on the client. The handler runs
 * once when Forge asks for particle providers. Each line attaches a provider built from the sprite
 * set Forge supplies for that type.
 */
package net.peltevo.event;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.particles.BleedingParticle;
import net.peltevo.particles.EnderBleedingParticle;
import net.peltevo.particles.FloodBleedingParticle;
import net.peltevo.particles.FloodBloodSplashParticle;
import net.peltevo.particles.FlyingRemainParticle;
import net.peltevo.particles.GutsParticle;
import net.peltevo.particles.PoisonPuffParticle;
import net.peltevo.particles.ToxicParticle;
import net.peltevo.registry.ParticleRegistry;

/**
 * Dist.CLIENT keeps this class off dedicated servers, which have no particle rendering classes to
 * load.
 */
@Mod.EventBusSubscriber(modid = "dotf", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ParticleRegisteringEvent {

        @SubscribeEvent
        public static void registerParticle(RegisterParticleProvidersEvent event) {
                // Provider::new works as the factory because registerSpriteSet hands it the type's
                // sprite set. Every particle type used on the client needs a line here.
                event.registerSpriteSet(ParticleRegistry.POISON_PUFF.get(), PoisonPuffParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.GUTS.get(), GutsParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.FLYING_REMAIN.get(), FlyingRemainParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), FloodBloodSplashParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.TOXIC_PARTICLE.get(), ToxicParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.BLEEDING.get(), BleedingParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.ENDER_BLEEDING.get(), EnderBleedingParticle.Provider::new);
                event.registerSpriteSet(ParticleRegistry.FLOOD_BLEEDING.get(), FloodBleedingParticle.Provider::new);
        }
}
