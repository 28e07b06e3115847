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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.BloodbladeRenderer;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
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
 * One shared instance serves every stack, so per-stack state must live in the stack's NBT;
 * drawTick is a field and is shared by all stacks of this item.
 */
public class BloodbladeItem extends RenderedHandsItem implements GeoAnimatable, GeoItem
{
    /**
     * Config values are read once when the item is constructed; later config changes do not reach
     * an existing instance.
     */
    private final float energizerDamage = (float)(double)DawnOfTheFloodConfig.SERVER.energy_sword_damage.get();
    private final float energizerReach = (float)(double)DawnOfTheFloodConfig.SERVER.energy_sword_reach.get();
    private final String energizerDesc = "Bloodblades are energy swords " +
        "that possess red-colored plasma blades instead of blue-colored ones. In contrast with traditional " +
        "energy swords\u2014which often represent a Sangheili's martial prowess and honor\u2014the bloodblade " +
        "is more specifically seen as a symbol of fear, as the bloodblade arises when an energy sword is " +
        "sunk into the blood of hundreds of  enemies.";
    /**
     * Attack durations in ticks, sent to the server with the attack ID; 20 ticks is one second.
     */
    public static final int ATTACK1_TICKS = 20;
    public static final int ATTACK2_TICKS = 20;
    public static final int ATTACK3_TICKS = 20;
    public static final int DRAW_TICKS = 25;
    /**
     * Attack IDs stored as a byte under "attackID"; ATTACK3 is the push attack, ATTACK_NONE means
     * no attack pending.
     */
    public static final byte ATTACK_NONE = 0;
    public static final byte ATTACK1 = 1;
    public static final byte ATTACK2 = 2;
    public static final byte ATTACK3 = 3;
    private int drawTick = 0;
    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public BloodbladeItem(Properties properties)
    {
        // Stack size 1 keeps per-stack NBT such as the GeckoLib ID and attack ticks from being
        // shared by merged stacks.
        super(properties.m_41487_(1).setNoRepair().m_41497_(Rarity.RARE));
        // Registering as synced lets server-side triggerAnim calls reach clients for this
        // singleton item.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * Resets the attack countdown and clears the pending attack so a freshly crafted stack starts
     * idle.
     */
    private void setDefaultNBT(ItemStack stack)
    {
        final CompoundTag nbtCompound = stack.m_41784_();
        nbtCompound.m_128405_("attackTick", 0);
        nbtCompound.m_128344_("attackID", ATTACK_NONE);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player)
    {
        setDefaultNBT(stack);
        if(level instanceof ServerLevel)
        {
            // An ID is only assigned on the server; clients read it back from the synced NBT.
            long id = GeoItem.getOrAssignId(stack, (ServerLevel)level);
            triggerAnim(player, id, "controller", "idle.base");
        }
        super.m_7836_(stack, level, player);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced)
    {
        if(Screen.m_96638_())
        {
            tooltipComponents.add(Component.m_237115_("Damage: "+getDamage()).m_130940_(ChatFormatting.DARK_AQUA));
            tooltipComponents.add(Component.m_237115_("Entity Reach: "+getEntityReach()).m_130940_(ChatFormatting.DARK_AQUA));
            tooltipComponents.add(Component.m_237115_("Description: "+getDesc()).m_130940_(ChatFormatting.DARK_AQUA));
        } else tooltipComponents.add(Component.m_237115_("Press Shift to see stats").m_130940_(ChatFormatting.DARK_AQUA));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected)
    {
        CompoundTag nbtCompound = stack.m_41784_();
        // Assumes the holder is a Player; any other entity carrying this stack would fail this
        // cast.
        ItemStack mainHandGun = ((Player)entity).m_21205_();

        // Tag type 99 matches any numeric tag, so an ID stored as long or int counts as present
        // and is not reassigned.
        if(!nbtCompound.m_128425_("GeckoLibID", 99))
        {
            if(world instanceof ServerLevel)
                nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel)world));
        }

        // Counts attackTick down once per inventory tick and stops at 0, so it never goes
        // negative.
        if(nbtCompound.m_128451_("attackTick") > 0)
            nbtCompound.m_128405_("attackTick", nbtCompound.m_128451_("attackTick")-1);

        long id = GeoItem.getId(stack);
        AnimationController<GeoAnimatable> animationController = (AnimationController<GeoAnimatable>)getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller");

        if(world.f_46443_)
        {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            boolean canAnimate = options.m_92176_().m_90612_();

            // isDrawing mirrors isDrawn from the previous tick, so the draw count starts one tick
            // after the sword becomes the main-hand item.
            updateBooleanTag(nbtCompound, "isDrawing", nbtCompound.m_128471_("isDrawn"));

            // drawTick caps at DRAW_TICKS (25); once reached, the draw animation stops being
            // triggered and firing is allowed.
            if(nbtCompound.m_128471_("isDrawing") && nbtCompound.m_128451_("drawnTick") < DRAW_TICKS)
            {
                drawTick++;
                nbtCompound.m_128405_("drawnTick", drawTick);
            }

            // Update state based on equipment and animation
            if(id == GeoItem.getId(((Player)entity).m_21205_()))
            {
                // Matching the GeckoLib ID rather than the stack reference tells whether this
                // exact stack is in the main hand.
                if(!nbtCompound.m_128471_("isDrawn"))
                    nbtCompound.m_128379_("isDrawn", true);
                if(nbtCompound.m_128471_("isDrawing") && canAnimate)
                    handleDrawingState(nbtCompound, animationController);
            } else if (GeoItem.getId(((Player)entity).m_21205_()) != id)
            {
                if(nbtCompound.m_128471_("isDrawn"))
                {
                    // Putting the sword away clears draw progress, so the next draw runs the full
                    // 25 ticks again.
                    nbtCompound.m_128473_("isDrawn");
                    nbtCompound.m_128473_("drawnTick");
                    drawTick = 0;
                }
                animationController.tryTriggerAnimation("idle.base");
            }

            // When the client setting read into canAnimate is off, the controller is forced back
            // to the idle pose so no swing or draw animation lingers.
            if(animationController.getCurrentRawAnimation() != Animations.IDLE_BASE && !canAnimate)
                animationController.tryTriggerAnimation("idle.base");

            // Trigger different attacks based on random input
            if(mainHandGun == stack && KeyMappings.FIRE.m_90857_() && nbtCompound.m_128451_("drawnTick") >= DRAW_TICKS)
            {
                // Generate a random number to determine the attack type
                int rand = ((Player)entity).m_217043_().m_188503_(10);

                FriendlyByteBuf bufA = PacketByteBufs.create();
                // A new attack is ignored while any swing animation is current, or, when animations
                // are not played, while the attack countdown runs, so holding fire cannot restart a
                // swing mid-play.
                boolean canPlayAnim = canAnimate ? (animationController.getCurrentRawAnimation() != Animations.SWING1
                    && animationController.getCurrentRawAnimation() != Animations.SWING2
                    && animationController.getCurrentRawAnimation() != Animations.SWING3) : nbtCompound.m_128451_("attackTick") == 0;

                switch(rand)
                {
                    case 0: case 1: case 2: case 3:
                    // Call sendC2SSendBloodbladeAttack with ATTACK1_TICKS and ATTACK1
                    if(canPlayAnim)
                    {
                        if(canAnimate)
                            animationController.tryTriggerAnimation("swing1");
                        ServerNetworkHandler.sendC2SSendBloodbladeAttack(bufA, ATTACK1_TICKS, ATTACK1);
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player)entity, AnimationAbilityHandler.ENERGY_SWORD_SWING1);
                    }
                    break;

                    case 4: case 5: case 6: case 7:
                    // Call sendC2SSendBloodbladeAttack with ATTACK2_TICKS and ATTACK2
                    if(canPlayAnim)
                    {
                        if(canAnimate)
                            animationController.tryTriggerAnimation("swing2");
                        ServerNetworkHandler.sendC2SSendBloodbladeAttack(bufA, ATTACK2_TICKS, ATTACK2);
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player)entity, AnimationAbilityHandler.ENERGY_SWORD_SWING2);
                    }
                    break;

                    case 8: case 9:
                    // Call sendC2SSendBloodbladeAttack with ATTACK3_TICKS and ATTACK3
                    if(canPlayAnim)
                    {
                        if(canAnimate)
                            animationController.tryTriggerAnimation("swing3");
                        ServerNetworkHandler.sendC2SSendBloodbladeAttack(bufA, ATTACK3_TICKS, ATTACK3);
                        AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player)entity, AnimationAbilityHandler.ENERGY_SWORD_SWING3);
                    }
                    break;
                }
            }

            if(mainHandGun == stack && !entity.m_5833_())
            {
                // The damage request goes out once, when the countdown reaches the hit frame: tick
                // 15 for the push attack, 13 otherwise. With 20-tick attacks that is 5 or 7 ticks
                // after the swing starts. With no attack id no request is sent.
                int hitTick = nbtCompound.m_128445_("attackID") == ATTACK_NONE ? -1 : isPushAttack(stack) ? 15 : 13;
                if(nbtCompound.m_128451_("attackTick") == hitTick)
                    ServerNetworkHandler.sendC2SSendBloodbladeDamage();
            }
        }
    }

    /**
     * A false flag is stored by removing the key, since a missing boolean tag reads as false.
     */
    private void updateBooleanTag(CompoundTag nbt, String key, boolean value)
    {
        if(value)
            nbt.m_128379_(key, true);
        else nbt.m_128473_(key);
    }

    private void handleDrawingState(CompoundTag nbt, AnimationController<GeoAnimatable> animationController)
    {
        if(nbt.m_128451_("drawnTick") < DRAW_TICKS)
        {
            animationController.tryTriggerAnimation("draw");
        }
    }

    // Check if this is a 'push attack' or not
    public boolean isPushAttack(ItemStack stack)
    {
        return stack.m_41784_().m_128445_("attackID") == ATTACK3;
    }

    /**
     * Runs on the side that holds the level used for damage; the stored attack ID decides push
     * versus normal and is cleared at the end.
     */
    public void attack(final @NotNull Player player, ItemStack stack)
    {
        // Play the bloodblade attack sound
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.ENERGY_SWORD_SWING.get(), SoundSource.PLAYERS, 1.2F, 1.0F);

        // Get the attack damage multiplier of the attack
        float extra = isPushAttack(stack) ? 3.5F : 3;

        // Calculate a bounding box centered on the player that reaches out in each direction by the reach
        float reach = isPushAttack(stack) ? (getEntityReach()/2f) : getEntityReach();
        // The push attack searches only half the reach but hits harder (3.5 against 3).
        AABB boundingBox = player.m_20191_().m_82400_(reach);

        // Retrieve a list of entities (base class) that are within the bounding box of the player
        List<Entity> entities = player.m_9236_().m_45933_(player, boundingBox);

        // Damage factor
        float damageFactor = 1;

        // Loop through the list of entities
        for(Entity entity : entities)
        {
            damageFactor = 1;
            // Check if the entity is a part of the parent
            if(entity instanceof AdvancedPartEntity<?> advancedPartEntity)
            {
                // Hits on a part entity are redirected to its parent, scaled by the inverse of the
                // part's damage factor. damageFactor is reset for each entity in the sweep.
                entity = advancedPartEntity.getParent();
                damageFactor = 1f/advancedPartEntity.getDamageFactor();
            }

            // If the entity is living and is not a villager, iron golem or player
            if(entity instanceof LivingEntity livingEntity && !(livingEntity instanceof Villager || livingEntity instanceof IronGolem || livingEntity instanceof Player))
            {
                // Spawn in particles for the bloodblade
                if(player.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn())
                    AAALevel.addParticle(world, true, ParticleResourceRegistry.getWeaponSmoke().clone().scale(0.15f).position(livingEntity.m_20208_(0.25D), livingEntity.m_20188_() - 0.1D, livingEntity.m_20262_(0.25D)));

                // One in five chance to instantly kill a flood form with at most 100 max health
                if(livingEntity.m_217043_().m_188503_(5) == 0 && EntityRegistry.FLOOD_FORMS.contains(livingEntity) && livingEntity.m_21233_() <= 100f)
                    livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), Float.MAX_VALUE);

                // Get the distance between the player and the target entity, at least one block
                float dist = Math.max(1.0F, player.m_20270_(livingEntity));

                // Get the strength effect's level as a multiplier
                float f = player.m_21023_(MobEffects.f_19600_) ? Objects.requireNonNull(player.m_21124_(MobEffects.f_19600_)).m_19564_() + 1 : 1.0F;

                // If the entity is a part of the flood
                float targetExtra = extra;
                if(EntityRegistry.FLOOD_FORMS.contains(livingEntity))
                    targetExtra *= 1.25f; // Increase the bloodblade damage for them

                // Call the hurt method on the target entity with the damage source, and the bloodblade's attack damage
                livingEntity.m_6469_(livingEntity.m_269291_().m_269075_(player), getDamage() * (1f/dist) * f * targetExtra * damageFactor);

                // Play the sound for damage the for the entities that can be damaged ONLY
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.HOSTILE, 1, 1);

                // Align the body rotation with the head rotation
                livingEntity.f_20883_ = livingEntity.f_20885_;

                // Calculate the length of the distance the entities will fly (randomly as well)
                float f1 = (float)(Math.cos(Math.toRadians(player.m_146908_() + 90f)) * 2);
                // Offsetting the yaw by 90 degrees turns the yaw into a direction vector of length
                // 2 that the knockback is scaled by.
                float f2 = (float)(Math.sin(Math.toRadians(player.m_146908_() + 90f)) * 2);

                // So players can have the KB resistance stat and we can take that into account
                float res = (float)Objects.requireNonNull(livingEntity.m_21051_(Attributes.f_22278_)).m_22115_();
                // Knockback resistance above 3 divides knockback by roughly that value; e.g. res 4
                // gives 1/4.1 ≈ 0.24. At 3 or below there is no reduction.
                float resistance = res > 3.0f ? 1.0f/(res + 0.1f) : 1.0f;

                // This is the actual knockback action with the distance applied to it and a default height
                livingEntity.m_5997_(f1 * resistance * player.m_217043_().m_188501_() * 1.2 * (1f/dist), 0.2D * player.m_217043_().m_188501_() * resistance, f2 * player.m_217043_().m_188501_() * 1.2 * resistance * (1f/dist));

                // Fire is set on the touched target
                livingEntity.m_20254_(5);

                // Apply bleeding to the target
                livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 300, 1));

                // Set the velocity update to true
                livingEntity.f_19864_ = true;

                // If the entity is a body entity, then vanish it
                if(livingEntity instanceof BodyEntity bodyEntity)
                {
                    // Body entities are both vanished and discarded, so they leave the world after
                    // one hit.
                    bodyEntity.vanish();
                    bodyEntity.m_146870_();
                }
            }
        }

        // Lunge the player forward on a push attack
        if(isPushAttack(stack))
        {
            // Fixed scale factor for the lunge
            float partialTicks = 0.99f;
            // 0.99 squared gives 0.9801, used as the lunge scale and as the reference value below.
            partialTicks *= partialTicks;

            // Divide the player's tick count by 100, capped at 1, then subtract it from 1
            float f = Math.min(player.f_19797_ / 100f, 1f);
            // f is 1 minus tickCount/100, so it falls to 0 after 100 ticks of the player's life
            // and stays there.
            f = 1 - f;

            // Dampen large values
            if(f > partialTicks * 10.0F)
                f /= 4.0F;

            // One minus the distance between the scale factor and the value
            float newCount = 1.0F - Mth.m_14154_(partialTicks - f);

            // x movement vector
            double angleX = player.m_20154_().f_82479_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 1;
            // y movement vector
            double angleY = player.m_20154_().f_82480_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 2;
            // z movement vector
            double angleZ = player.m_20154_().f_82481_ + player.m_217043_().m_188500_() / (partialTicks + newCount) / 2;

            // Combine the motion forces into a Vec3
            Vec3 newAngle = new Vec3(angleX, angleY, angleZ);

            // Stop the player in their tracks then add the impulse motion
            player.m_20256_(newAngle.m_82490_(partialTicks));

            // Mark the velocity for syncing
            player.f_19864_ = true;
        }

        // Update the NBT reference
        stack.m_41784_().m_128344_("attackID", ATTACK_NONE);
    }

    @Override
    public int m_142159_(ItemStack stack)
    {
        // The durability bar uses the dark red formatting colour; the formatting entry is expected
        // to carry a colour.
        return Objects.requireNonNull(ChatFormatting.DARK_RED.m_126665_());
    }

    @Override
    public boolean m_8120_(ItemStack stack)
    {
        // Always false, so the item cannot be enchanted by any means covered here, together with
        // the two overrides below.
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment)
    {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book)
    {
        return false;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new IClientItemExtensions()
        {
            private BloodbladeRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                // The renderer is created lazily on first use, which keeps its construction to the
                // client render path.
                if(renderer == null)
                    renderer = new BloodbladeRenderer();
                return renderer;
            }
        });
    }

    private PlayState predicate(AnimationState<BloodbladeItem> event)
    {
        // Check if the controller has no animation or is stopped
        if(event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED)
        {
            // Trigger the idle base animation if there isn't already one playing
            event.getController().tryTriggerAnimation("idle.base");
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.animationCache;
    }

    @Override
    public double getTick(Object itemStack)
    {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        // Trigger names must match those used in tryTriggerAnimation and triggerAnim; an
        // unregistered name plays nothing.
        AnimationController<BloodbladeItem> controller = new AnimationController<>(this, "controller", 1, this::predicate)
            .triggerableAnim("idle.noBase", Animations.IDLE_NOBASE)
            .triggerableAnim("idle.base", Animations.IDLE_BASE)

            .triggerableAnim("draw", Animations.DRAW)
            .triggerableAnim("swing1", Animations.SWING1)
            .triggerableAnim("swing2", Animations.SWING2)
            .triggerableAnim("swing3", Animations.SWING3);

        controller.setSoundKeyframeHandler(this::soundListener);
        controllers.add(controller);
    }

    public static class Animations
    {
        public static final RawAnimation IDLE_NOBASE = RawAnimation.begin().thenLoop("idle.noBase");
        public static final RawAnimation IDLE_BASE = RawAnimation.begin().thenLoop("idle.base");
        public static final RawAnimation DRAW = RawAnimation.begin().then("draw", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING1 = RawAnimation.begin().then("swing1", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING2 = RawAnimation.begin().then("swing2", Animation.LoopType.PLAY_ONCE);
        public static final RawAnimation SWING3 = RawAnimation.begin().then("swing3", Animation.LoopType.PLAY_ONCE);
    }

    private void soundListener(SoundKeyframeEvent<BloodbladeItem> bloodbladeItemSoundKeyframeEvent)
    {
        // Sound keyframes play only for the local client player, so they are heard locally only.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if(player != null)
        {
            // Keyframe sound names not listed here are ignored.
            switch(bloodbladeItemSoundKeyframeEvent.getKeyframeData().getSound())
            {
                case "draw" ->
                {
                    player.m_5496_(SoundRegistry.ENERGY_SWORD_READY.get(), 1, 1);
                }

                case "swing" ->
                {
                    player.m_5496_(SoundRegistry.ENERGY_SWORD_SWING.get(), 1.25f, 1);
                }
            }
        }
    }

    public float getDamage()
    {
        return energizerDamage;
    }

    public float getEntityReach()
    {
        return energizerReach;
    }

    public String getDesc()
    {
        return energizerDesc;
    }
}
