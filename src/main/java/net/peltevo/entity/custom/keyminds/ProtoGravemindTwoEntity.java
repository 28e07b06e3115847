/*
 * Implements the second proto-gravemind stage, the entity ProtoGravemindOneEntity spawns when its
 * intel reaches the threshold. Its constructor overwrites ProtoGravemind fields with stage-two
 * numbers, and createAttributes reads health from the config. When added to a server level it
 * applies the same one-gravemind rule as stage one, keyed on the flag and location stored in
 * WorldDataUtils. An instance that is kept only calls loadNearChunks and makeSpace and lays no
 * block pattern. Its ambient sound depends on whether a different gravemind location is recorded.
 */
package net.peltevo.entity.custom.keyminds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ProtoGravemindTwoEntity extends ProtoGravemind implements GeoEntity {
    /**
     * Whether the surroundings get prepared once it is added to the world.
     */
    private boolean shouldSpawn = true;
    /**
     * Cache for animation handling.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ProtoGravemindTwoEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16); // Avoid lava pathing targets
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1);

        EntityRegistry.FLOOD_FORMS.add(this);
        // Stage-two values replace the parent's: a transform animation time of 30, 50000
        // subtracted points, 300 death XP, a spacing area of 10, stage 2 and an idle sound
        // cooldown of 670.
        this.transformAnimationTime = 30;
        this.subtractedPoints = 50000;
        this.deathXP = 300;
        this.spacingArea = 10;
        this.protoGravemindStage = 2;
        this.idleSoundCooldown = 670;
    }

    /**
     * Returns false for any distance, as in stage one.
     */
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * The same attribute builder as stage one, except that f_22276_ reads
     * protogravemind_two_health.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 100)
                .m_22268_(Attributes.f_22279_, 0.0f)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.protogravemind_two_health.get())
                .m_22268_(Attributes.f_22278_, 1000.0f)
                .m_22268_(Attributes.f_22284_, 1f);
    }

    /**
     * Handles the controller for animations.
     * @param controllerV the controller's registrar
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Uses the same two-branch logic as stage one, with proto.gravemind.two clips; spawn takes
        // precedence over idle while getTransformTimer() is above zero.
        AnimationController<?> mainController = new AnimationController<>(this, "proto_controller", 8, event -> {
            if (this.getTransformTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("proto.gravemind.two.spawn"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("proto.gravemind.two.idle"));
            }

            return PlayState.CONTINUE;
        });

        controllerV.add(mainController);
    }

    @Override
    protected @Nullable SoundEvent m_7515_() {
        // On a server, the recorded gravemind location decides the sound. If it is neither the
        // BlockPos f_121853_ constant nor this entity's block position, SoundEvents.f_271165_
        // plays instead of the cry. Example: a location recorded elsewhere gives f_271165_, while
        // one equal to this position, or equal to f_121853_, gives PROTOGRAVEMIND_TWO_CRYIDLE.
        if (m_9236_() instanceof ServerLevel world) {
            BlockPos blockPos = WorldDataUtils.getWorldDataRegistry(world).getGravemindLocation();
            return (!BlockPos.f_121853_.equals(blockPos) && !this.m_20183_().equals(blockPos)) ? SoundEvents.f_271165_ : SoundRegistry.PROTOGRAVEMIND_TWO_CRYIDLE.get();
        }
        // A level that is not a server level always gets the cry-idle sound.
        return SoundRegistry.PROTOGRAVEMIND_TWO_CRYIDLE.get();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void onAddedToWorld() {
        // ProtoGravemindOneEntity clears the flag before adding this entity, so an upgraded stage
        // two fails the first test and reaches the else branch.
        if (m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // As with stage one, a gravemind already recorded at another spot makes this one silent
            // and discarded with no surroundings prepared.
            if (worldDataUtils.doesGravemindExist() && !this.m_20183_().equals(worldDataUtils.getGravemindLocation())) {
                shouldSpawn = false;
                this.m_20225_(true);
                this.m_146870_();
            } else {
                // Re-recording here also refreshes the location that m_7515_ compares against.
                worldDataUtils.setDoesGravemindExist(true);
                worldDataUtils.setGravemindLocation(this.m_20183_());
            }
        }

        // Unlike stage one, a kept instance gets loadNearChunks and makeSpace(false) but no block
        // pattern. Client levels skip both calls.
        if (shouldSpawn && !m_9236_().m_5776_()) {
            this.loadNearChunks(this.m_20183_());
            this.makeSpace(false);
        }
    }

}
