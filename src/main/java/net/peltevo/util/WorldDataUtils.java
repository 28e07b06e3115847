/*
 * Keeps per-world progress for the flood invasion as saved data: a score that maps to waves one
 * through seven through config thresholds, intel and linking masses that map to levels,
 * countdowns, one-time stage and encounter flags, chunk requests and per-world advancement flags.
 * One cached instance comes from getWorldDataRegistry, which obtains it through fromNBT or the
 * constructor; the save override writes the keys fromNBT reads, and clearData drops the cache.
 * Setters clamp values and call m_77762_ after each change. waveHandlerEvent, manageStages and
 * tick read the score and masses to fire one-time announcements, a ship spawn and intel decay,
 * while AdvancementData grants each tracked advancement at most once per world.
 */
package net.peltevo.util;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.cameravfx.CameraAnimation;
import net.peltevo.client.special.cameravfx.CameraOptions;
import net.peltevo.dotf.ChunkManagerRequest;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.EndermanFormEntity;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;
import net.peltevo.entity.custom.keyminds.ProtoGravemindOneEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;

import org.jetbrains.annotations.NotNull;

public class WorldDataUtils extends SavedData {
    /**
     * Cache filled by the first getWorldDataRegistry call and returned by every later call until
     * clearData sets it back to null; it is shared by all levels.
     */
    private static WorldDataUtils serverInstance = null;
    /**
     * Each instance builds its own tracker set; fromNBT restores its flags and the save override
     * writes them, so every loaded world keeps separate advancement state.
     */
    private final AdvancementData advancementData = AdvancementData.create();
    /**
     * Counts tick calls toward the next intel decay. Neither the save override nor fromNBT touches
     * it, so it starts at 0 after every load.
     */
    private int linkingPenaltyCooldownTicks;
    /**
     * This map is static, so every instance shares it. fromNBT replaces its contents with the saved
     * entries, and clearData() empties it.
     */
    public static final Map<String, ChunkManagerRequest> activeRequests = Maps.newHashMap();

    /**
     * Keyed by getRequestID, so a request whose ID is already present replaces the old entry.
     */
    public void addRequest(ChunkManagerRequest request) {
        activeRequests.put(request.getRequestID(), request);
        m_77762_();
    }

    /**
     * An unknown id leaves the map unchanged, but m_77762_ is still called.
     */
    public void removeRequest(String id) {
        activeRequests.remove(id);
        m_77762_();
    }

    /**
     * Returns the live values view of the shared map, not a snapshot; adding or removing requests
     * while iterating this view makes the HashMap iterator throw ConcurrentModificationException.
     */
    public Collection<ChunkManagerRequest> getRequests() {
        return activeRequests.values();
    }

    private int score;
    /**
     * Holds the last non-zero result of getWave and is saved and loaded, but getWave always
     * recomputes from the score and never reads it.
     */
    private int wave;
    /**
     * Read from the config once, when the instance is constructed; index i holds the threshold for
     * wave i + 1, so index 0 is the wave-one score. getWave walks these as rising ranges.
     */
    private final int[] waveScoreRequired = new int[]{DawnOfTheFloodConfig.DATAGEN.wave1_points.get(), DawnOfTheFloodConfig.DATAGEN.wave2_points.get(), DawnOfTheFloodConfig.DATAGEN.wave3_points.get(), DawnOfTheFloodConfig.DATAGEN.wave4_points.get(), DawnOfTheFloodConfig.DATAGEN.wave5_points.get(), DawnOfTheFloodConfig.DATAGEN.wave6_points.get(), DawnOfTheFloodConfig.DATAGEN.wave7_points.get()};
    private int endermanTicks;
    private int protoGravemindSpawnCooldownTicks;

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        // Clamps negatives to 0, e.g. setScore(-5) stores 0.
        this.score = Math.max(score, 0);
        m_77762_();
    }

    /**
     * Clamps the index into 0..6, so scoreRequiredAtWave(9) returns the wave-seven threshold and
     * scoreRequiredAtWave(-1) the wave-one threshold. The argument is a raw array index:
     * scoreRequiredAtWave(0) is the score setWave(1) assigns.
     */
    public int scoreRequiredAtWave(int wave) {
        wave = Math.max(0, Math.min(wave, this.waveScoreRequired.length - 1));
        return this.waveScoreRequired[wave];
    }

    /**
     * Derives the wave from the score on each call. Example with thresholds 100, 200, 400, 800,
     * 1600, 3200, 6400: a score of 450 passes the early exit, fits no range at i = 0 or 1, and at
     * i = 2 lies in [400, 800), giving wave 3; a score of 7000 fits no range and falls through to
     * wave 7. A score below the first threshold returns 0 without updating the wave field.
     */
    public int getWave() {
        final int currentScore = this.getScore();

        // If the score is less than the first wave's requirement, the wave is 0
        if (currentScore < this.waveScoreRequired[0]) {
            return 0;
        }

        // If the score is between the scores of two waves, the wave is the index of the lower wave plus one
        for (int i = 0; i < this.waveScoreRequired.length - 1; i++) {
            if (currentScore >= this.waveScoreRequired[i] && currentScore < this.waveScoreRequired[i + 1]) {
                this.wave = i + 1;
                return this.wave;
            }
        }

        // If the score is greater than the score required for the max wave, the wave is the max wave
        this.wave = getMaximumWave();
        return this.wave;
    }

    /**
     * Sets the score to exactly the chosen wave's threshold so a later getWave lands on that wave:
     * setWave(3) stores wave3_points, which opens the range at index 2 and yields 3. Any value
     * outside 1..7, including 0 and 8, resets the score to 0.
     */
    public void setWave(int wave) {
        switch (wave) {
            case 1 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave1_points.get());
            case 2 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave2_points.get());
            case 3 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave3_points.get());
            case 4 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave4_points.get());
            case 5 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave5_points.get());
            case 6 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave6_points.get());
            case 7 -> this.setScore(DawnOfTheFloodConfig.DATAGEN.wave7_points.get());
            default -> this.setScore(0);
        }
        m_77762_();
    }

    /**
     * Matches the length of waveScoreRequired; getWave returns it once the score reaches the last
     * threshold.
     */
    public static int getMaximumWave() {
        return 7;
    }

    /**
     * Set once by waveHandlerEvent and saved, so the ship crash sequence runs at most once per
     * world.
     */
    private boolean hasWaveStarted;
    public int getEndermanTicks() {
        return this.endermanTicks;
    }
    /**
     * Clamped to 0 like the other counters; tick only lowers it while it is positive.
     */
    public void setEndermanTicks(int ticks) {
        this.endermanTicks = Math.max(ticks, 0);
        m_77762_();
    }

    public int getProtoGravemindSpawnCooldownTicks() {
        return this.protoGravemindSpawnCooldownTicks;
    }
    /**
     * tick lowers this by one per call, so a value of 200 reaches 0 after 200 calls.
     */
    public void setProtoGravemindSpawnCooldownTicks(int ticks) {
        this.protoGravemindSpawnCooldownTicks = Math.max(ticks, 0);
        m_77762_();
    }

    /**
     * Not written by the save override, so it reads false after every load until the setter is
     * called again.
     */
    private boolean doesGravemindExist;

    public boolean doesGravemindExist() {
        return this.doesGravemindExist;
    }

    public void setDoesGravemindExist(boolean exist) {
        this.doesGravemindExist = exist;
        m_77762_();
    }

    /**
     * Defaults to BlockPos.f_121853_ and is saved as the gravemindPosition tag; the setter accepts
     * null, in which case the save override leaves that tag out.
     */
    private BlockPos gravemindLocation = BlockPos.f_121853_;

    public BlockPos getGravemindLocation() {
        return this.gravemindLocation;
    }
    public void setGravemindLocation(BlockPos location) {
        this.gravemindLocation = location;
        m_77762_();
    }

    /**
     * intelMass and linkingMass feed getIntelLevel and getLinkingLevel; all four counts are
     * clamped to 0 by their setters and saved under their field names.
     */
    private int intelMass;
    private int linkingMass;
    private int linkmindMobCount;
    private int coremindCount;

    public int getIntelMass() {
        return this.intelMass;
    }

    public void setIntelMass(int mass) {
        this.intelMass = Math.max(mass, 0);
        m_77762_();
    }

    /**
     * Upper bound of the loop in getIntelLevel; getLinkingLevel uses a literal 10 instead, so
     * changing this alone leaves linking levels capped at 10.
     */
    public static int getMaximumIntelLevel() {
        return 10;
    }

    public int getLinkmindMobCount() {
        return this.linkmindMobCount;
    }
    public void setLinkmindMobCount(int linkmindMobCount) {
        this.linkmindMobCount = Math.max(linkmindMobCount, 0);
        m_77762_();
    }

    public int getCoremindCount() {
        return this.coremindCount;
    }
    public void setCoremindCount(int coremindCount) {
        this.coremindCount = Math.max(coremindCount, 0);
        m_77762_();
    }

    public int getLinkingMass() {
        return this.linkingMass;
    }

    public void setLinkingMass(int mass) {
        this.linkingMass = Math.max(mass, 0);
        m_77762_();
    }

    /**
     * One flag per stage announced by manageStages, for waves 2 through 7 in order; each is saved
     * so a stage is announced once per world.
     */
    private boolean hasFeralStageStarted;
    private boolean hasLinkedStageStarted;
    private boolean hasCentralizedStageStarted;
    private boolean hasDevelopedStageStarted;
    private boolean hasOrganizedStageStarted;
    private boolean hasCoordinatedStageStarted;

    /**
     * Set by appendJoinMessage on its first run and saved, so the config hint goes out once per
     * world rather than once per player.
     */
    private boolean appendChatMessage;

    /**
     * Saved under their field names; nothing in this class reads them besides their getters.
     */
    private boolean hasEncounteredBaseForm;
    private boolean hasEncounteredProtoGravemind;

    public boolean hasEncounteredBaseForm() {
        return this.hasEncounteredBaseForm;
    }
    public void setHasEncounteredBaseForm(boolean hasEncounteredBaseForm) {
        this.hasEncounteredBaseForm = hasEncounteredBaseForm;
        m_77762_();
    }

    public boolean hasEncounteredProtoGravemind() {
        return this.hasEncounteredProtoGravemind;
    }
    public void setHasEncounteredProtoGravemind(boolean hasEncounteredProtoGravemind) {
        this.hasEncounteredProtoGravemind = hasEncounteredProtoGravemind;
        m_77762_();
    }

    /**
     * Counts whole milestones reached, capped at 10. With a coefficient of 100 and an intel mass
     * of 350, the early check passes, i = 2 and 3 fail (350 is not below 200 or 300), and i = 4
     * gives 350 < 400, so level 3. A mass of 1000 or more takes no early return and yields 10; a
     * coefficient of 0 makes every non-negative mass level 10.
     */
    public int getIntelLevel() {
        final int mul = DawnOfTheFloodConfig.SERVER.protogravemind_intel_milestone_coefficient.get();
        if (getIntelMass() < mul) {
            return 0;  // If the intel mass is less than the milestone, return level 0
        }

        // Iterate from level 1 to Level 10
        for (int i = 2; i <= getMaximumIntelLevel(); i++) {
            if (getIntelMass() < (i * mul)) {
                return i - 1;  // If the intel mass is less than the next milestone, return the current level
            }
        }

        return getMaximumIntelLevel();  // If the intel mass reaches the last milestone, return the maximum level
    }

    /**
     * True once mass >= coefficient * pLevel; with coefficient 100, isIntelBiggerThan(3) holds
     * from 300, the same point where getIntelLevel reaches 3. pLevel 0 is true for any
     * non-negative mass.
     */
    public boolean isIntelBiggerThan(int pLevel) {
        return this.getIntelMass() >= DawnOfTheFloodConfig.SERVER.protogravemind_intel_milestone_coefficient.get() * pLevel;
    }

    /**
     * Same milestone walk as getIntelLevel, but over the linking mass with the linkmind
     * coefficient: coefficient 50 and mass 120 fail at i = 2 (120 is not below 100) and stop at i
     * = 3 (120 < 150), giving level 2.
     */
    public int getLinkingLevel() {
        final int mul = DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get();
        if (getLinkingMass() < mul) {
            return 0;  // If the linking mass is less than the milestone, return level 0
        }

        // Iterate from level 1 to Level 10
        for (int i = 2; i <= 10; i++) {
            if (getLinkingMass() < (i * mul)) {
                return i - 1;  // If the linking mass is less than the next milestone, return the current level
            }
        }

        return 10;  // If the linking mass reaches the last milestone, return level 10
    }

    /**
     * Pairs with getLinkingLevel the same way isIntelBiggerThan pairs with getIntelLevel.
     */
    public boolean isLinkingMassBiggerThan(int pLevel) {
        return this.getLinkingMass() >= DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_milestone_coefficient.get() * pLevel;
    }

    /**
     * Runs the one-time ship crash once the score reaches wave 1 and the world's m_46472_() equals
     * Level.f_46428_. The flag is set and m_77762_ called before the config check, so with
     * disableShipcrash on the sequence is used up without running and does not run later even if
     * the option is turned off.
     */
    public void waveHandlerEvent(ServerLevel world, ServerPlayer player) {
        if (this.getWave() > 0 && !this.hasWaveStarted && world.m_46472_() == Level.f_46428_) {
            this.hasWaveStarted = true;
            m_77762_();

            if (!DawnOfTheFloodConfig.SERVER.disableShipcrash.get()) {
                final CovenantOrsShipEntity ship = EntityRegistry.COVENANT_FLOODED_SHIP.get().m_20615_(world);
                if (ship != null) {
                    // The offset size comes from m_216332_ with bounds dist and dist << 2 (four
                    // times dist), e.g. 100 and 400 for a minimum of 100; separate m_188499_ calls
                    // pick the sign for X and Z, so the spawn point can fall in any of four
                    // diagonal directions from the player passed in.
                    final int dist = DawnOfTheFloodConfig.SERVER.minimumDistanceFromTheShip.get();
                    final int factor = player.m_217043_().m_216332_(dist, dist << 2);
                    ship.m_6034_(player.m_20185_() - (player.m_217043_().m_188499_() ? factor : -factor), 600.0, player.m_20189_() - (player.m_217043_().m_188499_() ? factor : -factor));
                    world.m_7967_(ship);

                    // Every player in the world gets the camera, message and sounds, but takenOver
                    // is one world-wide flag, so only the first player iterated receives that
                    // advancement.
                    world.m_6907_().forEach(player1 -> {
                        if (!getAdvancementData().takenOver.grantedAdvancement()) {
                            getAdvancementData().takenOver.grantAdvancement();
                            DawnOfTheFlood.grantAdvancement(player1, getAdvancementData().takenOver.getAdvancementName());
                        }

                        player1.m_7618_(EntityAnchorArgument.Anchor.EYES, ship.m_20182_());
                        final CameraAnimation cameraAnimation = new CameraAnimation(
                                "ship_look",
                                154);
                        final CameraOptions cameraOptions = new CameraOptions(true, true, true, true);
                        BlockbenchCamera.addCamera(player1, player1.m_9236_(), cameraAnimation, cameraOptions);

                        player1.m_213846_(Component.m_237113_("It followed me home...")
                                .m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormatting.DARK_RED}));
                        player1.m_9236_().m_5594_(null, player1.m_20183_(), SoundRegistry.SHIP_FALLING_AMBIENT.get(), SoundSource.MASTER, 4.0F, 1.0F);
                        player1.m_9236_().m_5594_(null, player1.m_20183_(), SoundRegistry.FLOOD.get(), SoundSource.MASTER, 16.0F, 1.0F);
                    });
                }
            }
        }
    }

    /**
     * Announces each stage from wave 2 to 7 once per world, picking only the current wave's case:
     * if the score jumps from wave 2 to wave 5 between calls, only the Developed Stage fires and
     * the flags for waves 3 and 4 stay false. Wave 0 or 1, or any other dimension, does nothing
     * here.
     */
    public void manageStages(ServerLevel world) {
        final int currentWave = this.getWave();
        if (currentWave > 1 && world.m_46472_() == Level.f_46428_) {
            switch (currentWave) {
                case 2:
                    if (!this.hasFeralStageStarted) {
                        this.hasFeralStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Feral Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.FERAL_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);
                        });
                    }
                    break;
                case 3:
                    if (!this.hasLinkedStageStarted) {
                        this.hasLinkedStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Linked Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.LINKED_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);
                        });
                    }
                    break;
                case 4:
                    if (!this.hasCentralizedStageStarted) {
                        this.hasCentralizedStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Centralized Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.CENTRALIZED_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);

                            // pillagerAlliance is granted only while this config option is on, and
                            // like the other world-wide flags only the first player iterated
                            // receives it.
                            if (DawnOfTheFloodConfig.SERVER.illager_human_alliance.get()) {
                                if (!getAdvancementData().pillagerAlliance.grantedAdvancement()) {
                                    getAdvancementData().pillagerAlliance.grantAdvancement();
                                    DawnOfTheFlood.grantAdvancement(player, getAdvancementData().pillagerAlliance.getAdvancementName());
                                }
                            }
                        });
                    }
                    break;
                case 5:
                    if (!this.hasDevelopedStageStarted) {
                        this.hasDevelopedStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Developed Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.DEVELOPED_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);
                        });
                    }
                    break;
                case 6:
                    if (!this.hasOrganizedStageStarted) {
                        this.hasOrganizedStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Organized Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.ORGANIZED_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);
                        });
                    }
                    break;
                case 7:
                    if (!this.hasCoordinatedStageStarted) {
                        this.hasCoordinatedStageStarted = true;
                        m_77762_();

                        world.m_6907_().forEach(player -> {
                            player.m_213846_(Component.m_237113_("Coordinated Stage").m_130944_(new ChatFormatting[]{ChatFormatting.BOLD, ChatFormattingUtils.FLOOD}));
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.COORDINATED_STAGE.get(), SoundSource.MASTER, 16.0F, 1.0F);

                            // survivingMaster goes to the first player iterated when the
                            // Coordinated Stage begins.
                            if (!getAdvancementData().survivingMaster.grantedAdvancement()) {
                                getAdvancementData().survivingMaster.grantAdvancement();
                                DawnOfTheFlood.grantAdvancement(player, getAdvancementData().survivingMaster.getAdvancementName());
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Adds a proto gravemind at the given position and plays its arrival effects; when m_20615_
     * returns null nothing happens at all, not even the messages. Particle counts pass through
     * PerformanceEngine.getParticleCount, and the larger smoke effect is skipped entirely in
     * performance mode.
     */
    public void spawnGravemindOnServerData(ServerLevel world, Vec3 position) {
        final ProtoGravemindOneEntity protoGravemindOneEntity = EntityRegistry.PROTO_GRAVEMIND_ONE.get().m_20615_(world);
        if (protoGravemindOneEntity != null) {
            protoGravemindOneEntity.m_146884_(position);

            world.m_7967_(protoGravemindOneEntity);
            if (!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(world, true,
                        ParticleResourceRegistry.getCarrierExplosionSmoke()
                                .clone()
                                .scale(2.25f)
                                .position(protoGravemindOneEntity.m_20182_()));
            }

            world.m_8767_(ParticleRegistry.GUTS.get(),
                    protoGravemindOneEntity.m_20208_(0.5D), protoGravemindOneEntity.m_20187_() + 0.35D, protoGravemindOneEntity.m_20262_(0.5D), PerformanceEngine.getParticleCount(10),
                    0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(world.m_213780_()) * 0.65);
            world.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    protoGravemindOneEntity.m_20208_(0.5D), protoGravemindOneEntity.m_20187_() + 0.35D, protoGravemindOneEntity.m_20262_(0.5D), PerformanceEngine.getParticleCount(40),
                    0.1D, 0.1D, 0.1D, ParticleUtils.getDownwardsSmallSpread(world.m_213780_()) * 0.65);
            world.m_8767_(ParticleTypes.f_123813_,
                    protoGravemindOneEntity.m_20185_(), protoGravemindOneEntity.m_20186_() + 1.0D, protoGravemindOneEntity.m_20189_(), PerformanceEngine.getParticleCount(3),
                    0.1D, 1.0D, 0.1D, 0.0D);

            // Every player in the world gets the camera, speech sound and three messages;
            // protoGravemindSpawn is world-wide, so only the first player iterated is granted it.
            world.m_6907_().forEach(player -> {
                final CameraAnimation cameraAnimation = new CameraAnimation(
                        "proto_gravemind_death",
                        60);
                final CameraOptions cameraOptions = new CameraOptions(true, true, true, true);
                BlockbenchCamera.addCamera(player, world, cameraAnimation, cameraOptions);

                player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.GRAVEMIND_SPEECH.get(), SoundSource.HOSTILE, 32.0F, 1.0F);

                player.m_213846_(Component
                        .m_237113_("Thy Lamb of God, the end of days draws near..., for we are all of the same flesh.")
                        .m_130940_(ChatFormatting.DARK_RED)
                        .m_130940_(ChatFormatting.BOLD));
                player.m_213846_(Component
                        .m_237113_("The time of perfection is upon us, an era where we shall eclipse our forefathers!")
                        .m_130940_(ChatFormatting.DARK_RED)
                        .m_130940_(ChatFormatting.BOLD));
                player.m_213846_(Component
                        .m_237113_("Join the chorus... and you shall never be alone again...")
                        .m_130940_(ChatFormatting.DARK_RED)
                        .m_130940_(ChatFormatting.BOLD));

                if (!getAdvancementData().protoGravemindSpawn.grantedAdvancement()) {
                    getAdvancementData().protoGravemindSpawn.grantAdvancement();
                    DawnOfTheFlood.grantAdvancement(player, getAdvancementData().protoGravemindSpawn.getAdvancementName());
                }
            });
        }
    }

    /**
     * Only the player passed on the first call sees these lines and gets the dotf advancement;
     * later players find appendChatMessage already true and receive nothing.
     */
    public void appendJoinMessage(ServerPlayer player) {
        if (!this.appendChatMessage) {
            this.appendChatMessage = true;
            m_77762_();

            player.m_213846_(Component.m_237113_("To modify / configure Dawn of the Flood, search for the config files, named 'dotf_config.toml' and 'dotf_data.toml'.").m_130940_(ChatFormatting.BOLD));
            player.m_213846_(Component.m_237113_("There, you can disable and modify and enable a lot of hot features, like third person player animations, the screen shake factor and more, to fix certain model incompatibilities and boost your enjoyability").m_130940_(ChatFormatting.BOLD));
            player.m_213846_(Component.m_237113_("You can also enable / disable the fog, cutscenes and many other things, as there are plenty of config options as well.").m_130940_(ChatFormatting.BOLD));
            player.m_213846_(Component.m_237113_("You can also modify / configure much more things there as well, but we just can't just list them here!").m_130940_(ChatFormatting.BOLD));
            player.m_213846_(Component.m_237113_("This message appears only once per world, so keep in mind what I just told you! - Kestrel").m_130940_(ChatFormatting.BOLD));

            if (!getAdvancementData().dotf.grantedAdvancement()) {
                getAdvancementData().dotf.grantAdvancement();
                DawnOfTheFlood.grantAdvancement(player, getAdvancementData().dotf.getAdvancementName());
            }
        }
    }

    /**
     * Each call lowers both countdowns by one toward 0 and may apply intel decay. Each setter used
     * here calls m_77762_, so that runs on every call in which a countdown is still above 0.
     */
    public void tick() {
        if (this.getEndermanTicks() > 0) {
            this.setEndermanTicks(this.getEndermanTicks() - 1);
        }
        if (this.getProtoGravemindSpawnCooldownTicks() > 0) {
            this.setProtoGravemindSpawnCooldownTicks(this.getProtoGravemindSpawnCooldownTicks() - 1);
        }

        // Intel decays while the linking mass lags behind it
        if (this.getLinkingMass() < this.getIntelMass()) {
            // The counter only advances while the condition holds and keeps its value when it does
            // not, so every 600 such calls, not necessarily in a row, remove 20 intel mass: 50
            // becomes 30, and 10 becomes 0 through the clamp in setIntelMass.
            this.linkingPenaltyCooldownTicks++;
            if (this.linkingPenaltyCooldownTicks == 600) {
                this.linkingPenaltyCooldownTicks = 0;
                this.setIntelMass(this.getIntelMass() - 20);
            }
        }
    }

    /**
     * Writes every saved field under a fixed key that fromNBT reads back, so a key renamed on one
     * side must change on the other. Advancement names are written into the same compound, so none
     * of them may equal a key used here.
     */
    @Override
    public @NotNull CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128405_("score", this.score);
        nbt.m_128405_("wave", this.wave);
        nbt.m_128405_("endermanTicks", this.endermanTicks);
        nbt.m_128405_("protoGravemindSpawnCooldownTicks", this.protoGravemindSpawnCooldownTicks);
        nbt.m_128379_("hasWaveStarted", this.hasWaveStarted);
        nbt.m_128379_("hasFeralStageStarted", this.hasFeralStageStarted);
        nbt.m_128379_("hasLinkedStageStarted", this.hasLinkedStageStarted);
        nbt.m_128379_("hasCentralizedStageStarted", this.hasCentralizedStageStarted);
        nbt.m_128379_("hasDevelopedStageStarted", this.hasDevelopedStageStarted);
        nbt.m_128379_("hasOrganizedStageStarted", this.hasOrganizedStageStarted);
        nbt.m_128379_("hasCoordinatedStageStarted", this.hasCoordinatedStageStarted);
        nbt.m_128379_("appendChatMessage", this.appendChatMessage);
        nbt.m_128379_("hasEncounteredBaseForm", this.hasEncounteredBaseForm);
        nbt.m_128379_("hasEncounteredProtoGravemind", this.hasEncounteredProtoGravemind);
        nbt.m_128405_("intelMass", this.intelMass);
        nbt.m_128405_("linkingMass", this.linkingMass);
        nbt.m_128405_("linkmindMobCount", this.linkmindMobCount);
        nbt.m_128405_("coremindCount", this.coremindCount);

        // With a null location set through setGravemindLocation, the gravemindPosition tag is
        // simply absent from the save.
        if (this.gravemindLocation != null) {
            nbt.m_128365_("gravemindPosition", NbtUtils.m_129224_(this.gravemindLocation));
        }

        // Request order in the list follows HashMap iteration order and may differ between saves.
        final ListTag listTag = new ListTag();
        for (final ChunkManagerRequest request : activeRequests.values()) {
            listTag.add(request.serializeNBT());
        }
        nbt.m_128365_("ChunkRequests", listTag);

        this.getAdvancementData().saveAdvancementData(nbt);
        return nbt;
    }

    /**
     * Builds a fresh instance, so waveScoreRequired is re-read from the current config rather than
     * taken from the save, then copies each saved value straight into the fields, bypassing the
     * setters, their clamping and m_77762_.
     */
    public static WorldDataUtils fromNBT(CompoundTag nbt) {
        final WorldDataUtils worldDataRegistry = new WorldDataUtils();
        worldDataRegistry.score = nbt.m_128451_("score");
        worldDataRegistry.wave = nbt.m_128451_("wave");
        worldDataRegistry.endermanTicks = nbt.m_128451_("endermanTicks");
        worldDataRegistry.protoGravemindSpawnCooldownTicks = nbt.m_128451_("protoGravemindSpawnCooldownTicks");
        worldDataRegistry.hasWaveStarted = nbt.m_128471_("hasWaveStarted");
        worldDataRegistry.hasFeralStageStarted = nbt.m_128471_("hasFeralStageStarted");
        worldDataRegistry.hasLinkedStageStarted = nbt.m_128471_("hasLinkedStageStarted");
        worldDataRegistry.hasCentralizedStageStarted = nbt.m_128471_("hasCentralizedStageStarted");
        worldDataRegistry.hasDevelopedStageStarted = nbt.m_128471_("hasDevelopedStageStarted");
        worldDataRegistry.hasOrganizedStageStarted = nbt.m_128471_("hasOrganizedStageStarted");
        worldDataRegistry.hasCoordinatedStageStarted = nbt.m_128471_("hasCoordinatedStageStarted");
        worldDataRegistry.appendChatMessage = nbt.m_128471_("appendChatMessage");
        worldDataRegistry.hasEncounteredBaseForm = nbt.m_128471_("hasEncounteredBaseForm");
        worldDataRegistry.hasEncounteredProtoGravemind = nbt.m_128471_("hasEncounteredProtoGravemind");
        worldDataRegistry.gravemindLocation = NbtUtils.m_129239_(nbt.m_128469_("gravemindPosition"));
        worldDataRegistry.intelMass = nbt.m_128451_("intelMass");
        worldDataRegistry.linkingMass = nbt.m_128451_("linkingMass");
        worldDataRegistry.linkmindMobCount = nbt.m_128451_("linkmindMobCount");
        worldDataRegistry.coremindCount = nbt.m_128451_("coremindCount");

        final String requestKey = "ChunkRequests";
        // 9 = list tag, 10 = compound tag
        activeRequests.clear();
        if (nbt.m_128425_(requestKey, 9)) {
            final ListTag list = nbt.m_128437_(requestKey, 10);
            for (int i = 0; i < list.size(); i++) {
                final CompoundTag entry = list.m_128728_(i);
                final ChunkManagerRequest request = ChunkManagerRequest.deserializeNBT(entry);
                // Duplicate IDs in the list collapse to the last entry read.
                activeRequests.put(request.getRequestID(), request);
            }
        }

        // Reads back one boolean per registered advancement name from the top level of the same
        // compound.
        worldDataRegistry.getAdvancementData().appendAdvancementData(nbt);
        return worldDataRegistry;
    }

    /**
     * Returns the cached instance whatever level is passed, so the data stays tied to the first
     * level asked for until clearData runs. On the first call it goes through that level's
     * m_8895_() storage under the name "dotf", passing fromNBT and the constructor as the two ways
     * to obtain the instance.
     */
    public static WorldDataUtils getWorldDataRegistry(ServerLevel world) {
        if (serverInstance != null) {
            return serverInstance;
        }
        serverInstance = world.m_8895_().m_164861_(WorldDataUtils::fromNBT, WorldDataUtils::new, "dotf");
        return serverInstance;
    }

    /**
     * Drops the cached instance and all chunk requests; it has to run before another world is
     * loaded, or getWorldDataRegistry keeps handing back the previous world's data and requests.
     */
    public static void clearData() {
        serverInstance = null;
        activeRequests.clear();
    }

    public AdvancementData getAdvancementData() {
        return this.advancementData;
    }

    /**
     * Tracks, per world, whether each named advancement has been handed out; every caller checks
     * the flag first and calls DawnOfTheFlood.grantAdvancement only while it is still false, so
     * each one reaches one player per world.
     */
    public static class AdvancementData {
        /**
         * Pairs a name, used both for the grant call and as the save key, with a granted flag. It
         * does not override equals or hashCode, so the set holds each instance by identity.
         */
        public static class QueriedAdvancement {
            private final String advancementName;
            private boolean hasAdvancementOccurred;

            public QueriedAdvancement(String advancementName) {
                this.advancementName = advancementName;
            }

            public String getAdvancementName() {
                return this.advancementName;
            }

            public boolean grantedAdvancement() {
                return this.hasAdvancementOccurred;
            }

            public void grantAdvancement() {
                this.hasAdvancementOccurred = true;
            }

            /**
             * Overwrites the granted flag in either direction; appendAdvancementData uses it to
             * restore the saved value.
             */
            public void setAdvancementId(boolean advancementCompletion) {
                this.hasAdvancementOccurred = advancementCompletion;
            }
        }

        /**
         * Creates and records a tracker; every tracker registered here is saved and restored with
         * the world data.
         */
        public QueriedAdvancement registerAdvancement(String advancementId) {
            final QueriedAdvancement queriedAdvancement = new QueriedAdvancement(advancementId);
            this.advancementOccuredSet.add(queriedAdvancement);
            return queriedAdvancement;
        }

        public static AdvancementData create() {
            return new AdvancementData();
        }

        /**
         * Declared above the tracker fields because Java runs field initializers top to bottom:
         * this set must exist before the registerAdvancement calls below, and moving it after them
         * would make those calls throw a NullPointerException.
         */
        private final Set<QueriedAdvancement> advancementOccuredSet = Sets.newHashSet();

        public Set<QueriedAdvancement> getAdvancementSet() {
            return this.advancementOccuredSet;
        }

        /**
         * Writes each tracker as a boolean keyed by its name, e.g. "dotf" -> true, straight into
         * the world's compound.
         */
        public void saveAdvancementData(CompoundTag nbt) {
            this.getAdvancementSet().forEach((queriedAdvancement -> nbt.m_128379_(queriedAdvancement.getAdvancementName(), queriedAdvancement.grantedAdvancement())));
        }

        /**
         * Restores each tracker's flag from the key named after it, overwriting whatever it held.
         */
        public void appendAdvancementData(CompoundTag nbt) {
            this.getAdvancementSet().forEach((queriedAdvancement -> queriedAdvancement.setAdvancementId(nbt.m_128471_(queriedAdvancement.getAdvancementName()))));
        }

        // Custom advancements tracked per world
        private final QueriedAdvancement floodSlayerLevelOne = registerAdvancement("flood_slayer1");
        private final QueriedAdvancement floodSlayerLevelTwo = registerAdvancement("flood_slayer2");
        private final QueriedAdvancement floodSlayerLevelThree = registerAdvancement("flood_slayer3");

        /**
         * survivingMaster, dotf, protoGravemindSpawn, pillagerAlliance and takenOver are read by
         * the outer class through getAdvancementData; the others are used only by the two event
         * handlers below.
         */
        private final QueriedAdvancement survivingMaster = registerAdvancement("surviving_master");
        private final QueriedAdvancement tyrantKill = registerAdvancement("tyrant_kill");
        private final QueriedAdvancement floodedGolemKill = registerAdvancement("flooded_golem_kill");
        private final QueriedAdvancement endermanKill = registerAdvancement("enderman_kill");
        private final QueriedAdvancement dotf = registerAdvancement("dotf");
        private final QueriedAdvancement protoGravemindSpawn = registerAdvancement("proto_gravemind_spawn");
        private final QueriedAdvancement pillagerAlliance = registerAdvancement("pillager_alliance");
        private final QueriedAdvancement takenOver = registerAdvancement("taken_over");
        private final QueriedAdvancement mobAlliance = registerAdvancement("mob_alliance");

        // Advancement checker
        public void onDeathEvent(LivingDeathEvent event) {
            // Handles only server-side deaths of entities that EntityRegistry.FLOOD_FORMS
            // contains.
            if (!event.getEntity().m_9236_().f_46443_ && event.getEntity() != null && EntityRegistry.FLOOD_FORMS.contains(event.getEntity())) {
                // Deaths whose source m_7639_() is not a ServerPlayer are ignored entirely,
                // including the kill count.
                if (event.getSource().m_7639_() instanceof ServerPlayer player) {
                    if (event.getEntity() instanceof TyrantFormEntity && !this.tyrantKill.grantedAdvancement()) {
                        this.tyrantKill.grantAdvancement();
                        DawnOfTheFlood.grantAdvancement(player, this.tyrantKill.getAdvancementName());
                    }
                    if (event.getEntity() instanceof FloodedGolemEntity && !this.floodedGolemKill.grantedAdvancement()) {
                        this.floodedGolemKill.grantAdvancement();
                        DawnOfTheFlood.grantAdvancement(player, this.floodedGolemKill.getAdvancementName());
                    }
                    if (event.getEntity() instanceof EndermanFormEntity && !this.endermanKill.grantedAdvancement()) {
                        this.endermanKill.grantAdvancement();
                        DawnOfTheFlood.grantAdvancement(player, this.endermanKill.getAdvancementName());
                    }

                    // The killer is cast to PlayerVariableUtils to keep a per-player kill count
                    // that rises by one before the switch, so each milestone value is met exactly
                    // once per player: the hundredth kill sees 100. The slayer flags are
                    // world-wide, so a second player reaching 100 later gets nothing.
                    final PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;
                    playerVariableUtils.IsetKills(playerVariableUtils.IgetKills() + 1);
                    switch (playerVariableUtils.IgetKills()) {
                        case 100 -> {
                            if (!this.floodSlayerLevelOne.grantedAdvancement()) {
                                this.floodSlayerLevelOne.grantAdvancement();
                                DawnOfTheFlood.grantAdvancement(player, this.floodSlayerLevelOne.getAdvancementName());
                            }
                        }
                        case 1000 -> {
                            if (!this.floodSlayerLevelTwo.grantedAdvancement()) {
                                this.floodSlayerLevelTwo.grantAdvancement();
                                DawnOfTheFlood.grantAdvancement(player, this.floodSlayerLevelTwo.getAdvancementName());
                            }
                        }
                        case 10000 -> {
                            if (!this.floodSlayerLevelThree.grantedAdvancement()) {
                                this.floodSlayerLevelThree.grantAdvancement();
                                DawnOfTheFlood.grantAdvancement(player, this.floodSlayerLevelThree.getAdvancementName());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Scans only when the player's own tick counter is a multiple of 200 (20 * 10), skips
         * players for whom m_7500_() or m_5833_() is true, and stops scanning for good once
         * mobAlliance is granted. It grants when a non-flood Mob whose m_5448_() is a flood form
         * appears in the list from the box m_20191_().m_82400_(10.0).
         */
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            final Player player = event.player;
            if (player instanceof ServerPlayer && player.m_9236_() instanceof ServerLevel world) {
                if (!player.m_7500_() && !player.m_5833_() && !this.mobAlliance.grantedAdvancement()) {
                    final int tickCount = ((ServerPlayer) player).f_19797_;
                    if (tickCount % (20 * 10) == 0) {
                        final List<Entity> entityList = world.m_45976_(Entity.class, ((ServerPlayer) player).m_20191_().m_82400_(10.0));
                        for (final Entity entity : entityList) {
                            if (EntityRegistry.FLOOD_FORMS.contains(entity)) {
                                // The inner loop walks the whole list again for every flood form,
                                // so the cost grows with the square of the nearby entity count.
                                for (final Entity entity1 : entityList) {
                                    if (!EntityRegistry.FLOOD_FORMS.contains(entity1)) {
                                        if (entity1 instanceof Mob mob && mob.m_5448_() == entity) {
                                            this.mobAlliance.grantAdvancement();
                                            DawnOfTheFlood.grantAdvancement((ServerPlayer) player, this.mobAlliance.getAdvancementName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
