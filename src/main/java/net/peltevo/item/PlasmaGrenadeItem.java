/*
 * Makes a throwable plasma grenade item that GeckoLib animates and whose throw the client drives
 * tick by tick. Crafting writes throwTick as 0 and, on the server, triggers the idle animation.
 * Each inventory tick counts throwTick down. On the client, while this stack is in the main hand,
 * pressing FIRE starts throw_baked and sends the throw length to the server, and reaching the
 * release tick asks the server for a grenade. throwPlasmaGrenade spawns a grenade entity along the
 * player's view, and the controller's predicate falls back to idle whenever nothing plays.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.peltevo.client.weapon.renderer.PlasmaGrenadeItemRenderer;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.entity.custom.special.PlasmaGrenadeEntity;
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

public class PlasmaGrenadeItem extends RenderedHandsItem implements GeoAnimatable, GeoItem
{
    /**
     * One cache per item, shared by every stack; each stack's animations are looked up by the
     * GeckoLibID long stored in its own tag.
     */
    protected final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Length of a throw in ticks. The release check below fires when throwTick equals 11, which a
     * countdown starting at 18 reaches after seven decrements.
     */
    private static final int THROW_TICKS = 18;

    /**
     * Stacks up to 6 and cannot be repaired. Registering as a synced animatable lets triggerAnim
     * calls made on the server play on clients.
     */
    public PlasmaGrenadeItem(Item.Properties pProperties) {
        super
                (
                        pProperties
                                .m_41487_(6)
                                .setNoRepair()
                );

        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * A new stack starts with no throw in progress.
     */
    private void setDefaultNBT(ItemStack stack)
    {
        CompoundTag nbtCompound = stack.m_41784_();

        nbtCompound.m_128405_("throwTick", 0);
    }

    /**
     * Runs when the stack is crafted. The id can only be assigned with a ServerLevel, so the idle
     * trigger happens on the server only.
     */
    @Override
    public void m_7836_(ItemStack pStack, Level pLevel, Player pPlayer)
    {
        this.setDefaultNBT(pStack);

        if (pLevel instanceof ServerLevel)
        {
            long id = GeoItem.getOrAssignId(pStack, (ServerLevel) pLevel);

            this.triggerAnim(pPlayer, id, "grenade_controller", "idle");
        }

        super.m_7836_(pStack, pLevel, pPlayer);
    }

    /**
     * Runs every tick for each stack in an inventory, on both sides, and treats the holder as a
     * Player. The id is ensured before it is read, and throwTick is lowered before the fire and
     * release checks, so those checks see this tick's value.
     */
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected)
    {
        CompoundTag nbtCompound = stack.m_41784_();

        ItemStack mainHandGun = ((Player) entity).m_21205_();

        // Tag type 99 matches any numeric tag, so a stack that never received an id gets a free
        // one on the server.
        if (!nbtCompound.m_128425_("GeckoLibID", 99) && world instanceof ServerLevel)
            nbtCompound.m_128356_("GeckoLibID", AnimatableIdCache.getFreeId((ServerLevel)world));

        // Counts down to zero and stops there; zero means no throw is running.
        if (nbtCompound.m_128451_("throwTick") > 0)
        {
            nbtCompound.m_128405_("throwTick", nbtCompound.m_128451_("throwTick") - 1);
        }

        long id = GeoItem.getId(stack);

        // The controller name must match the one registered in registerControllers.
        AnimationController<GeoAnimatable> animationController = this.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("grenade_controller");

        if (world.f_46443_)
        {
            Minecraft client = Minecraft.m_91087_();
            Options options = client.f_91066_;
            // canAnimate is true only in the first-person camera view. In other views the item is
            // forced back to idle and throw_baked is not started, but the throw messages are still
            // sent.
            boolean canAnimate = options.m_92176_().m_90612_();

            if (animationController.getCurrentRawAnimation() != Animations.IDLE && ! canAnimate)
            {
                animationController.tryTriggerAnimation("idle");
            }

            // Compares by identity: only this exact stack, held in the main hand, reacts to the
            // fire key.
            if (mainHandGun == stack && KeyMappings.FIRE.m_90857_())
            {
                // Blocks a new throw while throw_baked is current or a countdown is still running,
                // so holding the key does not restart the throw every tick.
                boolean canPlayAnim = animationController.getCurrentRawAnimation() != Animations.THROW_BAKED
                        && nbtCompound.m_128451_("throwTick") == 0;

                if (canPlayAnim)
                {
                    if (canAnimate)
                    {
                        animationController.tryTriggerAnimation("throw_baked");
                    }

                    // Sends the throw length and the ability message whether or not the animation
                    // played.
                    ServerNetworkHandler.sendC2SSendPlasmaTick(THROW_TICKS);

                    AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage((Player) entity, AnimationAbilityHandler.GRENADE_THROW);
                }
            }

            // Spectators never release a grenade.
            if (mainHandGun == stack && !entity.m_5833_())
            {
                // Tick of the throw animation at which the grenade is released
                int throwTick = 11;

                // Sent on the single tick when throwTick equals 11 while counting down.
                if (nbtCompound.m_128451_("throwTick") == throwTick)
                    ServerNetworkHandler.sendC2SSendPlasmaGrenade();
            }

        }
    }

    /**
     * Removes one grenade unless the player is in creative mode. It then spawns a grenade with 60
     * ticks left, aimed along the player's pitch and yaw at velocity 1.0 with inaccuracy 1.0, and
     * records an item-used stat.
     */
    public void throwPlasmaGrenade(Player player, ItemStack stack)
    {
        if ( ! (player instanceof Player) || ! ((Player)player).m_7500_())
            stack.m_41774_(1);

        PlasmaGrenadeEntity grenade = this.create(player.m_9236_(), player, 60);

        grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.0F, 1.0F);

        player.m_9236_().m_7967_(grenade);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    /**
     * Only builds the entity; the caller must add it to the world.
     */
    public PlasmaGrenadeEntity create(Level world, LivingEntity entity, int timeLeft)
    {
        return new PlasmaGrenadeEntity(world, entity, timeLeft);
    }

    /**
     * Together with the two overrides below, this rules out enchanting by any route.
     */
    @Override
    public boolean m_8120_(ItemStack pStack) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new IClientItemExtensions() {
            private PlasmaGrenadeItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and reused afterwards.
                if(this.renderer == null)
                    this.renderer = new PlasmaGrenadeItemRenderer();

                return this.renderer;
            }
        });
    }

    /**
     * Restarts idle when the controller has no animation or has stopped, such as after the
     * play-once throw_baked ends. It always returns CONTINUE so the controller keeps running.
     */
    private PlayState predicate(AnimationState<PlasmaGrenadeItem> event)
    {
        if (event.getController().getCurrentAnimation() == null || event.getController().getAnimationState() == AnimationController.State.STOPPED)
            event.getController().tryTriggerAnimation("idle");

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.animationCache;
    }

    /**
     * Uses the global render tick, so all stacks share one animation clock.
     */
    @Override
    public double getTick(Object itemStack)
    {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        // Uses a one-tick transition. Both animations can be triggered by name, which is how the
        // tick code and the server start them.
        AnimationController<PlasmaGrenadeItem> grenade_controller = new AnimationController<>(this, "grenade_controller", 1, this::predicate)
                .triggerableAnim("idle", Animations.IDLE)
                .triggerableAnim("throw_baked", Animations.THROW_BAKED);

        controllers.add(grenade_controller);
    }

    /**
     * The tick code compares these instances by identity with the controller's current raw
     * animation. idle loops; throw_baked plays once and then stops, which hands control back to
     * the predicate.
     */
    public static class Animations
    {
        public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
        public static final RawAnimation THROW_BAKED = RawAnimation.begin().then("throw_baked", Animation.LoopType.PLAY_ONCE);
    }
}
