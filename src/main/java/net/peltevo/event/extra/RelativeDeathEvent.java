/*
 * Adjusts mob deaths, item drops and damage for a wave-based infection mode, using the per-level
 * WorldDataUtils record for its wave, score, masses and linkmind count. When a tracked flood form
 * kills something, the death handler adds score and masses, heals the killer, counts kills towards
 * evolutions, and may start a sacrifice. Sporing animals may turn into corpse entities or small
 * deficient forms. When a flood form itself dies, nearby linkminds and the proto gravemind are
 * pointed at the killer, and a new linkmind may spawn. The hurt handler spreads the sporing effect
 * and chains several damage multipliers before writing the final amount.
 */
package net.peltevo.event.extra;

import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.CorpseEntity;
import net.peltevo.entity.categories.Flammable;
import net.peltevo.entity.categories.Linkmind;
import net.peltevo.entity.categories.LivingBodyEntity;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.custom.biomass.ThrasherFormEntity;
import net.peltevo.entity.custom.keyminds.LinkmindOneEntity;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

/**
 * Registered on the Forge event bus for mod id "dotf"; every handler is static, so the class holds
 * no state and reads everything from WorldDataUtils and the server config.
 */
@Mod.EventBusSubscriber(modid = "dotf")
public class RelativeDeathEvent {

    /**
     * Clears the drop list of non-player victims when the killer is in EntityRegistry.FLOOD_FORMS,
     * or when the victim is an animal carrying the sporing effect. Players are returned early, so
     * their drops are never touched here.
     */
    @SubscribeEvent
    public static void onLivingDropItems(LivingDropsEvent event){
        if (event.getEntity() instanceof Player){
            return;
        }

        if (event.getSource().m_7639_() != null && event.getSource().m_7639_() instanceof LivingEntity && EntityRegistry.FLOOD_FORMS.contains(event.getSource().m_7639_())){
            event.getDrops().clear();
        }

        if (event.getEntity() instanceof Animal && event.getEntity().m_21023_(EffectRegistry.SPORING.get())){
            event.getDrops().clear();
        }

    }

    @SubscribeEvent
    public static void RelativeDeathEventMethod(LivingDeathEvent event){

        // Does nothing on the client, and does nothing when the damage has no causing entity; the
        // killer must also be living to go further. Later steps cast the level to ServerLevel, and
        // that cast relies on this client-side check.
        if(event != null && event.getEntity() != null && !event.getEntity().m_9236_().f_46443_ && event.getSource().m_7639_() != null) {

            if (event.getSource().m_7639_() instanceof LivingEntity entity) {

                Level world = entity.m_9236_();

                WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) world);

                int currentWave = worldDataUtils.getWave();

                int currentScore = worldDataUtils.getScore();

                int addScore = 0;

                // Bonus for killing a player or iron golem; it grows with the wave, so a config
                // value of 10 at wave 2 gives 10 * 3 = 30.
                int PGScore = DawnOfTheFloodConfig.SERVER.player_golem_points.get() * (currentWave + 1);

                if (!world.f_46443_ && EntityRegistry.FLOOD_FORMS.contains(entity)) {

                    // A sacrifice needs no gravemind yet, wave 4 or more, a base form of variant 5
                    // standing at a Y between -30 and 30 inclusive, and a 1 in 8 roll.
                    if (!worldDataUtils.doesGravemindExist() && worldDataUtils.getWave() >= 4) {

                        if (entity instanceof BaseForm baseForm &&
                                (baseForm.getVariant() == 5) &&
                                (MathReferences.betweenInclusive(baseForm.m_20183_().m_123342_(), -30, 30)) &&
                                world.m_213780_().m_188503_(8) == 0) {

                            baseForm.callToSacrifice();

                        }
                    }

                    // Intel mass is only a 1 in 10 chance per kill. The distance is measured from
                    // the killer, not the victim, to the stored gravemind block.
                    if (worldDataUtils.doesGravemindExist() && worldDataUtils.getGravemindLocation() != BlockPos.f_121853_ && world.m_213780_().m_188503_(10) == 0) {

                        //Kills within 100 blocks of the gravemind's location give it intel mass.

                        float distance = Mth.m_14116_((float) entity.m_20275_(worldDataUtils.getGravemindLocation().m_123341_(),  worldDataUtils.getGravemindLocation().m_123342_(),  worldDataUtils.getGravemindLocation().m_123343_()));

                        if (distance < 100) {

                            int addPoints = DawnOfTheFloodConfig.SERVER.protogravemind_intel_per_kill.get();

                            // A player victim is worth ten times the configured intel.
                            if (event.getEntity() instanceof Player) {
                                addPoints *= 10;
                            }

                            worldDataUtils.setIntelMass(worldDataUtils.getIntelMass() + addPoints);

                        }

                    }

                    // Linkmind search box is the killer's bounding box grown by 50 blocks on every
                    // side. Any one linkmind in range is enough, and the gain is not multiplied by
                    // how many there are.
                    List<Linkmind> list = world.m_45976_(Linkmind.class, entity.m_20191_().m_82400_(50.0D));

                    if (!list.isEmpty() && world.m_213780_().m_188503_(10) == 0) {

                        int addPoints = DawnOfTheFloodConfig.SERVER.linkmind_linking_mass_per_kill.get();

                        if (event.getEntity() instanceof Player) {
                            addPoints *= 5;
                        }

                        worldDataUtils.setLinkingMass(worldDataUtils.getLinkingMass() + addPoints);

                    }

                    // Per-kill score grows cubically with the wave; at wave 2 it is 2*8 + 15*4 =
                    // 76, and at wave 0 it is 0.
                    addScore += currentWave * currentWave * currentWave * 2 + currentWave * currentWave * 15;

                    if (event.getEntity() instanceof Player || event.getEntity() instanceof IronGolem) {
                        addScore += PGScore;
                    }

                    worldDataUtils.setScore(currentScore + addScore);

                    if (event.getEntity() instanceof Animal thisAnimal) {

                        // Heal amount comes from the animal's size. With max health 10, width 0.9
                        // and height 1.4 it is 10*0.25 - 0.9 = 1.6, so the killer heals 3.2. Large
                        // bodies can make this negative, which lowers the killer's health. The
                        // heal is skipped at full health, but it is not capped at max health here.
                        float healthSize = (thisAnimal.m_21233_() * 0.25F) - Math.min(thisAnimal.m_20206_(), thisAnimal.m_20205_());

                        if (entity.m_21223_() < entity.m_21233_()) {

                            entity.m_21153_(entity.m_21223_() + (2.0F * healthSize));
                        }
                    }

                    if (entity instanceof LivingBodyEntity livingBodyEntity) {
                        if (!livingBodyEntity.isStale()) {
                            livingBodyEntity.setKillCount(livingBodyEntity.getKillCount() + 1);

                            // Equality rather than greater-or-equal, so the evolution fires only
                            // on the kill that exactly reaches the required count.
                            if (livingBodyEntity.getKillCount() == livingBodyEntity.getRequiredEvoKills()) {
                                livingBodyEntity.spawnEvolution(livingBodyEntity);
                            }
                        }
                    }

                    // Thrasher kills only count from wave 3 on. Reaching the required count spawns
                    // a keymind and grows the thrasher's stack scale by 0.1.
                    if (entity instanceof ThrasherFormEntity thrasherFormEntity) {
                        if (!thrasherFormEntity.isStale()) {
                            if(world instanceof ServerLevel serverLevel) {
                            if(WorldDataUtils.getWorldDataRegistry(serverLevel).getWave() >= 3) {
                                    thrasherFormEntity.setKillCount(thrasherFormEntity.getKillCount() + 1);
                                    if (thrasherFormEntity.getKillCount() == thrasherFormEntity.getRequiredEvoKills()) {
                                        thrasherFormEntity.spawnKeymind(thrasherFormEntity);
                                        thrasherFormEntity.setStackScale(thrasherFormEntity.stackScale() + 0.1F);
                                    }
                                }
                            }
                        }
                    }

                }

                List<String> compatibleList = compatibleAnimalCorpseList();

                // Only listed vanilla animals that carry the sporing effect are considered, and
                // then only on a 1 in 4 roll. If no entity type is registered under the built id,
                // nothing spawns. A created entity that is not a CorpseEntity is also not added to
                // the world.
                if (event.getEntity() instanceof Animal && compatibleList.contains(event.getEntity().m_20078_()) && event.getEntity().m_20078_() != null && event.getEntity().m_21023_(EffectRegistry.SPORING.get()) && world.m_213780_().m_188503_(4) == 0) {

                    //Maps an entity id such as minecraft:cow to the corpse entity dotf:cow_corpse.

                    String[] splitArray = event.getEntity().m_20078_().split(":");
                    // Everything before the colon is dropped, so the namespace of the dead mob
                    // never reaches the corpse id.
                    String bakedId = splitArray[1];

                    ResourceLocation resourceLocation = new ResourceLocation("dotf:" + bakedId + "_corpse");

                    EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(resourceLocation);

                    if (entityType != null) {

                        Entity entitySpawned = entityType.m_20615_(world);

                        if (entitySpawned instanceof CorpseEntity corpseEntity) {

                            corpseEntity.m_146884_(event.getEntity().m_20182_());
                            corpseEntity.m_146926_(event.getEntity().m_146909_());
                            corpseEntity.m_146922_(event.getEntity().m_146908_());

                            event.getEntity().m_9236_().m_7967_(corpseEntity);
                        }

                    }

                } else if (event.getEntity() instanceof Animal thisAnimal && (thisAnimal.m_21023_(EffectRegistry.SPORING.get()) && world.m_213780_().m_188503_(4) == 0)) {

                    // Reached for any sporing animal that missed the first branch, including a
                    // listed animal whose corpse roll failed; this branch makes its own fresh 1 in
                    // 4 roll.
                    Entity eventEntity = event.getEntity();

                    float w = eventEntity.m_20205_();
                    float h = eventEntity.m_20206_();

                    // Mass scales with the square of width plus height: width 0.9 and height 1.4
                    // give 75 * 2.3 * 2.3 = 396.75, stored as 396, and a previous mass of 316.
                    int resultedMass = (int) (75 * (w + h) * (w + h));

                    SmallDeficientFormEntity smallDeficientFormEntity = new SmallDeficientFormEntity(EntityRegistry.SMALL_DEFICIENT_FORM.get(), eventEntity.m_9236_());

                    smallDeficientFormEntity.m_146884_(eventEntity.m_20182_());

                    smallDeficientFormEntity.setOrganicMass(resultedMass);

                    smallDeficientFormEntity.setPrevOrganicMass((int) (resultedMass * 0.8));

                    smallDeficientFormEntity.m_21563_().m_24964_(eventEntity.m_20154_());

                    eventEntity.m_9236_().m_7967_(smallDeficientFormEntity);

                    eventEntity.m_9236_().m_5594_(null, eventEntity.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1F, 0.95F);

                    // Particles are sent only when the victim's level is a ServerLevel. The extra
                    // smoke effect is skipped whenever performance mode is on.
                    if (eventEntity.m_9236_() instanceof ServerLevel serverLevel) {

                        serverLevel.m_8767_(ParticleTypes.f_123813_, eventEntity.m_20208_(0.25), eventEntity.m_20187_() + 0.25, eventEntity.m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(world.m_213780_()));

                        if(!PerformanceEngine.hasPerformanceModeOn()){
                            AAALevel.addParticle(serverLevel, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(eventEntity.m_20208_(0.25), eventEntity.m_20188_() + 0.2, eventEntity.m_20262_(0.25)));
                        }

                        serverLevel.m_8767_(ParticleRegistry.GUTS.get(), eventEntity.m_20208_(0.5), eventEntity.m_20187_() + 0.35, eventEntity.m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(world.m_213780_()));

                    }

                    // Blood is generated at every block position inside the victim's bounding box
                    // grown by one block, bounds floored and inclusive.
                    AABB aabb = eventEntity.m_20191_().m_82400_(1.0D);

                    for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                        BlockUtils.generateBlood(world, blockpos);
                    }

                }

                // Runs only when the dead mob is a flood form itself, wave is 3 or more, and the
                // killer counts as significant (a player, or max health of at least 50); then a
                // 1 in 4 roll. Linkminds within 200 blocks and the proto gravemind are pointed at
                // the killer's block.
                if (!world.m_5776_() && EntityRegistry.FLOOD_FORMS.contains(event.getEntity()) && currentWave >= 3 && (entity instanceof Player || entity.m_21233_() >= 50.0F) && world.m_213780_().m_188503_(4) == 0) {

                    List<Linkmind> linkmindList = world.m_45976_(Linkmind.class, entity.m_20191_().m_82400_(200.0D));

                    if (!linkmindList.isEmpty()) {

                        for (Linkmind linkmind : linkmindList) {
                            linkmind.setLinkLocation(entity.m_20183_());
                            linkmind.setLinkLocationAge(0);
                        }
                    }
                    //Only done if a gravemind location is known.

                    if(worldDataUtils.doesGravemindExist() && worldDataUtils.getGravemindLocation() != BlockPos.f_121853_) {

                        // A box at the stored gravemind block's centre, grown by 6, finds the
                        // proto gravemind. Only the first entity in the returned list is
                        // redirected.
                        AABB locationPos = AABB.m_82333_(worldDataUtils.getGravemindLocation().m_252807_());

                        List<ProtoGravemind> protoGraveminds = world.m_45976_(ProtoGravemind.class, locationPos.m_82400_(6.0D));
                        if(!protoGraveminds.isEmpty()){

                            protoGraveminds.get(0).setLinkLocation(entity.m_20183_());
                            protoGraveminds.get(0).setLinkLocationAge(0);
                        }
                    }



                }

                // Runs whenever a flood form dies at wave 3 or later, independent of the 1 in 4
                // roll above.
                if(EntityRegistry.FLOOD_FORMS.contains(event.getEntity()) && currentWave >= 3){

                    // Linking mass loss is max health times width, divided by 4 with integer
                    // division. For example, 40 health at width 1.2 gives 48, so 12 is removed.
                    // The mass is not floored at zero here.
                    int linkingPoints = (int) (event.getEntity().m_21233_() *  event.getEntity().m_20205_());

                    worldDataUtils.setLinkingMass(worldDataUtils.getLinkingMass() - (linkingPoints / 4));

                    Player player = world.m_45930_(event.getEntity(), 50);

                    // Chance rises by 0.2 per wave and reaches certainty from wave 5: wave 3 gives
                    // 0.6. A new linkmind also needs the stored linkmind count below the
                    // configured cap and a player within 50 blocks of the victim.
                    float randomChance = Math.min(1, worldDataUtils.getWave() / 5.0F);


                    if(worldDataUtils.getLinkmindMobCount() < DawnOfTheFloodConfig.SERVER.maximumLinkmindCap.get() && player != null && Math.random() <= randomChance){

                        RandomSource random3 = event.getEntity().m_217043_();

                        // Each axis picks a magnitude and a sign separately: -15 to 15 blocks on X
                        // and Z, -7 to 7 on Y, all around the victim's block.
                        int x = random3.m_188503_(16) * (random3.m_188499_() ? -1 : 1);
                        int y = random3.m_188503_(8) * (random3.m_188499_() ? -1 : 1);
                        int z = random3.m_188503_(16) * (random3.m_188499_() ? -1 : 1);

                        BlockPos entityPos = event.getEntity().m_20183_().m_7918_(x, y, z);

                        // The spot is only used if the block below passes the block-state check
                        // and the linkmind's full box is air. Otherwise no linkmind spawns and the
                        // count stays unchanged.
                        if(world.m_8055_(entityPos.m_7495_()).m_60804_(world, entityPos.m_7495_()) && canLinkmindFit(world, entityPos.m_123341_(), entityPos.m_123342_(), entityPos.m_123343_())){

                            world.m_5594_(null, event.getEntity().m_20183_(), SoundRegistry.LINKMIND_SPAWN.get(), SoundSource.HOSTILE, 2.2F, 1F);

                            Linkmind linkmind = new LinkmindOneEntity(EntityRegistry.LINKMIND_ONE.get(), world);

                            linkmind.m_20219_(entityPos.m_252807_());

                            world.m_7967_(linkmind);

                            // The stored count is what limits further spawns against the
                            // configured cap.
                            worldDataUtils.setLinkmindMobCount(worldDataUtils.getLinkmindMobCount() + 1);

                        }

                    }

                }

            }
        }
    }

    /**
     * Returns false as soon as any non-air block lies in the box a LINKMIND_ONE would occupy,
     * centred on x and z with its feet at y. The box uses half the type's width on each side and
     * its full height, with floored, inclusive block bounds. For example, width 1.0 at x = 5.5
     * covers blocks 5 through 6.
     */
    public static boolean canLinkmindFit(Level level, double x, double y, double z){

        float h = EntityRegistry.LINKMIND_ONE.get().m_20679_();
        float w = ((EntityRegistry.LINKMIND_ONE.get().m_20678_())) / 2;

        for(BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(x - w), Mth.m_14107_(y), Mth.m_14107_(z - w), Mth.m_14107_(x + w), Mth.m_14107_(y + h), Mth.m_14107_(z + w))){
            BlockState blockState = level.m_8055_(pos);
            if(!blockState.m_60795_()){
                return false;
            }
        }
        return true;
    }


    /**
     * Spreads sporing to animals hit by flood forms, then builds one damage value through several
     * multipliers in a fixed order before writing it back. Each multiplier acts on the result of
     * the ones before it, so reordering them changes nothing for plain products. The max(1, ...)
     * step in the fire branch, however, depends on coming first.
     */
    @SubscribeEvent
    public static void onTargetDamaged(LivingHurtEvent event){
        if(event.getEntity() instanceof Animal && event.getSource().m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(event.getSource().m_7639_()) && event.getEntity().m_9236_() instanceof ServerLevel world){
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);

            // Sporing chance is 0.2 plus a tenth per wave: 0.5 at wave 3, and certain from wave 8.
            // The effect lasts 300 ticks at amplifier 0.
            float randChance = 0.2F + ((float) worldDataUtils.getWave() / 10);

            if(Math.random() <= randChance) {
                ((Animal) event.getEntity()).m_7292_(new MobEffectInstance(EffectRegistry.SPORING.get(), 300, 0));
            }


        }
        float damage = event.getAmount();

        // Applies to flood forms hurt by any of the three listed damage types.
        if(EntityRegistry.FLOOD_FORMS.contains(event.getEntity()) && (event.getSource().m_276093_(DamageTypes.f_268631_) || event.getSource().m_276093_(DamageTypes.f_268468_) || event.getSource().m_276093_(DamageTypes.f_268444_)) && event.getEntity().m_9236_() instanceof ServerLevel hurtLevel){

            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(hurtLevel);

            // Flammable forms take six times the damage, whatever the wave.
            if(event.getEntity() instanceof Flammable){

                damage *= 6.0F;

            } else {

                // Other forms scale by 3 / (wave * 0.5), with wave 0 treated as 1. Wave 0 or 1
                // gives 6x, wave 2 gives 3x, wave 6 gives 1x, and wave 12 gives 0.5x. The result
                // is never below 1.
                damage = Math.max(1, damage * ( 3 / ((worldDataUtils.getWave() == 0 ? 1 : worldDataUtils.getWave()) * 0.5F )));

            }
        }

        // Victims from mods listed in the config take a configured extra multiplier, but only when
        // a flood form hits them on the server side.
        if(DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(event.getEntity())) && event.getSource().m_7639_() instanceof LivingEntity livingEntity){

            if(EntityRegistry.FLOOD_FORMS.contains(livingEntity) && !event.getEntity().m_9236_().m_5776_()) {

                damage *= DawnOfTheFloodConfig.SERVER.extraDamageToInfectionMods.get().floatValue();

            }

        }

        if(event.getSource().m_7639_() != null) {
            if (EntityRegistry.FLOOD_FORMS.contains(event.getSource().m_7639_()) && !event.getEntity().m_9236_().m_5776_()) {

                WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) event.getEntity().m_9236_());

                // Flood attackers deal 9% more per wave, so wave 10 gives 1.9x.
                float waveDamage = 1.0F + ((float) worldDataUtils.getWave() * 0.09F);

                damage *= waveDamage;

            }
        }

        // Non-flood victims under the decay effect take more damage as the amplifier rises.
        // Amplifier 0 gives about 1.03x, amplifier 2 gives 1.7x, and the 4x cap is reached from
        // amplifier 9.
        if(!EntityRegistry.FLOOD_FORMS.contains(event.getEntity()) && event.getEntity().m_21023_(EffectRegistry.DECAY.get())){

            int amplifier = Objects.requireNonNull(event.getEntity().m_21124_(EffectRegistry.DECAY.get())).m_19564_();

            damage *= Math.min(1.0F + ((float) (amplifier + 0.1F) / 3), 4.0F);

        }

        event.setAmount(damage);
    }
    /**
     * Returns the second dot-separated part of the entity type's description id, for example
     * "minecraft" for "entity.minecraft.cow". An id with no dot has no second part, and reading
     * index 1 then throws.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";

        //The description id has the form entity.<modid>.<name>.
        String complex = entity.m_6095_().m_20675_();

        String[] result = complex.split(regex);

        return result[1];
    }
    /**
     * Entity ids whose deaths may become a "dotf:<name>_corpse" entity. The list is immutable and
     * is rebuilt on each call.
     */
    private static List<String> compatibleAnimalCorpseList(){

        List<String> list = List.of("minecraft:fox", "minecraft:polar_bear", "minecraft:wolf", "minecraft:cow", "minecraft:sheep", "minecraft:pig", "minecraft:horse", "minecraft:donkey", "minecraft:chicken");

        return list;
    }
}
