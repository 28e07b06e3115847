/*
 * Implements the first proto-gravemind stage, a GeckoLib-animated monster that claims the single
 * gravemind slot recorded in WorldDataUtils and grows into ProtoGravemindTwoEntity. When added to
 * a server level it either records its block position as the gravemind location or, if another
 * location is already recorded, silences and removes itself with its pattern flag cleared. An
 * instance that is kept then calls loadNearChunks and makeSpace, and lays flood rock under and
 * around itself, choosing the block by height. Each tick it compares intel against intelThreshold.
 * Once the threshold is reached, it clears the world flag, spawns stage two at its own position
 * carrying its spread count, and removes itself.
 */
package net.peltevo.entity.custom.keyminds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.WorldDataUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ProtoGravemindOneEntity extends ProtoGravemind implements GeoEntity {

    /**
     * Cache for animation handling.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ProtoGravemindOneEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16); // Avoid lava pathing targets
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1);

        // Adds it to the Flood forms stored
        EntityRegistry.FLOOD_FORMS.add(this);

        // An objective count of 5, the same value LinkmindTwoEntity uses.
        this.objectiveCount = 5;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Unlike the Linkmind stages, f_22277_ is 100 rather than 50, and f_22276_ reads
        // protogravemind_one_health.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 100)
                .m_22268_(Attributes.f_22279_, 0.0f)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.protogravemind_one_health.get())
                .m_22268_(Attributes.f_22278_, 1000.0f)
                .m_22268_(Attributes.f_22284_, 1f);
    }

    /**
     * Handles the controller for animations.
     * @param controllerV the controller's registrar
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // There are only two clips. Spawn plays while getTransformTimer() > 0, even when moving;
        // idle loops when not moving. Otherwise CONTINUE keeps the current animation.
        AnimationController<?> mainController = new AnimationController<>(this, "proto_controller", 8, event -> {
            if (this.getTransformTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("proto.gravemind.one.spawn"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("proto.gravemind.one.idle"));
            }

            return PlayState.CONTINUE;
        });

        controllerV.add(mainController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Order matters here. The world's gravemind flag is cleared before the stage-two entity is
     * added, so that entity's onAddedToWorld fails the duplicate test and records itself, instead
     * of silencing and removing itself.
     */
    private void createProtoTwo() {
        // The flag reset and the smoke burst of 13 happen only on a server level. Lightning, the
        // new entity and the sound are reached on either side.
        if (m_9236_() instanceof ServerLevel world) {
            WorldDataUtils.getWorldDataRegistry(world).setDoesGravemindExist(false);
            world.m_8767_(
                    ParticleTypes.f_123813_,
                    this.m_20208_(.75),
                    this.m_20187_(),
                    this.m_20262_(.75),
                    13,
                    0.1,
                    0.5,
                    0.1,
                    0.15
            );
        }
        this.spawnLightning();

        ProtoGravemindTwoEntity protoGravemindTwoEntity = new ProtoGravemindTwoEntity(EntityRegistry.PROTO_GRAVEMIND_TWO.get(), this.m_9236_());

        // Stage two takes this entity's exact position and inherits its successful-spread count.
        protoGravemindTwoEntity.m_146884_(this.m_20182_());
        protoGravemindTwoEntity.setSuccessfulSpreads(this.getSuccessfulSpreads());

        this.m_9236_().m_7967_(protoGravemindTwoEntity);
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 2f, 1f);
    }

    @Override
    public void m_8119_() {
        // The evolve check runs after the parent tick, on every tick. Example: with an
        // intelThreshold of 100, intel 99 does nothing, while 100 triggers createProtoTwo followed
        // by m_146870_ on this entity.
        super.m_8119_();
        if (this.getIntel() >= this.intelThreshold) {
            createProtoTwo();
            this.m_146870_();
        }

        // Minecraft.m_91087_() is client-only, so this branch is guarded by m_5776_(). On that
        // side, each tick while shouldSpawnPattern is false, it calls m_120386_ with the cry-idle
        // sound id and the HOSTILE source.
        if (m_9236_().m_5776_() && !shouldSpawnPattern) {
            Minecraft.m_91087_().m_91106_().m_120386_(SoundRegistry.PROTOGRAVEMIND_CRYIDLE.getId(), SoundSource.HOSTILE);
        }
    }

    public Block getPlaceable() {
        // Height alone picks the block. m_20186_() below 30, e.g. 12, gives
        // PURE_BIOMASS_FLOOD_ROCK; 30 or more, e.g. 64, gives BIOMASS_FLOOD_ROCK_BLOCK. The choice
        // is re-evaluated for every block written.
        boolean isBlightlands = this.m_20186_() < 30;
        return isBlightlands ? BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get() : BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get();
    }

    public void generateInitialPattern() {
        // Returns at once for an instance whose flag onAddedToWorld cleared, so a duplicate
        // gravemind writes no blocks.
        if (!shouldSpawnPattern) return;

        // Writes one block at m_20183_().m_7495_(), then one for each Direction other than UP,
        // giving six writes in all. Each write uses flag 3 and the height-chosen block.
        m_9236_().m_7731_(this.m_20183_().m_7495_(), getPlaceable().m_49966_(), 3);

        for (Direction direction : Direction.values()) {
            if (direction == Direction.UP) continue;

            m_9236_().m_7731_(this.m_20183_().m_121945_(direction).m_7495_(), getPlaceable().m_49966_(), 3);
        }
    }

    public void generateBlockPattern() {
        // The flag is checked here and again inside generateInitialPattern.
        if (!shouldSpawnPattern) return;

        generateInitialPattern();

        BlockPos pos;
        for (Direction direction : Direction.values()) {
            if (direction == Direction.UP) continue;

            pos = this.m_20183_().m_121945_(direction).m_7495_();
            // Each of the five directions gets its own random length and spread. The loop runs
            // lengthSquare - randSpread + 1 times: draws of 15 and 2, for example, give 14 passes.
            // Each pass writes the four positions derived from pos by those four calls.
            int lengthSquare = f_19796_.m_188503_(20) + 10;
            int randSpread = f_19796_.m_188503_(4);

            for (int i = 1; i <= lengthSquare - randSpread + 1; i++) {
                m_9236_().m_7731_(pos.m_122024_(), getPlaceable().m_49966_(), 3);
                m_9236_().m_7731_(pos.m_122029_(), getPlaceable().m_49966_(), 3);
                m_9236_().m_7731_(pos.m_122019_(), getPlaceable().m_49966_(), 3);
                m_9236_().m_7731_(pos.m_122012_(), getPlaceable().m_49966_(), 3);
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        // The duplicate check and registration run only on a server level. On a client,
        // shouldSpawnPattern is left as it is, and the m_5776_() test below skips the pattern
        // anyway.
        if (m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Only one gravemind may exist per world; a later one elsewhere is made silent and
            // removed, and shouldSpawnPattern is cleared so it leaves no blocks.
            if (worldDataUtils.doesGravemindExist() && !this.m_20183_().equals(worldDataUtils.getGravemindLocation())) {
                shouldSpawnPattern = false;
                this.m_20225_(true);
                this.m_146870_();
            } else {
                // This branch covers the first gravemind, or one at the recorded spot. It marks
                // the world as having a gravemind and stores this block position for later
                // duplicate checks and for ProtoGravemindTwoEntity's ambient sound choice.
                worldDataUtils.setDoesGravemindExist(true);
                worldDataUtils.setGravemindLocation(this.m_20183_());
            }
        }

        // loadNearChunks runs before makeSpace and the block pattern. All three are skipped for a
        // removed duplicate, because shouldSpawnPattern was cleared above.
        if (shouldSpawnPattern && !m_9236_().m_5776_()) {
            this.loadNearChunks(this.m_20183_());
            this.makeSpace(false);
            this.generateBlockPattern();
        }
    }

}
