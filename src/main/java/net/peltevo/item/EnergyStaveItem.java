/*
 * Runs a melee stave item whose state lives in each stack's compound tag: on the client, each
 * inventory tick counts a draw of DRAW_TICKS ticks, then, while FIRE is held, picks one of three
 * swings at random, plays its animation and sends the attack to the server through
 * ServerNetworkHandler. The client then counts the stack's attackTick down and, at fixed ticks per
 * swing, sends a damage request. attack resolves one such hit against the entity in reach and
 * clears attackID when the swing is over. GeckoLib animations are keyed by the stack's GeckoLibID,
 * and the controller falls back to idle whenever a one-shot animation ends.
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
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.EnergyStaveRenderer;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.KeyMappings;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.TraceTool;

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

public class EnergyStaveItem extends RenderedHandsItem implements GeoAnimatable, GeoItem {
    /**
     * Read from the server config once, when the item is constructed, so a later config change
     * does not alter this instance.
     */
    private final float damage = DawnOfTheFloodConfig.SERVER.energy_stave_damage.get().floatValue();

    private final String description = "The energy stave, also known as the energy pike, is a Covenant " +
            "melee weapon, consisting of a long metal staff and a bladed tip with a series of " +
            "glowing panels. Different variants of the energy stave are used for both practical " +
            "and ceremonial purposes.";
    /**
     * Lengths, in ticks, of each swing and of the draw; the damage frames in inventory ticks are
     * counted relative to these.
     */
    public static final int ATTACK1_TICKS = 15;
    public static final int ATTACK2_TICKS = 25;
    public static final int ATTACK3_TICKS = 20;
    public static final int DRAW_TICKS = 20;
    /**
     * Values stored in the "attackID" byte tag; ATTACK_NONE means no swing is awaiting damage.
     */
    public static final byte ATTACK_NONE = 0;
    public static final byte ATTACK1 = 1;
    public static final byte ATTACK2 = 2;
    public static final byte ATTACK3 = 3;
    /**
     * Held on the item object rather than the stack; each counted tick is copied into the stack's
     * "drawnTick" tag, and it is reset to 0 when the stack leaves the main hand.
     */
    private int drawTick = 0;
    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Registration as a synced animatable is what lets the server-side triggerAnim calls reach
     * clients.
     */
    public EnergyStaveItem(Item.Properties properties) {
        super(properties.m_41487_(1).setNoRepair().m_41497_(Rarity.RARE));
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * Puts the stack's three attack tags back to their starting values: no countdown, no current
     * attack and ammoUsage 100.
     */
    private void setDefaultNBT(ItemStack stack){
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("attackTick",0);
        nbtCompound.m_128405_("ammoUsage",100);
        nbtCompound.m_128344_("attackID",ATTACK_NONE);
    }

    @Override
    public void m_7836_(ItemStack stack, Level world, Player player) {
        // Tags are set before the idle trigger so the stack starts with no pending attack
        // whichever side runs this.
        setDefaultNBT(stack);

        // Only the server may assign a GeckoLib id, so the idle trigger is sent from there.
        if (world instanceof ServerLevel){
            long id = GeoItem.getOrAssignId(stack, ((ServerLevel) world));
            triggerAnim(player, id, "controller", "idle");
        }

        super.m_7836_(stack, world, player);
    }


    /*  NBT USAGE
    * attackTick (int): Ticks left in the current attack, used to time its damage.
    * ammoUsage (int): Set to 100 by default.
    * attackID (byte): Used for tracking which attack is used.
    * isDrawn(boolean): Used for checking if the item is drawn
    * isDrawing(boolean): Mirrors isDrawn while the draw is counted
    * drawnTick(int): Ticks spent drawing; attacks need DRAW_TICKS
    * */


    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level world, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // When this check passes the damage and description are listed; otherwise only the hint
        // line is added.
        if (Screen.m_96638_()){
            tooltipComponents.add(Component.m_237115_("Damage: " + this.getDamage()).m_130940_(ChatFormatting.DARK_AQUA));
            tooltipComponents.add(Component.m_237115_("Description: "+ this.getDesc()).m_130940_(ChatFormatting.DARK_AQUA));
        } else {
            tooltipComponents.add(Component.m_237115_("Press Shift to see stats").m_130940_(ChatFormatting.DARK_AQUA));
        }
        super.m_7373_(itemStack, world, tooltipComponents, isAdvanced);
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slotId, boolean selected) {
        // The cast needs the holder to be a Player; any other holder throws ClassCastException
        // here.
        Player player = (Player) entity;
        CompoundTag nbtCompound = stack.m_41784_();
        ItemStack mainHandStack = player.m_21205_();

        // 99 matches any numeric tag type
        if (!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel)
        {
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel) world));
        }
        // Count down the current attack
        if (nbtCompound.m_128451_("attackTick") > 0)
            nbtCompound.m_128405_("attackTick", nbtCompound.m_128451_("attackTick") - 1);

        // The controller is looked up by this stack's id, so each stack animates on its own
        // manager.
        long id = GeoItem.getId(stack);
        AnimationController<?> animationController = getAnimatableInstanceCache()
                .getManagerForId(id).getAnimationControllers().get("controller");

        // Client-side only
        if (world.f_46443_) {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            // Animations only play in first person
            boolean canAnimate = options.m_92176_().m_90612_();
            // A false value removes the tag instead of storing false, keeping the compound small.
            updateBooleanTag(nbtCompound, "isDrawing", nbtCompound.m_128471_("isDrawn"));
            // Count draw ticks while the weapon is being drawn
            if (nbtCompound.m_128471_("isDrawing") && nbtCompound.m_128451_("drawnTick") < DRAW_TICKS) {
                drawTick++;
                nbtCompound.m_128405_("drawnTick", drawTick);
            }
            // Set current weapon to drawn state. This also checks if the player isn't holding the item anymore to remove animations.
            if (GeoItem.getId(stack) == GeoItem.getId(player.m_21205_())) {
                if (!nbtCompound.m_128471_("isDrawn")) nbtCompound.m_128379_("isDrawn", true);
                if (nbtCompound.m_128471_("isDrawing") && canAnimate) {
                    handleDrawingState(nbtCompound, animationController);
                }
            } else if (GeoItem.getId(player.m_21205_()) != id){
                if (nbtCompound.m_128471_("isDrawn")){
                    nbtCompound.m_128473_("isDrawn");
                    nbtCompound.m_128473_("drawnTick");
                    drawTick = 0;
                }
                animationController.tryTriggerAnimation("idle");
            }

            // Outside first person any running animation is replaced by idle so no swing lingers.
            if (animationController.getCurrentRawAnimation() != Animations.IDLE && !canAnimate)
                animationController.tryTriggerAnimation("idle");

            // Attacks need the stave in the main hand, FIRE held and the draw finished.
            if (mainHandStack == stack)
                if (KeyMappings.FIRE.m_90857_() && nbtCompound.m_128451_("drawnTick") >= DRAW_TICKS) {
                    // A draw from 0 to 9 selects the swing: 0 to 4 give swing1 (five in ten), 6
                    // and 7 give swing2 (two in ten), and 5, 8 and 9 give swing3 (three in ten).
                    int rand = player.m_217043_().m_188503_(10);
                    FriendlyByteBuf buffer = PacketByteBufs.create();
                    // While any swing is current, or, when animations are not played, while the
                    // attack countdown runs, holding FIRE sends nothing, so one key hold cannot
                    // queue a new attack every tick.
                    boolean canPlayAnim = canAnimate ? (animationController.getCurrentRawAnimation() != Animations.SWING1
                            && animationController.getCurrentRawAnimation() != Animations.SWING2
                            && animationController.getCurrentRawAnimation() != Animations.SWING3) : nbtCompound.m_128451_("attackTick") == 0;
                    player.m_217043_().m_188499_();
                    switch (rand) {
                        // Each case sends the swing's length and ID together, so the damage ticks
                        // checked below line up with the chosen swing.
                        case 5, 8, 9: {
                            if (canPlayAnim) {
                                if (canAnimate) animationController.tryTriggerAnimation("swing3");
                                ServerNetworkHandler.sendC2SSendEnergyStaveAttack(buffer, EnergyStaveItem.ATTACK3_TICKS, ATTACK3);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.ENERGY_STAVE_SWEEP_HIT);
                            }
                            break;
                        }
                        case 6, 7: {
                            if (canPlayAnim) {
                                if (canAnimate) animationController.tryTriggerAnimation("swing2");
                                ServerNetworkHandler.sendC2SSendEnergyStaveAttack(buffer, EnergyStaveItem.ATTACK2_TICKS, ATTACK2);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.ENERGY_STAVE_DOUBLE_HIT);
                            }
                            break;
                        }
                        case 0, 1, 2, 3, 4: {
                            if (canPlayAnim) {
                                if (canAnimate) animationController.tryTriggerAnimation("swing1");
                                ServerNetworkHandler.sendC2SSendEnergyStaveAttack(buffer, EnergyStaveItem.ATTACK1_TICKS, ATTACK1);
                                AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player, AnimationAbilityHandler.ENERGY_STAVE_SINGULAR_HIT);
                            }
                            break;
                        }
                    }
                }

            // Damage requests are sent only from the holder's main hand and never in spectator
            // mode.
            if (mainHandStack == stack && !entity.m_5833_()) {
                // Each check matches a single value of attackTick, so a swing sends at most one
                // request per frame even though this runs every tick.
                switch (nbtCompound.m_128445_("attackID")) {
                    case ATTACK1 -> {
                        // Integer division makes 15 / 2 equal 7, so the single hit lands on tick 7
                        // of 15.
                        if (nbtCompound.m_128451_("attackTick") == (ATTACK1_TICKS / 2))
                            ServerNetworkHandler.sendC2SSendEnergyStaveDamage();
                    }
                    case ATTACK2 -> { // Two damage frames for the double swing
                        // Hits land at attackTick 14 (25 - 11) and then at 7, which is why attack
                        // keeps attackID while attackTick is above 7.
                        if (nbtCompound.m_128451_("attackTick") == 7 || nbtCompound.m_128451_("attackTick") == (ATTACK2_TICKS - 11))
                            ServerNetworkHandler.sendC2SSendEnergyStaveDamage();
                    }
                    case ATTACK3 -> {
                        // The overhead swing lands once, at attackTick 14 of 20.
                        if (nbtCompound.m_128451_("attackTick") == (ATTACK3_TICKS - 6))
                            ServerNetworkHandler.sendC2SSendEnergyStaveDamage();
                    }
                }
            }
        }
    }

    /**
     * Stores true as a tag and removes the tag for false, so a missing tag and false read the
     * same.
     */
    private void updateBooleanTag(CompoundTag nbtCompound, String tagName, boolean value) {
        if (value) {
            nbtCompound.m_128379_(tagName, true);
        } else {
            nbtCompound.m_128473_(tagName);
        }
    }

    /**
     * Triggers the draw only while fewer than DRAW_TICKS have been counted; the caller also
     * requires isDrawing and first person.
     */
    private void handleDrawingState(CompoundTag nbtCompound, AnimationController<?> animationController) {
        if (nbtCompound.m_128451_("drawnTick") < EnergyStaveItem.DRAW_TICKS) {
            animationController.tryTriggerAnimation("draw");
        }
    }


    /**
     * Tells the attack logic whether the stack is in the two-hit swing, which changes both the
     * damage multiplier and when attackID is cleared.
     */
    public boolean isDoubleAttack(ItemStack stack){
        return stack.m_41784_().m_128445_("attackID") == ATTACK2;
    }

    public void attack(@NotNull Player player, ItemStack stack) {

        // Searches 1.25 blocks beyond the player's usual reach for the entity to hit.
        Entity lookingEntity = TraceTool.findMeleeEntity(player, player.getEntityReach() + 1.25);
        float damageFactor = 1.0F;
        // A hit on a part is moved to its parent entity; a part factor of 2, for example, gives
        // damageFactor 0.5 and half damage.
        if (lookingEntity instanceof AdvancedPartEntity<?> advancedPartEntity) {
            lookingEntity = advancedPartEntity.getParent();
            damageFactor = 1.0F / advancedPartEntity.getDamageFactor(); // Used for scaling damage when aiming at parts
        }

        // Apply damage and knockback.
        if (lookingEntity != null) {
            // Only living entities other than villagers, iron golems and players take damage or
            // knockback; a miss still reaches the attackID reset below.
            if (lookingEntity instanceof LivingEntity livingEntity &&
                    !(livingEntity instanceof Villager || livingEntity instanceof IronGolem || livingEntity instanceof Player)) { // Ignore villagers, iron golems and players

                // Each hit of the double swing uses multiplier 2, while a single hit uses 3.
                float extra = isDoubleAttack(stack)
                        ? 2.0F
                        : 3.0F;

                // The smoke effect is added only on the server and is skipped when performance
                // mode is on.
                if (player.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn())
                    AAALevel.addParticle(world, true, ParticleResourceRegistry.getWeaponSmoke().clone().scale(0.15f)
                            .position(livingEntity.m_20208_(0.25), livingEntity.m_20188_() - 0.1, livingEntity.m_20262_(0.25))
                    );

                // Distance is floored at 1 so the 1 / dist falloff can never exceed 1 or divide by
                // zero.
                float dist = Math.max(1.0F, player.m_20270_(livingEntity));
                // With the effect active the multiplier is its amplifier plus one, so amplifier 1
                // doubles the hit; without it the multiplier is 1.
                float effectMultiplier = player.m_21023_(MobEffects.f_19600_)
                        ? Objects.requireNonNull(player.m_21124_(MobEffects.f_19600_)).m_19564_() + 1
                        : 1.0f;
                // Flood forms raise the multiplier by a quarter: 3 becomes 3.75 and 2 becomes 2.5.
                if (EntityRegistry.FLOOD_FORMS.contains(livingEntity))
                    extra *= 1.25F;

                // Damage falls off with distance. For example, damage 10 at distance 2 with extra
                // 3, no strength and no part gives 10 * 0.5 * 3 = 15. Under one block dist counts
                // as 1.
                livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), getDamage() * (1.0F / dist) * effectMultiplier * extra * damageFactor);

                // The hit sound plays at the target's position in the hostile category, at volume
                // 1 and pitch 1.
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundRegistry.ENERGY_STAVE_HIT.get(), SoundSource.HOSTILE, 1, 1);

                // Align the body with the head
                livingEntity.f_20883_ = livingEntity.f_20885_;

                // The push points along the player's yaw turned 90 degrees and scaled by 2 on each
                // horizontal axis.
                float knockbackX = (float) Math.cos(Math.toRadians(player.m_146908_() + 90.0F)) * 2F;
                float knockbackZ = (float) Math.sin(Math.toRadians(player.m_146908_() + 90.0F)) * 2F;
                // requireNonNull throws if the target lacks this attribute; values up to 3 leave
                // the push unscaled.
                float res = (float) Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_();
                // Above 3 the push shrinks sharply: a value of 4 gives 1 / 4.1, about 0.24.
                float resistance = res > 3F ? 1F / (res + 0.1f) : 1.0f;

                // Each axis gets a fresh random factor; the horizontal push falls off with
                // distance, while the upward part of at most 0.2 does not.
                livingEntity.m_5997_(knockbackX * resistance * player.m_217043_().m_188501_() * 1.2 * (1.0F / dist),
                        0.2 * player.m_217043_().m_188501_() * resistance,
                        knockbackZ * player.m_217043_().m_188501_() * 1.2 *  resistance * (1.0F / dist)
                );
                livingEntity.f_19864_ = true;
            }
        }

        // Reset the attack, unless the double attack's second swing is still pending
        if (!(isDoubleAttack(stack) && stack.m_41784_().m_128451_("attackTick") > 7)) {
            stack.m_41784_().m_128344_("attackID", ATTACK_NONE);
        }
    }

    @Override
    public int m_142159_(ItemStack pStack) {
        // Returns the colour value of the aqua formatting code; requireNonNull throws if that
        // formatting carries none.
        return Objects.requireNonNull(ChatFormatting.AQUA.m_126665_());
    }

    @Override
    public boolean m_8120_(ItemStack pStack) {
        // Always false, as are the two enchanting checks below.
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }
    @Override
    public boolean isBookEnchantable(ItemStack pStack, ItemStack pBook) {
        return false;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {

        // The renderer is created on first request and reused afterwards.
        consumer.accept(new IClientItemExtensions() {

            private EnergyStaveRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null)
                    this.renderer = new EnergyStaveRenderer();

                return this.renderer;
            }
        });
    }

    /**
     * Puts the controller back on idle whenever nothing is playing or the last one-shot animation
     * has stopped, so each swing and draw returns to idle by itself.
     */
    private PlayState predicate(AnimationState<EnergyStaveItem> event) {
        if ((event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED))
            event.getController().tryTriggerAnimation("idle");
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    @Override
    public double getTick(Object o) {
        // Uses the global render tick for every stack, so the object passed in is ignored.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 1 is the transition length in ticks; the trigger names registered here are the
        // strings used with tryTriggerAnimation in this class.
        AnimationController<EnergyStaveItem> controller = new AnimationController<>(this, "controller", 1, this::predicate)
                .triggerableAnim("idle", Animations.IDLE)
                .triggerableAnim("draw", Animations.DRAW)
                .triggerableAnim("swing1", Animations.SWING1)
                .triggerableAnim("swing2", Animations.SWING2)
                .triggerableAnim("swing3", Animations.SWING3);
        controller.setSoundKeyframeHandler(this::soundListener);
        controllers.add(controller);
    }

    /**
     * Plays keyframe sounds only to the local player; sound names other than the two listed are
     * ignored.
     */
    private void soundListener(SoundKeyframeEvent<EnergyStaveItem> event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            switch (event.getKeyframeData().getSound()) {
                case "energy_stave_draw" -> player.m_5496_(SoundRegistry.ENERGY_STAVE_DRAW.get(), 1, 1);
                // The swing sound plays at volume 1.25, louder than the draw.
                case "energy_stave_swing" -> player.m_5496_(SoundRegistry.ENERGY_STAVE_SWING.get(), 1.25f, 1);
            }
        }
    }

    /**
     * Idle loops without end; the draw and the three swings play once and then stop, which lets
     * predicate return to idle.
     */
    public static class Animations {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
        public static final RawAnimation DRAW = RawAnimation.begin().then("draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING1 = RawAnimation.begin().then("swing1", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING2 = RawAnimation.begin().then("swing2", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING3 = RawAnimation.begin().then("swing3", Animation.LoopType.PLAY_ONCE);

    }

    public float getDamage() {
        return damage;
    }

    public String getDesc() {
        return description;
    }
}
