/*
 * Implements the first proto gravemind stage, a Flood form registered in
 * EntityRegistry.FLOOD_FORMS and tracked through a per-world record in WorldDataUtils. When it is
 * added to a server level, onAddedToWorld either claims that record and lays a pattern of biomass
 * rock around its feet or, if another gravemind is recorded elsewhere, discards itself. Each
 * m_8119_ call checks whether intel has reached its threshold; if so, createProtoTwo clears the
 * record, spawns a ProtoGravemindTwoEntity at the same position and this entity is discarded. The
 * animation controller switches from the spawn clip to the idle loop once the transform timer
 * ends.
 */
package net.peltevo.entity.custom;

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
import software.bernie.geckolib.util.GeckoLibUtil;

public class ProtoGravemindOneEntity extends ProtoGravemind implements GeoEntity {

    /**
     * Cleared only when onAddedToWorld rejects this entity as a duplicate; both pattern methods
     * return early once it is false.
     */
    private boolean shouldSpawnPattern = true;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ProtoGravemindOneEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 40.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -4.0F);
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    /**
     * Health comes from the server config when the builder is created; the other values are fixed.
     */
    public static AttributeSupplier.Builder createAttributes(){
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.protogravemind_one_health.get())
                .m_22268_(Attributes.f_22278_, 1000.0D)
                .m_22268_(Attributes.f_22284_, 1.0D);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV){
        controllerV.add(new AnimationController<>(this, "proto_controller", 8, event -> {

            // Plays the spawn animation while the transform timer is running
            if (this.getTransformTimer() > 0) return event.setAndContinue(RawAnimation.begin().thenPlay("proto.gravemind.one.spawn"));

            return event.setAndContinue(RawAnimation.begin().thenLoop("proto.gravemind.one.idle"));
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache(){
        return this.cache;
    }

    private void createProtoTwo(){

        if(this.m_9236_() instanceof ServerLevel world){
            // The record is cleared before the second stage appears, so a later ProtoGravemindOne
            // passes the existence check in onAddedToWorld.
            WorldDataUtils.getWorldDataRegistry(world).setDoesGravemindExist(false);
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.75), this.m_20187_(), this.m_20262_(0.75), 13, 0.1, 0.5, 0.1, 0.15);
        }

        ProtoGravemindTwoEntity protoGravemindTwoEntity = new ProtoGravemindTwoEntity(EntityRegistry.PROTO_GRAVEMIND_TWO.get(), this.m_9236_());
        // The new stage takes this entity's exact position, and it is spawned through the same
        // level that m_8119_ runs on.
        protoGravemindTwoEntity.m_146884_(this.m_20182_());
        this.m_9236_().m_7967_(protoGravemindTwoEntity);

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 2f, 1f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The upgrade check runs on every m_8119_ call; once intel reaches the threshold, the
        // second stage replaces this one and this one is discarded.
        if(this.getIntel() >= this.getIntelThreshold()){
            this.createProtoTwo();
            this.m_146870_();
        }

        if(this.m_9236_().m_5776_() && !shouldSpawnPattern){
            Minecraft.m_91087_().m_91106_().m_120386_(SoundRegistry.PROTOGRAVEMIND_CRYIDLE.getId(), SoundSource.HOSTILE);
        }
    }

    public Block getPlaceable(){

        // The block type depends on the current Y, checked on every call; at Y 25 the pure rock is
        // used, and at Y 30 or above the regular biomass rock.
        final boolean isBlightlands = this.m_20186_() < 30;

        return isBlightlands ? BlockRegistry.PURE_BIOMASS_FLOOD_ROCK.get() : (BlockRegistry.BIOMASS_FLOOD_ROCK_BLOCK.get());
    }

    public void generateInitialPattern(){
        if(!shouldSpawnPattern) return;

        // The loop body runs once and places rock directly under the entity.
        for(int i = 1; i <= 1; i++){
            this.m_9236_().m_7731_(this.m_20183_().m_7495_(), this.getPlaceable().m_49966_(), 3);
        }

        Direction[] directions = Direction.values();
        for (Direction direction : directions) {
            // Skipping UP leaves five directions. The four horizontal ones fill the blocks beside
            // the one underneath, and DOWN fills the block two below.
            if (!(direction == Direction.UP)) {
                this.m_9236_().m_7731_(this.m_20183_().m_121945_(direction).m_7495_(), this.getPlaceable().m_49966_(), 3);
            }
        }
    }

    public void generateBlockPattern(){
        if(!shouldSpawnPattern) return;

        int randSpread;

        //For simplification sake, we will be only placing Rocks or anything that's safe to place on the rest of the sides
        this.generateInitialPattern();

        Direction[] directions = Direction.values();
        for (Direction direction : directions) {
            if (!(direction == Direction.UP)) {
                // The base position is the neighbour in this direction, one block down, so for
                // DOWN it lies two blocks below the entity.
                BlockPos pos = this.m_20183_().m_121945_(direction).m_7495_();

                //We'll give a random length for each square, with a minimum of 10, and a spread of 4
                int lengthSquare = this.f_19796_.m_188503_( 20) + 10;
                randSpread = this.f_19796_.m_188503_( 4);

                for(int i = 1; i <= (lengthSquare - randSpread) + 1; i++){
                    // Place a block on each horizontal side of the position
                    this.m_9236_().m_7731_(pos.m_122024_(), this.getPlaceable().m_49966_(), 3);
                    this.m_9236_().m_7731_(pos.m_122029_(), this.getPlaceable().m_49966_(), 3);
                    this.m_9236_().m_7731_(pos.m_122019_(), this.getPlaceable().m_49966_(), 3);
                    this.m_9236_().m_7731_(pos.m_122012_(), this.getPlaceable().m_49966_(), 3);
                }
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        if(this.m_9236_() instanceof ServerLevel world){
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // Only one proto gravemind is allowed per world. A newcomer while one is recorded
            // elsewhere is discarded and places no blocks; otherwise it claims the record with its
            // block position.
            if(worldDataUtils.doesGravemindExist() && !this.m_20183_().equals(worldDataUtils.getGravemindLocation())){
                // Marking it silent and discarding it right away means a duplicate never runs the
                // pattern code.
                this.shouldSpawnPattern = false; this.m_20225_(true); this.m_146870_();
            }else{
                worldDataUtils.setDoesGravemindExist(true);
                worldDataUtils.setGravemindLocation(this.m_20183_());
            }
        }

        // Space clearing and block placement run only on the server side and only for an entity
        // that claimed or matched the record. An entity whose block position equals the recorded
        // location passes again and redoes the pattern.
        if(this.shouldSpawnPattern && !this.m_9236_().m_5776_()){
            this.makeSpace();
            this.generateBlockPattern();
        }
    }
}
