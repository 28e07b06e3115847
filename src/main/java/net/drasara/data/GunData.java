package net.drasara.data;

import java.util.LinkedHashMap;
import java.util.Map;

import net.drasara.item.GunItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.util.ItemUtils;

/**
 * View over one gun stack. The per-stack state (magazine, reload, timers) lives in the stack's tag;
 * the gun's fixed stats come from STATS, keyed by the gun's item id. A new view is cheap, so callers
 * make one wherever they need it.
 */
public class GunData {

    /**
     * Stats of one gun. Times are in ticks; fireDelay is the pause between two shots and
     * boltActionTime the extra pause a pump or bolt gun takes after each shot.
     */
    public record Stats(String ammoType, int magazine, double damage, double headshot, double velocity, double spread,
                        int projectileAmount, float[] projColor, int fireDelay, int reloadTime, int drawTime,
                        int boltActionTime, double soundRadius, double recoil) {

        /**
         * Order must match read exactly: the buffer holds no field names, so a new field goes into
         * both. projColor needs at least 3 entries.
         */
        public void write(FriendlyByteBuf buf) {
            buf.m_130070_(ammoType);
            buf.writeInt(magazine);
            buf.writeDouble(damage);
            buf.writeDouble(headshot);
            buf.writeDouble(velocity);
            buf.writeDouble(spread);
            buf.writeInt(projectileAmount);
            buf.writeFloat(projColor[0]);
            buf.writeFloat(projColor[1]);
            buf.writeFloat(projColor[2]);
            buf.writeInt(fireDelay);
            buf.writeInt(reloadTime);
            buf.writeInt(drawTime);
            buf.writeInt(boltActionTime);
            buf.writeDouble(soundRadius);
            buf.writeDouble(recoil);
        }

        public static Stats read(FriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so the reads run in write order.
            return new Stats(buf.m_130277_(), buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readDouble(), buf.readInt(), new float[]{buf.readFloat(), buf.readFloat(), buf.readFloat()},
                    buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readDouble(), buf.readDouble());
        }
    }

    /**
     * Stats by gun id. The server's table is sent to each joining player by GunsDataMessage, which
     * replaces the client's copy. Damages of the magnum, sidekick and needler are the defaults the
     * older gun config gave them. Magazines hold at least 4: the forms start with
     * magazine - nextInt(magazine / 4) rounds.
     */
    public static final Map<String, Stats> STATS = new LinkedHashMap<>();

    // Prepare, load-one-shell and finish times of an iterative (shell by shell) reload.
    public static final int PREPARE_TIME = 13;
    public static final int ITERATIVE_TIME = 14;
    public static final int FINISH_TIME = 25;
    /**
     * Times are in ticks, so 60 is three seconds at 20 ticks a second.
     */
    public static final int INSPECT_TIME = 60;
    public static final int MELEE_TIME = 12;

    static {
        // Columns follow the record order; e.g. the mangler holds 4, waits 12 ticks between shots,
        // reloads in 50 and draws in 15. A magazine of 3 would make nextInt(0) throw.
        STATS.put("mangler", new Stats("mangler_ammo", 4, 16.0, 1.5, 5.0, 1.5, 1, new float[]{1.0F, 0.55F, 0.2F}, 12, 50, 15, 0, 4.0, 1.4));
        STATS.put("mk50_sidekick", new Stats("mk50_sidekick_ammo", 12, 12.6, 2.0, 6.0, 1.0, 1, new float[]{1.0F, 0.85F, 0.4F}, 5, 30, 15, 0, 3.0, 0.9));
        // The magnum entry is the fallback in stats(); without it, an item with no entry gets null
        // stats.
        STATS.put("m6_magnum", new Stats("m6g_magnum_ammo", 8, 12.2, 2.0, 6.0, 1.0, 1, new float[]{1.0F, 0.85F, 0.4F}, 5, 30, 10, 0, 3.0, 1.0));
        STATS.put("m7_smg", new Stats("m7_smg_ammo", 60, 4.5, 1.5, 6.0, 2.5, 1, new float[]{1.0F, 0.85F, 0.4F}, 2, 30, 14, 0, 3.0, 0.5));
        STATS.put("m7_smg_odst", new Stats("m7_smg_ammo", 60, 4.5, 1.5, 6.0, 2.0, 1, new float[]{1.0F, 0.85F, 0.4F}, 2, 30, 14, 0, 2.0, 0.5));
        // Shotguns fire 5 or 6 projectiles per shot. reloadTime is read only by plain and magazine
        // reloads; iterative ones use the fixed times above.
        STATS.put("m90_shotgun", new Stats("shotgun_ammo", 12, 4.0, 1.2, 5.0, 6.0, 5, new float[]{1.0F, 0.85F, 0.4F}, 6, 0, 24, 14, 5.0, 1.8));
        STATS.put("cqs48_shotgun", new Stats("shotgun_ammo", 12, 4.0, 1.2, 5.0, 5.0, 6, new float[]{1.0F, 0.6F, 0.3F}, 6, 45, 20, 10, 5.0, 1.6));
        STATS.put("needler", new Stats("kemuksuru", 16, 13.5, 1.0, 3.0, 2.0, 1, new float[]{1.0F, 0.35F, 0.9F}, 3, 40, 15, 0, 2.5, 0.4));
        STATS.put("ma5b_rifle", new Stats("ma5b_rifle_ammo", 60, 5.0, 1.5, 7.0, 2.0, 1, new float[]{1.0F, 0.85F, 0.4F}, 2, 45, 18, 0, 3.5, 0.6));
        STATS.put("disruptor", new Stats("electric_cartridge", 10, 7.0, 1.5, 5.0, 1.2, 1, new float[]{0.3F, 0.6F, 1.0F}, 6, 35, 12, 0, 2.5, 0.8));
        STATS.put("srs99_sniper", new Stats("srs_sniper_ammo", 4, 28.0, 2.5, 12.0, 0.2, 1, new float[]{1.0F, 0.9F, 0.6F}, 20, 60, 20, 0, 8.0, 3.0));
        // Same stats as srs99, but as a separate entry, so changing one leaves the other as it is.
        STATS.put("srsb99_sniper", new Stats("srs_sniper_ammo", 4, 28.0, 2.5, 12.0, 0.2, 1, new float[]{1.0F, 0.9F, 0.6F}, 20, 60, 20, 0, 8.0, 3.0));
        STATS.put("brute_shot", new Stats("brute_shot_ammo", 6, 14.0, 1.0, 2.5, 1.0, 1, new float[]{1.0F, 0.5F, 0.2F}, 15, 60, 20, 0, 5.0, 2.0));
    }

    // A magazine reload swaps the whole magazine; any other reload refills it in place.
    private static final int RELOAD_NONE = 0;
    /**
     * 0 is what a missing key reads, so a fresh stack starts at RELOAD_NONE.
     */
    private static final int RELOAD_NORMAL = 1;
    private static final int RELOAD_EMPTY = 2;

    public final ItemStack stack;
    private final Stats stats;

    public final Reload reload;
    public final IntValue ammo;
    public final Bolt bolt;
    public final IntValue meleeTimer;
    /** Which of the two shell-loading clips plays next, 0 or 1. */
    public final IntValue loadIndex;
    public final IntValue drawTimer;
    public final IntValue inspectTimer;
    /** Server-side pause before the next shot. */
    public final IntValue fireCooldown;
    /** Extra scope magnification step, 0 to 2, chosen with the zoom adjust key. */
    public final IntValue zoomStep;

    /**
     * Stats are looked up once per view; each IntValue holds only its key and touches the tag when
     * used.
     */
    private GunData(ItemStack stack) {
        this.stack = stack;
        this.stats = stats(stack.m_41720_());
        this.reload = new Reload();
        this.ammo = new IntValue("Ammo");
        this.bolt = new Bolt();
        this.meleeTimer = new IntValue("MeleeTime");
        this.loadIndex = new IntValue("LoadIndex");
        this.drawTimer = new IntValue("DrawTime");
        this.inspectTimer = new IntValue("InspectTime");
        this.fireCooldown = new IntValue("FireCooldown");
        this.zoomStep = new IntValue("ZoomStep");
    }

    public static GunData from(ItemStack stack) {
        return new GunData(stack);
    }

    /**
     * The stats of a gun item; an item without an entry gets those of the magnum.
     */
    public static Stats stats(Item item) {
        // The fallback is looked up on every call, even when the item has its own entry.
        return STATS.getOrDefault(ItemUtils.getItemId(item), STATS.get("m6_magnum"));
    }

    public Stats stats() {
        return stats;
    }

    public boolean drawing() {
        return drawTimer.get() > 0;
    }

    public boolean inspecting() {
        return inspectTimer.get() > 0;
    }

    public boolean attacking() {
        return meleeTimer.get() > 0;
    }

    public boolean reloading() {
        // Plain and magazine reloads are marked by state and iterative ones by stage, so both must
        // be cleared to end a reload.
        return !reload.none() || reload.stage() != 0;
    }

    /** True while a pump or bolt gun is being worked after a shot. */
    public boolean charging() {
        return bolt.actionTimer.get() > 0;
    }

    public int magazine() {
        return stats.magazine();
    }

    /** Item id (in the dotf namespace) of the ammo this gun loads. */
    public String ammoType() {
        return stats.ammoType();
    }

    public double damage() {
        return stats.damage();
    }

    public double headshot() {
        // Items that are not a GunItem add 0.
        double custom = stack.m_41720_() instanceof GunItem gunItem ? gunItem.getCustomHeadshot(stack) : 0;
        return stats.headshot() + custom;
    }

    public double velocity() {
        return stats.velocity();
    }

    public double spread() {
        return stats.spread();
    }

    public int projectileAmount() {
        return stats.projectileAmount();
    }

    public float[] projColor() {
        // Returns a copy, so callers cannot change the shared table's array.
        return stats.projColor().clone();
    }

    /**
     * Starts a reload if one can start; ammo is taken when it ends. Returns whether it started.
     */
    public boolean startReload() {
        // Refuses when ammo is at or above the magazine size, or when a reload is already running.
        if (reloading() || ammo.get() >= magazine()) return false;
        inspectTimer.set(0);
        // The stack must hold a GunItem; the cast is unchecked.
        GunItem gunItem = (GunItem) stack.m_41720_();
        if (gunItem.isIterativeReload(stack)) {
            // An iterative reload leaves state at NONE and runs on stage alone.
            reload.setStage(1);
            reload.prepareTimer.set(PREPARE_TIME);
        } else {
            reload.setState(gunItem.isMagazineReload(stack) ? RELOAD_EMPTY : RELOAD_NORMAL);
            reload.reloadTimer.set(stats.reloadTime());
        }
        return true;
    }

    /**
     * The reload state machine. A magazine or plain reload runs one timer; an iterative one goes
     * through stage 1 (prepare), 2 (one shell per pass) and 3 (finish).
     */
    public class Reload {
        public final IntValue reloadTimer = new IntValue("ReloadTime");
        public final IntValue prepareTimer = new IntValue("PrepareTime");
        public final IntValue iterativeTimer = new IntValue("IterativeTime");
        public final IntValue finishTimer = new IntValue("FinishTime");
        private final IntValue state = new IntValue("ReloadState");
        private final IntValue stage = new IntValue("ReloadStage");

        public boolean empty() {
            return state.get() == RELOAD_EMPTY;
        }

        public boolean normal() {
            return state.get() == RELOAD_NORMAL;
        }

        private boolean none() {
            return state.get() == RELOAD_NONE;
        }

        public int stage() {
            return stage.get();
        }

        private void setState(int value) {
            state.set(value);
        }

        /** Ends or cancels the reload; the rounds already loaded stay. */
        public void stop() {
            // prepareTimer, iterativeTimer and finishTimer are left as they are.
            state.set(RELOAD_NONE);
            stage.set(0);
            reloadTimer.set(0);
        }

        public void setStage(int value) {
            stage.set(value);
        }
    }

    public class Bolt {
        public final IntValue actionTimer = new IntValue("BoltActionTime");
    }

    /**
     * An int kept under one key of the stack's tag; reading never creates the tag.
     */
    public class IntValue {
        private final String key;

        IntValue(String key) {
            this.key = key;
        }

        public int get() {
            // A missing key reads 0 as well, so every value starts at 0.
            CompoundTag tag = stack.m_41783_();
            return tag == null ? 0 : tag.m_128451_(key);
        }

        public void set(int value) {
            // Writing creates the tag if it is missing.
            stack.m_41784_().m_128405_(key, value);
        }

        public void add(int value) {
            set(get() + value);
        }

        /** Counts down to zero; returns true on the tick it reaches zero. */
        public boolean tick() {
            // Starting from 3, calls return false, false, true, then false while at 0; negative
            // values are left unchanged.
            int value = get();
            if (value <= 0) return false;
            set(value - 1);
            return value == 1;
        }
    }
}
