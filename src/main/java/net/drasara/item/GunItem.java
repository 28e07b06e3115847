package net.drasara.item;

import javax.annotation.Nullable;

import net.drasara.data.GunData;
import net.drasara.network.messages.receive.DrawClientMessage;
import net.drasara.projectiles.ProjectileEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.registry.GunRegistry;
import net.peltevo.util.ItemUtils;

/**
 * Base of the guns. The item holds no state: each stack's magazine, reload and timers are in its
 * GunData, and this class ticks them while the gun is in a player's inventory.
 */
public abstract class GunItem extends Item {

    /**
     * Fire modes; a gun's getAvailableFireModes() is the sum of the flags it allows.
     */
    public enum FireMode {
        /**
         * Each flag is its own bit, so a gun allowing both reports 3.
         */
        SEMI(1),
        AUTO(2);

        public final int flag;

        FireMode(int flag) {
            this.flag = flag;
        }
    }

    /** Set while the gun is held, so taking it in hand again is seen as a draw. */
    private static final String DRAWN = "Drawn";

    public GunItem(Item.Properties properties) {
        super(properties);
    }

    public abstract String getGunDisplayName();

    public abstract String getAmmoDisplayName(GunData data);

    @Nullable
    public ResourceLocation getGunIcon() {
        return null;
    }

    public boolean isMagazineReload(ItemStack stack) {
        return false;
    }

    /** Loaded shell by shell (prepare, load, finish) instead of in one go. */
    public boolean isIterativeReload(ItemStack stack) {
        return false;
    }

    /** Added to the gun's base headshot multiplier. */
    public double getCustomHeadshot(ItemStack stack) {
        return 0;
    }

    public abstract int getAvailableFireModes();

    /** Volume the gun's sounds are played at; above 1 they carry farther than 16 blocks. */
    public double getCustomSoundRadius(ItemStack stack) {
        return GunData.stats(stack.m_41720_()).soundRadius();
    }

    /**
     * Spawns one projectile from the player's eyes along the look vector; called once per
     * projectile of a shot.
     */
    public void shootBullet(Player player, GunData data, double spread, boolean zoom) {
        ProjectileEntity projectile = new ProjectileEntity(player.m_9236_())
                .shooter(player)
                .damage((float) data.damage())
                .headShot((float) data.headshot())
                .isNeedle(this == GunRegistry.NEEDLER.get())
                .zoom(zoom)
                .setGunItemId(data.stack);
        projectile.setRGB(data.projColor());
        // The projectile starts 0.1 back along the look vector and 0.1 lower.
        projectile.m_6034_(player.m_20185_() - 0.1 * player.m_20154_().f_82479_, player.m_20188_() - 0.1 - 0.1 * player.m_20154_().f_82480_, player.m_20189_() - 0.1 * player.m_20154_().f_82481_);
        projectile.shoot(player, player.m_20154_().f_82479_, player.m_20154_().f_82480_ + 0.001, player.m_20154_().f_82481_, (float) data.velocity(), (float) spread);
        player.m_9236_().m_7967_(projectile);
    }

    /**
     * Starts a reload when the gun is not full and the player has its ammo (or is in creative).
     */
    public static boolean tryReload(Player player, ItemStack stack) {
        GunData data = GunData.from(stack);
        // No reload can start during a draw or a melee attack.
        if (data.drawing() || data.attacking()) return false;
        // Creative players skip the ammo check, and loadAmmo then takes nothing from them.
        if (!player.m_7500_() && ItemUtils.countItem(player, ItemUtils.getItem(data.ammoType())) <= 0) return false;
        return data.startReload();
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!(entity instanceof Player player)) return;
        GunData data = GunData.from(stack);
        // Identity, not equality: only this exact stack in the main hand counts as held.
        boolean held = player.m_21205_() == stack;
        // On the client only the inspect timer runs; the draw, melee, fire and reload timers
        // advance on the server.
        if (level.f_46443_) {
            // Inspecting is client-only: the key sets it on the client's copy of the stack.
            if (held) data.inspectTimer.tick();
            return;
        }
        // A stack without a tag reads as not drawn.
        boolean drawn = stack.m_41783_() != null && stack.m_41783_().m_128471_(DRAWN);
        if (!held) {
            // Putting the gun away cancels its reload; the next time it is held it is drawn again.
            if (drawn) {
                stack.m_41784_().m_128379_(DRAWN, false);
                data.reload.stop();
            }
            return;
        }
        // The first server tick in hand starts the draw timer and tells that player's client about
        // the draw.
        if (!drawn) {
            stack.m_41784_().m_128379_(DRAWN, true);
            data.drawTimer.set(data.stats().drawTime());
            if (player instanceof ServerPlayer serverPlayer) {
                DawnOfTheFlood.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new DrawClientMessage());
            }
        }
        // These timers advance only while the gun is held, so they pause when it is put away.
        data.drawTimer.tick();
        data.meleeTimer.tick();
        data.fireCooldown.tick();
        data.bolt.actionTimer.tick();
        tickReload(player, data);
    }

    private static void tickReload(Player player, GunData data) {
        // A magazine reload ends in one step, filling the missing rounds, limited to what the
        // player carries.
        if (data.reload.reloadTimer.tick()) {
            loadAmmo(player, data, data.magazine() - data.ammo.get());
            data.reload.stop();
        }
        // Shell-by-shell stages: 1 prepare, 2 load one shell per ITERATIVE_TIME, 3 finish, then
        // back to 0.
        switch (data.reload.stage()) {
            case 1 -> {
                if (data.reload.prepareTimer.tick()) {
                    data.reload.setStage(2);
                    data.reload.iterativeTimer.set(GunData.ITERATIVE_TIME);
                }
            }
            case 2 -> {
                if (data.reload.iterativeTimer.tick()) {
                    int loaded = loadAmmo(player, data, 1);
                    // loadIndex alternates between 0 and 1 with each shell.
                    data.loadIndex.set(1 - data.loadIndex.get());
                    // Loading stops early when the player has no shells left or the magazine is
                    // full.
                    if (loaded == 0 || data.ammo.get() >= data.magazine()) {
                        data.reload.setStage(3);
                        data.reload.finishTimer.set(GunData.FINISH_TIME);
                    } else {
                        data.reload.iterativeTimer.set(GunData.ITERATIVE_TIME);
                    }
                }
            }
            case 3 -> {
                if (data.reload.finishTimer.tick()) {
                    data.reload.setStage(0);
                }
            }
            default -> { }
        }
    }

    /** Moves up to count rounds from the player's ammo items into the magazine; creative takes none. */
    private static int loadAmmo(Player player, GunData data, int count) {
        // In creative, count is returned and nothing is consumed.
        int taken = player.m_7500_() ? count
                : ItemUtils.consumeItem(player.m_150109_().f_35974_, ItemUtils.getItem(data.ammoType()), count);
        data.ammo.add(taken);
        return taken;
    }

    /** The gun is not a mining tool. */
    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return false;
    }

    /** No arm swing when the fire key (also the attack key) is pressed. */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return true;
    }

    /** The tag changes every tick while the gun works, which must not re-play the equip bob. */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // A re-equip bob plays only on a slot change or a different item.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }
}
