/*
 * Defines the second Linkmind stage, the form LinkmindOneEntity upgrades into, as a
 * GeckoLib-animated monster. Its constructor overwrites the fields inherited from Linkmind with
 * stage-two numbers: the objective count, the spreading area and reinforcement list from the
 * server config, the mass threshold, XP, points, stage 2, and the linking ability's timings and
 * ranges. createAttributes supplies the static attribute builder. The animation predicate picks
 * spawn, idle or bomb-throwing clips from the spawn timer and bombingId, in the same order as
 * stage one.
 */
package net.peltevo.entity.custom.keyminds;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.Linkmind;
import net.peltevo.registry.EntityRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LinkmindTwoEntity extends Linkmind implements GeoEntity {
    /**
     * Cache for animation handling.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * General constructor for Linkmind entities
     *
     * @param pEntityType entity's type
     * @param pLevel entity's world
     */
    public LinkmindTwoEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        // The assignments below run after super, so they replace the values the Linkmind parent
        // constructor set.
        super(pEntityType, pLevel);

        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16); // Avoid lava pathing targets
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1);

        // Assigns its stats
        this.objectiveCount = 5;
        // The config value is cast to int, and the summons list is taken with an unchecked cast.
        // Both are read once per entity at construction, so later config changes reach only newly
        // built entities.
        this.spreadingArea = (int) DawnOfTheFloodConfig.SERVER.linkmind_two_block_spreading_area.get();
        this.linkmindReinforcementsList = (List<? extends String>) DawnOfTheFloodConfig.SERVER.linkmind_two_summons.get();
        // Stage-two figures: a mass threshold of 1500, 45 death XP and 8000 subtracted points.
        this.linkmindMassThreshold = 1500;
        this.deathXP = 45;
        this.subtractedPoints = 8000;
        // Stage 2 matches the upgrade path, since LinkmindOneEntity.tryToEvolve is what constructs
        // this class.
        this.linkmindStage = 2;
        // For the Linking ability
        this.linkingCooldown = 1500;
        // The ranges grow in this order: allies 55, binding players 120, other Linkminds 140,
        // keyminds 175, strongest-enemy spotting 190. The cooldown of 1500 is longer than the 700
        // active span.
        this.linkingActiveTicks = 700;
        this.linkingAlliesRange = 55;
        this.linkingOtherLinkmindsRange = 140;
        this.linkingKeymindsRange = 175;
        this.bindingPlayersRange = 120;
        this.spotStrongestEnemyRange = 190;
        this.updateLinkingCooldown = 150;

        // Adds it to the Flood forms stored
        EntityRegistry.FLOOD_FORMS.add(this);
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
     * Simple method to statically retrieve stats to initiate it with the correct values.
     * @return initial Linkmind attributes
     */
    public static AttributeSupplier.Builder createAttributes() {
        // The same attribute set as stage one, except that f_22276_ reads linkmind_two_health from
        // the config.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50)
                .m_22268_(Attributes.f_22279_, 0.0f)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.linkmind_two_health.get())
                .m_22268_(Attributes.f_22278_, 1000.0f)
                .m_22268_(Attributes.f_22284_, 1f);
    }

    /**
     * Handles the controller for animations.
     * @param controllerV the controller's registrar
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Uses the same branch order as stage one, with linkmind.two clips. Because tryToEvolve
        // copies the spawn timer, a Linkmind that upgrades while its timer is above zero, with
        // bombingId 0, keeps showing a spawn clip in this form.
        AnimationController<?> mainController = new AnimationController<>(this, "linkmind_controller", 8, event -> {
            if (this.getSpawnTimer() > 0 && this.bombingId == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("linkmind.two.spawn"));
            } else if (!event.isMoving() && bombingId == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("linkmind.two.idle"));
            } else if (bombingId == 1) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("linkmind.two.throw_bombs"));
            }

            return PlayState.CONTINUE;
        });

        controllerV.add(mainController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

}
