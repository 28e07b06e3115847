/*
 * Drives a throwable grenade item whose throw is timed on the client and carried out on the server
 * through packets. Crafting resets the stack's "throwTick" tag, and each inventory tick counts
 * that tag down toward zero. On the client, the fire key starts the "throw_baked" animation and
 * sends the countdown length to the server. Twenty ticks into the countdown, the client asks the
 * server to spawn the grenade, and the server can then call throwGrenade. Animation triggers by
 * name all go through the single "grenade_controller" set up in registerControllers.
 */
package net.peltevo.item;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.FragmentGrenadeItemRenderer;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.custom.special.FragmentGrenadeEntity;
import net.peltevo.network.ServerNetworkHandler;
import net.peltevo.util.KeyMappings;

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
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtils;

public class FragmentGrenadeItem extends RenderedHandsItem implements GeoAnimatable, GeoItem
{
    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Length of one throw countdown in ticks; the spawn request is timed against this value.
     */
    private final static int THROW_TICKS = 37;

    public FragmentGrenadeItem(Properties properties)
    {
        super(properties.m_41487_(6).setNoRepair());
        // Registers the item for synced animations, so that server-side triggerAnim calls reach
        // the client's animation instance.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * Zeroes the throw countdown, which leaves a fresh stack ready to throw at once.
     */
    private void setDefaultNBT(ItemStack stack)
    {
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("throwTick", 0);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player)
    {
        setDefaultNBT(stack);

        if(level instanceof ServerLevel)
        {
            // The stack id keys both the animation manager lookup and the trigger that is sent to
            // clients.
            long id = GeoItem.getOrAssignId(stack, (ServerLevel) level);

            triggerAnim(player, id, "grenade_controller", "idle");
        }

        super.m_7836_(stack, level, player);
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected)
    {
        CompoundTag nbtCompound = stack.m_41784_();
        ItemStack mainHandGun = ((Player)entity).m_21205_();

        // Gives the stack an animation id the first time it ticks on the server if it has none
        // yet, so the lookup below can find a manager for it.
        if(!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel)
        {
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel) world));
        }

        // Counts the tag down once per call and stops at zero; it never goes negative.
        if(nbtCompound.m_128451_("throwTick") > 0)
        {
            nbtCompound.m_128405_("throwTick", nbtCompound.m_128451_("throwTick") - 1);
        }

        //Looks up this stack's grenade animation controller.
        long id = GeoItem.getId(stack);
        AnimationController<GeoAnimatable> animationController = (AnimationController) getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("grenade_controller");

        //Handles animations clientside, server stays generally oblivious.
        if(world.f_46443_)
        {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            boolean canAnimate = options.m_92176_().m_90612_();

            //Handles idle animation.
            if(animationController.getCurrentRawAnimation() != Animations.IDLE && !canAnimate)
            {
                animationController.tryTriggerAnimation("idle");
            }

            //Defines whether you can throw the grenade or not using the hand, also sends server packets, etc.
            if(mainHandGun == stack && KeyMappings.FIRE.m_90857_())
            {
                // Holding the key sends nothing more while the throw animation is current, or, when
                // animations are not played, while the throw countdown is running.
                boolean canPlayAnim = canAnimate ? animationController.getCurrentRawAnimation() != Animations.THROW_BAKED : nbtCompound.m_128451_("throwTick") == 0;

                if(canPlayAnim)
                {
                    if(canAnimate)
                    {
                        animationController.tryTriggerAnimation("throw_baked");
                    }

                    // Sent on every accepted press, whether or not the throw animation played.
                    ServerNetworkHandler.sendC2SSendFragmentTick(THROW_TICKS);

                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GRENADE_THROW);
                }
            }

            //Asks the server to spawn the grenade entity, uses packets.
            if(mainHandGun == stack && !entity.m_5833_())
            {
                // With THROW_TICKS at 37 this is 17, so a countdown that starts at 37 reaches it
                // after 20 decrements, which puts the spawn request part-way through the throw
                // instead of at its start.
                int throwTick = THROW_TICKS - 20;

                //Fixes the timing so the grenade doesn't spawn at the beginning of the animation.
                if(nbtCompound.m_128451_("throwTick") == throwTick)
                {
                    ServerNetworkHandler.sendC2SSendFragmentGrenade();
                }
            }
        }
    }

    public void throwGrenade(Player player, ItemStack stack)
    {
        // Removes one grenade from the stack unless the player passes m_7500_.
        if(!(player instanceof Player) || !player.m_7500_())
        {
            stack.m_41774_(1);
        }

        // The grenade starts with a timeLeft of 60.
        FragmentGrenadeEntity grenade = this.create(player.m_9236_(), player, 60);

        // Aims the grenade along the player's pitch and yaw, passing the three float arguments
        // 0.0, 1.0 and 1.0.
        grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.0F, 1.0F);

        player.m_9236_().m_7967_(grenade);

        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    /**
     * Builds the grenade through an overridable factory, so a subclass can return a different
     * entity with the same launch logic.
     */
    public FragmentGrenadeEntity create(Level world, LivingEntity entity, int timeLeft)
    {
        return new FragmentGrenadeEntity(world, entity, timeLeft);
    }

    @Override
    public boolean m_8120_(ItemStack stack)
    {
        return false;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment)
    {
        return false;
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book)
    {
        return false;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new IClientItemExtensions()
        {
            private FragmentGrenadeItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                // Creates the renderer lazily on first request and then reuses that one instance
                // for this extension.
                if (this.renderer == null)
                {
                    this.renderer = new FragmentGrenadeItemRenderer();
                }

                return this.renderer;
            }
        });
    }

    private <P extends FragmentGrenadeItem> PlayState predicate(AnimationState<P> event)
    {
        // When nothing is playing or the controller has stopped, for example after the play-once
        // throw ends, this falls back to the looping idle animation.
        if(event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED)
        {
            event.getController().tryTriggerAnimation("idle");
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return animationCache;
    }

    @Override
    public double getTick(Object itemStack)
    {
        // Returns the global render tick and ignores the stack argument.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller name must match the "grenade_controller" lookups in the tick and craft
        // handlers, and each trigger name must match the strings passed to tryTriggerAnimation and
        // triggerAnim.
        AnimationController<FragmentGrenadeItem> grenade_controller = new AnimationController<>(this, "grenade_controller", 1, this::predicate)
                .triggerableAnim("idle", Animations.IDLE)
                .triggerableAnim("throw_baked", Animations.THROW_BAKED);

        controllers.add(grenade_controller);
    }

    public static class Animations
    {
        /**
         * The tick handler compares against these constants by reference, so it has to use these
         * same instances.
         */
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
        public static final RawAnimation THROW_BAKED = RawAnimation.begin().then("throw_baked", Animation.LoopType.PLAY_ONCE);
    }
}
