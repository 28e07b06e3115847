/*
 * Defines a GeckoLib-animated sword item: the client picks and times each swing, and attack deals
 * the damage. Per-stack state lives in the stack's tag. attackTick counts down once per m_6883_
 * call, and attackID names the current swing. hitCount counts the flood-form hits left before the
 * sword becomes BLOODBLADE. isDrawn, isDrawing and drawnTick track the draw animation. On the
 * client, m_6883_ plays the draw, picks a random swing, sends the attack packet, and later sends
 * the damage request when the countdown reaches a fixed value. attack reads attackID, hurts and
 * knocks back nearby living entities, then resets attackID to ATTACK_NONE.
 */
package net.peltevo.item;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.fabridge.fabricmc.network.fabric.PacketByteBufs;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.EnergySwordRenderer;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.KeyMappings;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.cache.AnimatableIdCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtils;

/**
 * The item is registered as a synced singleton animatable, so one instance serves every stack.
 * Animation state per stack is keyed by the GeckoLibID stored in each stack's tag.
 */
public class EnergySwordItem extends RenderedHandsItem implements GeoAnimatable, GeoItem {

    /**
     * Damage and reach are read from the server config once, when the item is constructed, so
     * later config changes do not reach an existing instance.
     */
    private final float damage = ((Double) DawnOfTheFloodConfig.SERVER.energy_sword_damage.get()).floatValue();
    private final float reach = ((Double) DawnOfTheFloodConfig.SERVER.energy_sword_reach.get()).floatValue();
    private final String description = "The Type-1 Energy Weapon/Sword, commonly known as the Energy Sword, is a close-quarters weapon of the Covenant Empire, for exclusive use of the Sangheili.";

    /**
     * These are swing lengths in countdown steps, sent with the attack packet. The hit point in
     * m_6883_ is derived from ATTACK1_TICKS and ATTACK3_TICKS.
     */
    public static final int ATTACK1_TICKS = 20;
    public static final int ATTACK2_TICKS = 20;
    public static final int ATTACK3_TICKS = 20;
    /**
     * This is the number of counted calls the draw lasts; firing is refused until drawnTick
     * reaches it.
     */
    public static final int DRAW_TICKS = 25;

    /**
     * These are the values stored under attackID. ATTACK3 marks the push attack, which has half
     * the reach and a larger multiplier.
     */
    public static final byte ATTACK_NONE = 0;
    public static final byte ATTACK1 = 1;
    public static final byte ATTACK2 = 2;
    public static final byte ATTACK3 = 3;

    /**
     * This draw counter lives on the item instance, so every stack of this item shares it. It is
     * copied into drawnTick and reset to 0 when a held stack leaves the main hand.
     */
    private int drawTick = 0;

    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public EnergySwordItem(Item.Properties properties) {
        super(properties.m_41487_(1).setNoRepair().m_41497_(Rarity.RARE));
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * Clears the swing state and refills hitCount with the configured number of flood-form hits
     * needed before the sword is replaced.
     */
    private void setDefaultNBT(ItemStack stack) {
        CompoundTag nbtCompound = stack.m_41784_();
        nbtCompound.m_128405_("attackTick", 0);
        nbtCompound.m_128405_("hitCount", (Integer)DawnOfTheFloodConfig.SERVER.energy_sword_hits_required_for_evo.get());
        nbtCompound.m_128344_("attackID", ATTACK_NONE);
    }

    /**
     * Gives a new stack its default tag. On a ServerLevel it also assigns a GeckoLib id and
     * triggers idle.base for the player, which relies on the synced registration in the
     * constructor.
     */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        setDefaultNBT(stack);
        if (level instanceof ServerLevel) {
            long id = GeoItem.getOrAssignId(stack, (ServerLevel) level);
            triggerAnim(player, id, "controller", "idle.base");
        }
        super.m_7836_(stack, level, player);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // With Screen.m_96638_ true, the damage, reach and description lines are added; otherwise
        // only a prompt line is added. The superclass lines follow either way.
        if (Screen.m_96638_()) {
            tooltipComponents.add(Component.m_237115_("Damage: " + getDamage()).m_130940_(ChatFormatting.DARK_AQUA));
            tooltipComponents.add(Component.m_237115_("Entity Reach: " + getEntityReach()).m_130940_(ChatFormatting.DARK_AQUA));
            tooltipComponents.add(Component.m_237115_("Description: " + getDesc()).m_130940_(ChatFormatting.DARK_AQUA));
        } else
            tooltipComponents.add(Component.m_237115_("Press Shift to see stats").m_130940_(ChatFormatting.DARK_AQUA));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        CompoundTag nbtCompound = stack.m_41784_();
        ItemStack mainHandGun = ((Player) entity).m_21205_();

        // A stack without a GeckoLibID gets a free id here on a ServerLevel. The controller lookup
        // below uses GeoItem.getId of this stack.
        if (!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel)
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel) world));
        // The countdown drops by one per call and stays at 0 once there.
        if (nbtCompound.m_128451_("attackTick") > 0)
            nbtCompound.m_128405_("attackTick", nbtCompound.m_128451_("attackTick") - 1);
        // hitCount is refilled from the config only when it is exactly 0; a negative count is left
        // as it is.
        if (nbtCompound.m_128451_("hitCount") == 0) {
            nbtCompound.m_128405_("hitCount", (Integer)DawnOfTheFloodConfig.SERVER.energy_sword_hits_required_for_evo.get());
        }

        long id = GeoItem.getId(stack);
        AnimationController<GeoAnimatable> animationController = (AnimationController) getAnimatableInstanceCache()
                .getManagerForId(id).getAnimationControllers().get("controller");

        if (world.f_46443_) {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            boolean canAnimate = options.m_92176_().m_90612_();

            // isDrawing copies isDrawn as it stood before this call updates it, so drawing starts
            // one call after the sword enters the main hand. Call 1 sets isDrawn; call 2 sees
            // isDrawing and raises drawnTick to 1. After 25 such calls drawnTick is 25 and firing
            // is allowed.
            updateBooleanTag(nbtCompound, "isDrawing", nbtCompound.m_128471_("isDrawn"));

            // drawnTick climbs only while drawing and below DRAW_TICKS, so it stops once it
            // reaches DRAW_TICKS.
            if (nbtCompound.m_128471_("isDrawing") && nbtCompound.m_128451_("drawnTick") < DRAW_TICKS) {
                drawTick++;
                nbtCompound.m_128405_("drawnTick", drawTick);
            }

            // The stack counts as held when its GeckoLib id equals that of the main-hand item. In
            // any other slot the draw state is cleared, so the next selection replays the draw,
            // and idle.base is triggered.
            if (id == GeoItem.getId(((Player) entity).m_21205_())) {
                if (!nbtCompound.m_128471_("isDrawn"))
                    nbtCompound.m_128379_("isDrawn", true);
                if (nbtCompound.m_128471_("isDrawing") && canAnimate) {
                    handleDrawingState(nbtCompound, animationController);
                }
            } else if (GeoItem.getId(((Player) entity).m_21205_()) != id) {
                if (nbtCompound.m_128471_("isDrawn")) {
                    nbtCompound.m_128473_("isDrawn");
                    nbtCompound.m_128473_("drawnTick");
                    drawTick = 0;
                }

                animationController.tryTriggerAnimation("idle.base");
            }

            // With canAnimate false, the controller is kept on idle.base instead of playing the
            // draw or a swing.
            if (animationController.getCurrentRawAnimation() != Animations.IDLE_BASE && !canAnimate)
                animationController.tryTriggerAnimation("idle.base");

            // Firing needs this exact stack object in the main hand (an identity comparison), the
            // FIRE key down, and a finished draw.
            if (mainHandGun == stack && KeyMappings.FIRE.m_90857_() && nbtCompound.m_128451_("drawnTick") >= DRAW_TICKS) {
                int rand = ((Player) entity).m_217043_().m_188503_(10);
                FriendlyByteBuf bufA = PacketByteBufs.create();

                // A new attack is sent only when none of the three swings is the current
                // animation. Without this guard, holding the fire key would send an attack packet
                // every tick. When animations are not played, the attack countdown is the guard.
                boolean canPlayAnim = canAnimate ? (animationController.getCurrentRawAnimation() != Animations.SWING1
                        && animationController.getCurrentRawAnimation() != Animations.SWING2
                        && animationController.getCurrentRawAnimation() != Animations.SWING3) : nbtCompound.m_128451_("attackTick") == 0;

                ((Player) entity).m_217043_().m_188499_();

                // rand picks the swing: 0-3 gives swing1, 4-7 gives swing2, and 8-9 gives swing3,
                // the push attack. A value outside 0-9 matches no case and sends nothing.
                switch (rand) {
                    case 0, 1, 2, 3:
                        if (canPlayAnim) {
                            if (canAnimate)
                                animationController.tryTriggerAnimation("swing1");
                            // Each case sends its attack length and id to the server and asks
                            // AnimationAbilityHandler for the matching player animation. The local
                            // swing animation plays only when canAnimate is true.
                            ServerNetworkHandler.sendC2SSendEnergySwordAttack(bufA, ATTACK1_TICKS, ATTACK1);
                            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.ENERGY_SWORD_SWING1);
                        }
                        break;
                    case 4, 5, 6, 7:
                        if (canPlayAnim) {
                            if (canAnimate)
                                animationController.tryTriggerAnimation("swing2");
                            ServerNetworkHandler.sendC2SSendEnergySwordAttack(bufA, ATTACK2_TICKS, ATTACK2);
                            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.ENERGY_SWORD_SWING2);
                        }
                        break;
                    case 8, 9:
                        if (canPlayAnim) {
                            if (canAnimate)
                                animationController.tryTriggerAnimation("swing3");
                            ServerNetworkHandler.sendC2SSendEnergySwordAttack(bufA, ATTACK3_TICKS, ATTACK3);
                            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.ENERGY_SWORD_SWING3);
                        }
                        break;
                }
            }

            if (mainHandGun == stack && !entity.m_5833_()) {
                // The damage packet goes out on the single tick where the countdown equals
                // hitTick, so it fires once per swing: 15 ticks left for the push attack (20 - 5),
                // 13 for the others (20 - 7). Changing the attack tick lengths moves this point
                // too. With no attack id no request is sent.
                int hitTick = nbtCompound.m_128445_("attackID") == ATTACK_NONE ? -1 : isPushAttack(stack) ? ATTACK3_TICKS - 5 : ATTACK1_TICKS - 7;
                if (nbtCompound.m_128451_("attackTick") == hitTick)
                    ServerNetworkHandler.sendC2SSendEnergySwordDamage();
            }
        }
    }

    /**
     * Stores true, but removes the key instead of storing false.
     */
    private void updateBooleanTag(CompoundTag nbt, String key, boolean value) {
        if (value)
            nbt.m_128379_(key, true);
        else
            nbt.m_128473_(key);
    }

    /**
     * Plays the draw only while drawnTick is under DRAW_TICKS; after that the draw is not
     * retriggered.
     */
    private void handleDrawingState(CompoundTag nbt, AnimationController<GeoAnimatable> animationController) {
        if (nbt.m_128451_("drawnTick") < DRAW_TICKS)
            animationController.tryTriggerAnimation("draw");
    }

    /**
     * Only ATTACK3 is a push attack. attack reads this several times, and each read must come
     * before attack resets attackID at its end.
     */
    public boolean isPushAttack(ItemStack stack) {
        return stack.m_41784_().m_128445_("attackID") == ATTACK3;
    }

    /**
     * Hits every entity in the player's bounding box grown by the reach, except villagers, iron
     * golems and players. Each counted target takes damage, knockback and a sound. A push attack
     * then also sets the player's velocity along the look direction, and attackID is cleared last.
     */
    public void attack(@NotNull Player player, ItemStack stack) {
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.ENERGY_SWORD_SWING.get(), SoundSource.PLAYERS, 1.2F, 1.0F);

        // The push attack trades half the reach for a 3.5 multiplier instead of 3.0.
        float extra = isPushAttack(stack) ? 3.5f : 3.0f;
        float reach = isPushAttack(stack) ? getEntityReach() / 2 : getEntityReach();

        AABB boundingBox = player.m_20191_().m_82400_(reach);
        List<Entity> entities = player.m_9236_().m_45933_(player, boundingBox);

        float damageFactor = 1.0f;

        // damageFactor is reset for each target and only changed when the target is a part entity.
        for (Entity entity : entities) {
            damageFactor = 1.0f;
            // A hit on a part is redirected to its parent, and the exclusion check below applies
            // to the parent. Damage is divided by the part's factor, so a factor of 2 halves it.
            if (entity instanceof AdvancedPartEntity<?> advancedPartEntity) {
                entity = advancedPartEntity.getParent();
                damageFactor = 1.0f / advancedPartEntity.getDamageFactor();
            }

            if (entity instanceof LivingEntity livingEntity && !(livingEntity instanceof Villager || livingEntity instanceof IronGolem || livingEntity instanceof Player)) {

                // Smoke particles are spawned only on a ServerLevel with performance mode off.
                if (player.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn())
                    AAALevel.addParticle(world, true,
                            ParticleResourceRegistry.getWeaponSmoke().clone()
                                    .scale(0.15f)
                                    .position(livingEntity.m_20208_(0.25), livingEntity.m_20188_() - 0.1, livingEntity.m_20262_(0.25)));

                // When m_188503_(5) returns 0, a flood form whose m_21233_ is at most 100 takes
                // Float.MAX_VALUE damage before the normal hit.
                if (livingEntity.m_217043_().m_188503_(5) == 0 && EntityRegistry.FLOOD_FORMS.contains(livingEntity) && livingEntity.m_21233_() <= 100)
                    livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), Float.MAX_VALUE);

                float dist = Math.max(1.0f, player.m_20270_(livingEntity));
                // effectScale is the m_19564_ value of the player's f_19600_ effect plus one, or 1
                // without that effect. For example, damage 10, a target 3 blocks away, no effect
                // and a normal swing give 10 * (1/3) * 1 * 3.0 = 10; a flood form at that distance
                // takes 12.5.
                float effectScale = player.m_21023_(MobEffects.f_19600_) ? (Objects.requireNonNull(player.m_21124_(MobEffects.f_19600_))).m_19564_() + 1 : 1.f;
                // Flood forms take extra times 1.25 for this target only.
                float targetExtra = extra;
                if (EntityRegistry.FLOOD_FORMS.contains(livingEntity))
                    targetExtra *= 1.25f;
                // Damage falls off as 1/dist, so a target at 2 blocks takes half as much as one at
                // 1 block. Distances under one block count as one block.
                livingEntity.m_6469_(
                        livingEntity.m_269291_().m_269075_(player),
                        (getDamage() * (1.0f / dist) * effectScale * targetExtra) * damageFactor
                );

                // Only flood forms lower hitCount, once per target per swing. The check below runs
                // after each target, so the main hand becomes BLOODBLADE in the same swing that
                // brings the count to 0 or below.
                if (EntityRegistry.FLOOD_FORMS.contains(livingEntity))
                    stack.m_41784_().m_128405_("hitCount", stack.m_41784_().m_128451_("hitCount") - 1);

                if (stack.m_41784_().m_128451_("hitCount") <= 0) {
                    player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemRegistry.BLOODBLADE.get()));
                }

                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                livingEntity.f_20883_ = livingEntity.f_20885_;
                // The knockback direction is the player's m_146908_ angle turned by 90 degrees,
                // with horizontal strength 2 before scaling.
                float knockbackX = (float) Math.cos(Math.toRadians(player.m_146908_() + 90.0f)) * 2.0F;
                float knockbackZ = (float) Math.sin(Math.toRadians(player.m_146908_() + 90.0f)) * 2.0F;

                float res = (float) (Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_());
                // Attribute values above 3 scale knockback by 1/(res + 0.1); for example, 4 gives
                // about 0.24. Values of 3 or less leave full strength. If m_21051_ returns null,
                // requireNonNull throws.
                float resistance = res > 3.0f ? 1.0f / (res + 0.1f) : 1.0f;
                // The horizontal push is scaled by a random factor, 1.2 and 1/dist. The vertical
                // push is 0.2 times a random factor times resistance, with no distance falloff.
                livingEntity.m_5997_(
                        knockbackX * resistance * player.m_217043_().m_188501_() * 1.2 * (1.0f / dist),
                        0.2 * player.m_217043_().m_188501_() * resistance,
                        knockbackZ * player.m_217043_().m_188501_() * 1.2 * resistance * (1.0f / dist)
                );
                livingEntity.f_19864_ = true;

                // After the hit, BodyEntity targets are made to vanish and then passed to
                // m_146870_.
                if (livingEntity instanceof BodyEntity bodyEntity) {
                    bodyEntity.vanish();
                    bodyEntity.m_146870_();
                }
            }
        }

        if (isPushAttack(stack)) {
            // partialTicks ends up as 0.99 squared, 0.9801, and the new velocity is scaled by it.
            // delta runs from 1 down to 0 as f_19797_ goes from 0 to 100, then stays 0.
            float partialTicks = 0.99f;
            partialTicks *= partialTicks;
            float delta = Math.min(player.f_19797_ / 100.0f, 1.0f);
            delta = 1.0f - delta;
            if (delta > partialTicks * 10.0f)
                delta /= 4.0f;

            float newCount = 1 - Mth.m_14154_(partialTicks - delta);
            // Each component of the m_20154_ vector gets a random term divided by partialTicks +
            // newCount; the y and z terms are also halved.
            double angleX = player.m_20154_().f_82479_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 1.0D;
            double angleY = player.m_20154_().f_82480_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 2.0D;
            double angleZ = player.m_20154_().f_82481_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 2.0D;
            Vec3 newAngle = new Vec3(angleX, angleY, angleZ);
            player.m_20256_(newAngle.m_82490_(partialTicks));

            player.f_19864_ = true;
        }

        // With attackID cleared, m_6883_ computes hitTick as -1, which the countdown never reaches
        // by decrementing, so no further damage request follows.
        stack.m_41784_().m_128344_("attackID", ATTACK_NONE);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        // Returns the m_126665_ value of AQUA; requireNonNull throws if it is null.
        return Objects.requireNonNull(ChatFormatting.AQUA.m_126665_());
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    /**
     * Enchanting is refused both at the table and by book.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on the first getCustomRenderer call, and that extension reuses it
        // afterwards.
        consumer.accept(new IClientItemExtensions() {
            private EnergySwordRenderer renderer;

            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null)
                    renderer = new EnergySwordRenderer();

                return renderer;
            }
        });
    }

    /**
     * Falls back to idle.base when the controller has no animation or has stopped, which follows
     * each PLAY_ONCE draw or swing. It always returns CONTINUE.
     */
    private PlayState predicate(AnimationState<EnergySwordItem> event) {
        if (event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().tryTriggerAnimation("idle.base");
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    /**
     * The tick comes from RenderUtils.getCurrentTick; the stack argument is not used.
     */
    @Override
    public double getTick(Object itemStack) {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller name and trigger names must match the strings passed to triggerAnim and
        // tryTriggerAnimation. The swing checks compare the current animation with the Animations
        // constants by identity.
        AnimationController<EnergySwordItem> controller = new AnimationController<>(this, "controller", 1, this::predicate)
                .triggerableAnim("idle.noBase", Animations.IDLE_NOBASE)
                .triggerableAnim("idle.base", Animations.IDLE_BASE)
                .triggerableAnim("draw", Animations.DRAW)
                .triggerableAnim("swing1", Animations.SWING1)
                .triggerableAnim("swing2", Animations.SWING2)
                .triggerableAnim("swing3", Animations.SWING3);

        controller.setSoundKeyframeHandler(this::soundListener);

        controllers.add(controller);
    }

    /**
     * Plays keyframe sounds on the local player: draw gives the ready sound, swing gives the swing
     * sound, and any other name plays nothing. With no local player it returns early.
     */
    private void soundListener(SoundKeyframeEvent<EnergySwordItem> keyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player == null)
            return;

        switch (keyframeEvent.getKeyframeData().getSound()) {
            case "draw":
                player.m_5496_(SoundRegistry.ENERGY_SWORD_READY.get(), 1.0F, 1.0F);
                break;
            case "swing":
                player.m_5496_(SoundRegistry.ENERGY_SWORD_SWING.get(), 1.25F, 1.0F);
                break;
            default:
                break;
        }
    }

    public float getDamage() {
        return damage;
    }

    public float getEntityReach() {
        return reach;
    }

    public String getDesc() {
        return description;
    }

    /**
     * The idle animations loop, while the draw and the swings play once; predicate then returns
     * the controller to idle.base.
     */
    public static class Animations
    {
        public static final RawAnimation IDLE_NOBASE = RawAnimation.begin().thenLoop("idle.noBase");
        public static final RawAnimation IDLE_BASE = RawAnimation.begin().thenLoop("idle.base");
        public static final RawAnimation DRAW = RawAnimation.begin().then("draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING1 = RawAnimation.begin().then("swing1", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING2 = RawAnimation.begin().then("swing2", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING3 = RawAnimation.begin().then("swing3", Animation.LoopType.PLAY_ONCE);
    }
}
