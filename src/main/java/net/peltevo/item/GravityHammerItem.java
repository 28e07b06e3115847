/*
 * Drives a hammer item from per-tick stack state: each tick counts down a stored attackTick and,
 * on the client, plays GeckoLib draw, swing and idle animations. It gates the fire key on a
 * finished draw and sends attack and damage requests through ServerNetworkHandler. A fire press
 * picks one of three swings at random, and a damage request follows when attackTick reaches that
 * swing's hit tick. attack performs the area hit: it reads the stack's attackID to tell a slam
 * from a side swing, damages and knocks back nearby living entities, then resets attackID. The
 * stack tag holds the shared state: attackTick, attackID, isDrawn, isDrawing, drawnTick and
 * GeckoLibID.
 */
package net.peltevo.item;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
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
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.GravityHammerRenderer;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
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

public class GravityHammerItem extends RenderedHandsItem implements GeoAnimatable, GeoItem {

    /**
     * Read from the server config once, when the item is constructed. getDamage and getEntityReach
     * return these copies, and attack uses them as base damage and box inflation.
     */
    private final float damage = DawnOfTheFloodConfig.SERVER.gravity_hammer_damage.get().floatValue();
    private final float reach = DawnOfTheFloodConfig.SERVER.gravity_hammer_reach.get().floatValue();

    private final String description = "The Gravity Hammer is a Brute melee weapon that combines a bladed war hammer with repurposed gravitic impellers integrated onto the striking face. These impellers give the weapon its namesake, and each smash produces a devastating area of effect pulse.";

    /**
     * Swing lengths in ticks, sent with each attack request; the hit ticks below are measured
     * against these.
     */
    public static final int ATTACK1_TICKS = 40;
    public static final int ATTACK2_TICKS = 45;
    public static final int ATTACK3_TICKS = 35;
    public static final int DRAW_TICKS = 20;

    /**
     * attackID values stored as a byte in the stack tag. ATTACK_NONE marks no pending swing and is
     * written by setDefaultNBT and at the end of attack.
     */
    public static final byte ATTACK_NONE = 0;
    public static final byte ATTACK1 = 1;
    public static final byte ATTACK2 = 2;
    public static final byte ATTACK3 = 3;

    /**
     * Held on the item rather than the stack. It counts up to DRAW_TICKS while drawing, is copied
     * into drawnTick, and is zeroed when the hammer leaves the main hand.
     */
    private int drawTick = 0;

    public GravityHammerItem(Item.Properties pProperties) {
        super(pProperties.m_41487_(1).setNoRepair().m_41497_(Rarity.RARE));

        // Registers with GeckoLib so animations triggered by stack id, as triggerAnim does here,
        // reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }
    /**
     * Clears the attack timer and id so the stack starts with no swing pending.
     */
    private void setDefaultNBT(ItemStack stack) {
        CompoundTag nbtCompound = stack.m_41784_();
        nbtCompound.m_128405_("attackTick", 0);
        nbtCompound.m_128344_("attackID", ATTACK_NONE);
    }

    /**
     * Resets the attack tags first; only on a server level does it assign the stack a GeckoLib id
     * and trigger idle for this player, before the parent call.
     */
    @Override
    public void m_7836_(ItemStack pStack, Level pLevel, Player pPlayer) {
        this.setDefaultNBT(pStack);

        if (pLevel instanceof ServerLevel) {
            long id = GeoItem.getOrAssignId(pStack, ((ServerLevel) pLevel));
            triggerAnim(pPlayer, id, "controller", "idle");
        }
        super.m_7836_(pStack, pLevel,pPlayer);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Stats lines appear only while this Screen check holds; otherwise a single prompt line is
        // added.
        if(Screen.m_96638_()) {
            pTooltipComponents.add(Component.m_237115_("Damage: " + this.getDamage()).m_130940_(ChatFormatting.BLUE));
            pTooltipComponents.add(Component.m_237115_("Entity Reach: " + this.getEntityReach()).m_130940_(ChatFormatting.BLUE));
            pTooltipComponents.add(Component.m_237115_("Description: " + this.getDesc()).m_130940_(ChatFormatting.BLUE));
        }else {
            pTooltipComponents.add(Component.m_237115_("Press Shift to see stats").m_130940_(ChatFormatting.BLUE));
        }
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }


    /**
     * Runs every tick for the holder, which is cast to Player without a check, so the holder must
     * be a player.
     */
    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {

        CompoundTag nbtCompound = stack.m_41784_();
        ItemStack mainHandGun = ((Player) entity).m_21205_();

        // Only a server level can hand out a free id, and only if the tag lacks one, so the id
        // stays the same across ticks.
        if (!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel) {
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel) world));
        }

        // Countdown stops at 0 and runs on both sides; the hit-tick check below relies on it never
        // going negative.
        if (nbtCompound.m_128451_("attackTick") > 0)
            nbtCompound.m_128405_("attackTick", nbtCompound.m_128451_("attackTick") - 1);

        long id = GeoItem.getId(stack);
        // Looks up the controller by this stack's id; the "controller" key must match the name
        // given in registerControllers.
        AnimationController<GeoAnimatable> animationController = getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller");

        if (world.f_46443_) {

            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;

            // When this option is off, swings are not animated and the attackTick countdown gates
            // new attacks instead.
            boolean canAnimate = options.m_92176_().m_90612_();

            // isDrawing copies the previous tick's isDrawn, which is set further down. On the
            // first main-hand tick isDrawing is false and isDrawn becomes true; on the second,
            // drawing starts and drawTick becomes 1.
            updateBooleanTag(nbtCompound, "isDrawing",nbtCompound.m_128471_("isDrawn"));

            //increment the current value
            if(nbtCompound.m_128471_("isDrawing") && nbtCompound.m_128451_("drawnTick") < DRAW_TICKS){
                // Fire is accepted once drawnTick reaches DRAW_TICKS, 20 ticks into drawing.
                drawTick++;
                nbtCompound.m_128405_("drawnTick", drawTick);
            }

            // Compares GeckoLib ids rather than stacks to tell whether this stack is the one in
            // the main hand.
            if (id == GeoItem.getId(((Player) entity).m_21205_())) {

                if (!nbtCompound.m_128471_("isDrawn")) {
                    nbtCompound.m_128379_("isDrawn", true);
                }

                if (nbtCompound.m_128471_("isDrawing") && canAnimate) {
                    handleDrawingState(nbtCompound, animationController);
                }

            } else if (GeoItem.getId(((Player) entity).m_21205_()) != id) {
                // Leaving the main hand clears the draw state and zeroes drawTick, so the next
                // draw starts again from 0.
                if (nbtCompound.m_128471_("isDrawn")) {
                    nbtCompound.m_128473_("isDrawn");
                    nbtCompound.m_128473_("drawnTick");
                    drawTick = 0;
                }
                animationController.tryTriggerAnimation("idle");
            }

            // With animation off, forces the controller back to idle every tick.
            if (animationController.getCurrentRawAnimation() != Animations.IDLE && !canAnimate) {
                animationController.tryTriggerAnimation("idle");
            }

            // An identity comparison, so only this exact stack object can fire.
            if (mainHandGun == stack) {
                if (KeyMappings.FIRE.m_90857_() && nbtCompound.m_128451_("drawnTick") >= DRAW_TICKS) {
                    // A value from 0 to 9 weights the swings: 0–3 right (40%), 4–7 left (40%), 8–9
                    // vertical (20%).
                    int rand = ((Player) entity).m_217043_().m_188503_(10);

                    FriendlyByteBuf bufA = PacketByteBufs.create();

                    // A new attack is refused while any swing animation is current, or, when
                    // animations are not played, while the attack countdown runs, so holding
                    // fire does not restart a swing partway through.
                    boolean canPlayAnim = canAnimate ? (animationController.getCurrentRawAnimation() != Animations.SWING_RIGHT
                            && animationController.getCurrentRawAnimation() != Animations.SWING_LEFT
                            && animationController.getCurrentRawAnimation() != Animations.SWING_VERTICAL) : nbtCompound.m_128451_("attackTick") == 0;

                    // All three cases share the same gate; if canPlayAnim is false the draw is
                    // discarded and nothing is sent.
                    switch (rand) {
                        case 0, 1, 2, 3 -> {
                            if (canPlayAnim) {
                                if (canAnimate) {
                                    animationController.tryTriggerAnimation("swing_right");
                                }
                                // Sends the swing length and id. The hit-tick check below depends
                                // on attackTick and attackID then holding these values.
                                ServerNetworkHandler.sendC2SSendGravityHammerAttack(bufA, ATTACK1_TICKS, ATTACK1);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GRAVITY_HAMMER_RIGHT_HIT);
                            }
                        }
                        case 4, 5, 6, 7 -> {
                            if (canPlayAnim) {
                                if (canAnimate) {
                                    animationController.tryTriggerAnimation("swing_left");
                                }
                                ServerNetworkHandler.sendC2SSendGravityHammerAttack(bufA, ATTACK2_TICKS, ATTACK2);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GRAVITY_HAMMER_LEFT_HIT);
                            }
                        }
                        case 8, 9 -> {
                            if (canPlayAnim) {
                                if (canAnimate) {
                                    animationController.tryTriggerAnimation("swing_vertical");
                                }
                                ServerNetworkHandler.sendC2SSendGravityHammerAttack(bufA, ATTACK3_TICKS, ATTACK3);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GRAVITY_HAMMER_VERTICAL_HIT);
                            }
                        }
                    }
                }
            }

            // If attackTick starts at the swing length, the damage request goes out 11 ticks in
            // for ATTACK1 (40→29), 12 for ATTACK2 (45→33) and 11 for ATTACK3 (35→24). With no
            // attack id no request is sent.
            if(mainHandGun == stack && !entity.m_5833_()) {
                // The countdown floors at 0, so -1 can never match and ATTACK_NONE never sends a
                // damage request.
                int hitTick = -1;
                switch (nbtCompound.m_128445_("attackID")) {
                    case ATTACK1 -> hitTick = 29;
                    case ATTACK2 -> hitTick = 33;
                    case ATTACK3 -> hitTick = 24;
                }

                if (nbtCompound.m_128451_("attackTick") == hitTick)
                    ServerNetworkHandler.sendC2SSendGravityHammerDamage();
            }
        }
    }

    /**
     * True writes the key; false removes it. A missing key reads as false, so both leave the same
     * readable value.
     */
    private void updateBooleanTag(CompoundTag nbt, String key, boolean value) {
        if (value) {
            nbt.m_128379_(key, true);
        } else {
            nbt.m_128473_(key);
        }
    }

    /**
     * Triggers the draw animation on each tick for as long as drawnTick is still below DRAW_TICKS.
     */
    private void handleDrawingState(CompoundTag nbt, AnimationController<GeoAnimatable> animationController) {
        if (nbt.m_128451_("drawnTick") < DRAW_TICKS) {
            animationController.tryTriggerAnimation("draw");
        }
    }

    /**
     * Only the vertical swing counts as a slam.
     */
    public boolean isSlamAttack(ItemStack stack) {
        return stack.m_41784_().m_128445_("attackID") == ATTACK3;
    }

    /**
     * Must be called while attackID still holds the swing, since the slam checks read it before
     * the reset at the end. A slam adds block tremble, screen shake and, unless performance mode
     * is on, a random bolt particle at the player.
     */
    public void attack(@NotNull Player player, ItemStack stack) {
        if(isSlamAttack(stack)) {
            BlockUtils.moveTrembleBlocks(player.m_9236_(),5,player,0.15,0.35,0.15,false);
            ScreenShakeUtils.ScreenShake(player.m_9236_(), player.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.25F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 1);

            if (player.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(
                        world,
                        true,
                        ParticleResourceRegistry.bolts.get(player.m_217043_().m_188503_(ParticleResourceRegistry.bolts.size())).clone().scale(0.25F).position(
                                player.m_20208_(0.25),
                                player.m_20186_() + 0.25,
                                player.m_20262_(0.25)
                        )
                );
            }
        }

        // Base multiplier: 3.5 for a slam, 3 otherwise.
        float extra = isSlamAttack(stack) ? 3.5F : 3F;

        // A slam halves the reach; with reach 6 the player's box grows by 3 on every side instead
        // of 6.
        float reach = isSlamAttack(stack) ? this.getEntityReach()/2 : this.getEntityReach();

        AABB boundingBox = player.m_20191_().m_82400_(reach);
        // Collects every entity in the box other than the player.
        List<Entity> entities = player.m_9236_().m_45933_(player, boundingBox);
        for (Entity entity : entities) {
            float damageFactor = 1;
            // Hits on a part are redirected to its parent, scaled by the inverse of the part's
            // factor; a factor of 2 halves the damage.
            if(entity instanceof AdvancedPartEntity<?> advancedPartEntity) {
                entity = advancedPartEntity.getParent();
                damageFactor = 1F/advancedPartEntity.getDamageFactor();
            }

            // Villagers, iron golems and players are skipped; non-living entities are skipped as
            // well.
            if (entity instanceof LivingEntity livingEntity && !(livingEntity instanceof Villager || livingEntity instanceof IronGolem || livingEntity instanceof Player)) {

                if (player.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn()) {
                    AAALevel.addParticle(
                            world,
                            true,
                            ParticleResourceRegistry.getWeaponSmoke().clone().scale(0.15F).position(
                                    livingEntity.m_20208_(0.25),
                                    livingEntity.m_20188_() - 0.1,
                                    livingEntity.m_20262_(0.25)
                            )
                    );
                }

                // Damage falls off as 1/dist. With damage 20, extra 3 and dist 2 the result is 30.
                // Under one block dist counts as 1, so that example tops out at 60.
                float dist = Math.max(1.0F, player.m_20270_(livingEntity));
                // With the effect present the scale is its m_19564_ value plus one, else 1. A
                // value of 1 doubles the damage, and 0 gives the same as no effect.
                float potionScale = player.m_21023_(MobEffects.f_19600_) ? Objects.requireNonNull(player.m_21124_(MobEffects.f_19600_)).m_19564_() + 1 : 1F;

                //Flood forms take extra damage.
                float entityExtra = extra;
                // Raises the multiplier by a quarter: 3 becomes 3.75 and 3.5 becomes 4.375.
                if(EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                    entityExtra *= 1.25F;
                }

                // Damage is base / dist × potionScale × entityExtra × damageFactor. With base 20,
                // dist 4, no effect, a plain swing on a flood form and no part, that is 5 × 3.75 =
                // 18.75.
                livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), (this.getDamage() * (1F/dist)) * potionScale * entityExtra * damageFactor);

                float knockbackFactor;

                // Side swings push with factor 3.5. Slams push with 9 and add STUNNED for 60
                // ticks.
                if(!isSlamAttack(stack)) {
                    knockbackFactor = 3.5F;
                }else {
                    knockbackFactor = 9;
                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.STUNNED.get(), 60, 0));
                }

                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundRegistry.GRAVITY_HAMMER_BLOW.get(), SoundSource.HOSTILE, 1.8F, 1.0F);
                livingEntity.f_20883_ = livingEntity.f_20885_;

                // The push direction is the player's m_146908_ angle plus 90 degrees, turned into
                // a horizontal unit vector by cos and sin and scaled by the knockback factor.
                float pushX = (float) Math.cos(Math.toRadians(player.m_146908_() + 90)) * knockbackFactor;
                float pushZ = (float) Math.sin(Math.toRadians(player.m_146908_() + 90)) * knockbackFactor;
                // The m_21051_ call must return an attribute or requireNonNull throws. Values up
                // to 3 give the full push; above that, the push is scaled by 1/(res + 0.1), so 4
                // gives about 0.24.
                float res = (float) (Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_());
                float resistance = res > 3 ? 1/(res+0.1f) : 1;

                // Each axis takes its own random float. Horizontal push also falls off with
                // 1/dist, and the lift reaches 0.2 on a side swing and about 0.51 on a slam,
                // before resistance.
                livingEntity.m_5997_(pushX * resistance * player.m_217043_().m_188501_() * 1.2 * (1F/dist),
                        0.2 * player.m_217043_().m_188501_() * resistance * (knockbackFactor/3.5F),
                        pushZ * player.m_217043_().m_188501_() * 1.2 * resistance * (1F/dist));
                livingEntity.f_19864_ = true;
            }
        }
        // Clearing the id ends the slam state, and the client's hit-tick check can no longer
        // match.
        stack.m_41784_().m_128344_("attackID", ATTACK_NONE);
    }

    /**
     * requireNonNull throws if BLUE yields no color value.
     */
    public int m_142159_(ItemStack pStack) {
        return Objects.requireNonNull(ChatFormatting.BLUE.m_126665_());
    }
    public boolean m_8120_(ItemStack pStack) {return false;}

    /**
     * Neither the enchanting table nor books can enchant this item.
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
        // The renderer is created on the first request and reused after that.
        consumer.accept(new IClientItemExtensions() {

            private GravityHammerRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null)
                    this.renderer = new GravityHammerRenderer();

                return this.renderer;
            }
        });
    }

    /**
     * Restores idle whenever no animation is set or the controller has stopped, as after a
     * play-once swing or draw ends. It always continues.
     */
    private PlayState predicate(final AnimationState<GravityHammerItem> event) {
        if((event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED)) {
            event.getController().tryTriggerAnimation("idle");
        }

        return PlayState.CONTINUE;
    }

    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    public AnimatableInstanceCache getAnimatableInstanceCache() {return this.animationCache;}

    @Override
    public double getTick(Object itemStack) {
        // Uses the global render tick and ignores the stack argument.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Trigger names must match the strings passed to tryTriggerAnimation and triggerAnim
        // elsewhere, and the last argument sets a one-tick transition.
        AnimationController<GravityHammerItem> controller = new AnimationController<>(this, "controller", 1,this::predicate)
                .triggerableAnim("idle", Animations.IDLE)
                .triggerableAnim("draw",Animations.DRAW)
                .triggerableAnim("swing_right",Animations.SWING_RIGHT)
                .triggerableAnim("swing_left",Animations.SWING_LEFT)
                .triggerableAnim("swing_vertical",Animations.SWING_VERTICAL);
        controller.setSoundKeyframeHandler(this::soundListener);
        controllers.add(controller);
    }

    /**
     * Maps keyframe sound names to the hammer sounds, played on the local player. Unknown names
     * are ignored, and with no local player nothing plays.
     */
    private void soundListener(SoundKeyframeEvent<GravityHammerItem> gravityHammerItemSoundKeyframeEvent) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if(player != null) {
            switch (gravityHammerItemSoundKeyframeEvent.getKeyframeData().getSound()) {

                case "draw" -> {
                    player.m_5496_(SoundRegistry.GRAVITY_HAMMER_READY.get(), 1.25F, 1f);
                }
                case "swing" -> {
                    player.m_5496_(SoundRegistry.GRAVITY_HAMMER_SWING.get(), 1.25F, 1f);
                }
                case "hit" -> {
                    player.m_5496_(SoundRegistry.GRAVITY_HAMMER_HIT.get(), 1.25F, 1f);
                }
            }
        }
    }

    public float getDamage() { return this.damage; }

    public float getEntityReach() { return this.reach; }

    public String getDesc() { return this.description; }

    /**
     * Idle loops, while the other four play once, so the predicate can return to idle when they
     * finish.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
        public static final RawAnimation DRAW = RawAnimation.begin().then("draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING_RIGHT = RawAnimation.begin().then("swing_right", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING_LEFT = RawAnimation.begin().then("swing_left", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING_VERTICAL = RawAnimation.begin().then("swing_vertical", Animation.LoopType.PLAY_ONCE);
    }

}
