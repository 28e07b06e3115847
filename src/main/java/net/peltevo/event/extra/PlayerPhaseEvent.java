/*
 * Hooks Forge events to drive the per-level wave and score state kept in WorldDataUtils and to
 * change sleeping and healing. A server player's END tick hands the player to that state for wave
 * handling, stage management and advancement tracking, then may play a rare ambience sound near
 * the gravemind. Any other player tick may play a hive ambience sound when enough blightlands
 * blocks surround the player. Server level END ticks advance the same state and randomly raise its
 * score, which sleeping also raises. Heal amounts are zeroed, randomly zeroed or multiplied
 * depending on the entity's mob effects.
 */
package net.peltevo.event.extra;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.GameruleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.ChatFormattingUtils;
import net.peltevo.util.PlayerVariableUtils;
import net.peltevo.util.WorldDataUtils;

@Mod.EventBusSubscriber(modid = "dotf")
public class PlayerPhaseEvent {

    @SubscribeEvent
    public static void PhaseEvent(TickEvent.PlayerTickEvent event)
    {
        // Only END-phase ticks of a server player in a ServerLevel take this branch; START ticks
        // and client ticks fall to the else branch.
        if(event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && event.player.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            worldDataUtils.waveHandlerEvent(world, player);
            worldDataUtils.manageStages(world);
            worldDataUtils.getAdvancementData().onPlayerTick(event);
            PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;

            // Reapplies the invincible flag from PlayerVariableUtils through m_20331_ on every END
            // tick, so a change to that flag takes effect by the next tick.
            player.m_20331_(playerVariableUtils.isInvincible());

            // The ambience sound needs a gravemind, a stored location other than
            // BlockPos.f_121853_, and the config switch turned on.
            if(worldDataUtils.doesGravemindExist() && worldDataUtils.getGravemindLocation() != BlockPos.f_121853_ && DawnOfTheFloodConfig.SERVER.ambienceSounds.get())
            {
                double x = player.m_20183_().m_123341_() - worldDataUtils.getGravemindLocation().m_123341_();
                double y = player.m_20183_().m_123342_() - worldDataUtils.getGravemindLocation().m_123342_();
                double z = player.m_20183_().m_123343_() - worldDataUtils.getGravemindLocation().m_123343_();
                // Straight-line distance between block positions; for example, offsets of 60, 0
                // and 80 give 100, which still passes the check below.
                float dist = Mth.m_14116_((float) (x * x + y * y + z * z));

                if(dist <= 100f){
                    if(!player.m_9236_().m_45527_(player.m_20183_())){
                        // A 1 in 4000 roll on each qualifying tick keeps the sound rare.
                        if(player.m_217043_().m_188503_(4000) == 0){
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.PROTO_AMBIENCE.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                        }
                    }
                }
            }
        }else{
            if(!event.player.m_9236_().m_5776_()) return;

            if(DawnOfTheFloodConfig.SERVER.blightlandsAmbienceSounds.get()) {
                // The scan runs only when f_19797_ is a multiple of 300, which keeps the block
                // scan infrequent.
                if (event.player.f_19797_ % 300 != 0) return;

                int blocksInRange = 0;
                AABB aabb = event.player.m_20191_().m_82400_(2.0D);

                // Walks every block position in the player's bounding box grown by 2 on each side,
                // with the corners floored to whole blocks.
                for(BlockPos blockPos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                    if (BlockRegistry.BLIGHTLANDS_BLOCKS.contains(event.player.m_9236_().m_8055_(blockPos).m_60734_())) {
                        blocksInRange++;
                        // Counting stops at the sixth match, since only "more than five" matters.
                        if(blocksInRange > 5) break;
                    }
                }

                if (blocksInRange > 5) {
                    event.player.m_216990_(SoundRegistry.HIVE_AMBIENCE.get());
                }
            }
        }
    }

    @SubscribeEvent
    public static void PointIncrementEvent(TickEvent.LevelTickEvent event)
    {
        if(event.level instanceof ServerLevel world)
        {
            WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(world);

            if(event.phase == TickEvent.Phase.END)
            {
                // The state ticks before the score is read, so the formula below uses the values
                // after this tick.
                worldDataRegistry.tick();
                int currentWave = worldDataRegistry.getWave();
                int currentScore = worldDataRegistry.getScore();
                // Wave points grow with the cube of the wave: wave 0 gives 2, wave 2 gives 6 + 8 +
                // 2 = 16, and wave 4 gives 12 + 64 + 2 = 78, before the level multiplier below.
                int main_score = (currentWave * 3) + (currentWave * currentWave * currentWave) + 2;
                main_score *= world.m_46791_().m_19028_();

                // Points are added on about one tick in 80, not on every tick.
                if(world.m_213780_().m_188503_(80) == 0)
                    worldDataRegistry.setScore((currentScore + main_score));

                //Keep the score at zero while the rule is enabled
                if(world.m_6106_().m_5470_().m_46207_(GameruleRegistry.CONSTANT_ZERO_WAVE_POINTS) && worldDataRegistry.getScore() != 0)
                    worldDataRegistry.setScore(0);
            }
        }
    }

    @SubscribeEvent
    public static void SleepEvent(PlayerSleepInBedEvent event)
    {
        if(event.getEntity() != null) {

            if(event.getEntity() instanceof ServerPlayer player && event.getResultStatus() == null)
            {
                WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry((ServerLevel) player.m_9236_());
                int currentWave = worldDataRegistry.getWave();
                int currentScore = worldDataRegistry.getScore();
                // Each bed attempt adds 360 points per wave plus one, so wave 0 adds 360 and wave
                // 2 adds 1080. The points are added even when the sleep is refused below.
                int addScore = (360 * (currentWave + 1));
                worldDataRegistry.setScore(currentScore + addScore);

                if(worldDataRegistry.doesGravemindExist() && BlockUtils.distanceBetweenPositions(player.m_20183_(), worldDataRegistry.getGravemindLocation()) <= 100f)
                {
                    if(DawnOfTheFloodConfig.SERVER.sleepingProblemsNearProtoGravemind.get()){
                        player.m_5661_(Component.m_237115_("bed_problem.dotf.closeToGravemindText")
                                        .m_130940_(ChatFormattingUtils.FLOOD),
                                true);

                        // Refusing sleep here applies only when the player is within 100 blocks of
                        // the gravemind and the config option is on.
                        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void HealEvent(LivingHealEvent event){
        if(event.getEntity() != null){

            if(event.getEntity().m_21023_(EffectRegistry.FLOOD_FUMES.get()) || event.getEntity().m_21023_(EffectRegistry.BLEEDING.get())){
                // Either effect blocks all healing, and it takes priority over Decay and Vigor.
                event.setAmount(0);

            }else{

                if(event.getEntity().m_21023_(EffectRegistry.DECAY.get())){
                    int pAmplifier = Objects.requireNonNull(event.getEntity().m_21124_(EffectRegistry.DECAY.get())).m_19564_();
                    // The chance to block a heal starts at 0.2 and rises 0.1 per amplifier level,
                    // capped at 0.9. Amplifier 3 gives 0.5, and amplifier 7 or higher gives 0.9.
                    float randChance = Math.min(0.9f, 0.2f + (pAmplifier / 10f ));

                    if(Math.random() <= randChance){
                        event.setAmount(0);
                    }
                }

                else if(EntityRegistry.FLOOD_FORMS.contains(event.getEntity()) && event.getEntity().m_21023_(EffectRegistry.VIGOR.get())){
                    int pAmplifier = Objects.requireNonNull(event.getEntity().m_21124_(EffectRegistry.VIGOR.get())).m_19564_();
                    // Vigor multiplies healing by amplifier plus two, so amplifier 0 doubles a
                    // heal and amplifier 1 triples it.
                    event.setAmount(event.getAmount() * (pAmplifier + 2));
                }
            }
        }
    }

}
