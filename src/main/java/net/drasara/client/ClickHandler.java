/*
 * Each client tick, once the tick has finished, this turns key input into gun actions for the gun
 * held in the main hand. If the main hand holds no gun, or a screen is open, fire and zoom are
 * released and nothing else runs. Otherwise GunData is read from the stack, and the zoom, night
 * vision, reload, melee, inspect and fire keys are checked in that order. Fire and zoom state are
 * sent to the server only when they change, through setFireDown and setZoom. The zoom flag and the
 * cantFireTime shot cooldown are shared with ClientEventHandler.
 */
package net.drasara.client;

import net.drasara.data.GunData;
import net.drasara.event.ClientEventHandler;
import net.drasara.item.GunItem;
import net.drasara.network.messages.receive.PlayerVariablesSyncMessage;
import net.drasara.network.messages.send.AdjustZoomFovMessage;
import net.drasara.network.messages.send.FireKeyMessage;
import net.drasara.network.messages.send.MeleeAttackMessage;
import net.drasara.network.messages.send.ReloadMessage;
import net.drasara.network.messages.send.ShootMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.playerlib.AnimationAbilityHandler;
import net.peltevo.util.KeyMappings;

/**
 * Reads the gun keys each client tick while a gun is held and no screen is open: fire (held for an
 * automatic gun, once per press otherwise), hold or switch zoom, reload, inspect, melee, scope
 * night vision and the scope zoom step. Shots are paced here and fired by the server.
 */
@Mod.EventBusSubscriber(modid = "dotf", value = Dist.CLIENT)
public class ClickHandler {
    /** Night vision of the sniper scopes, toggled with its key. */
    public static boolean nightVision = false;

    /**
     * The fire key's state as of the last tick; this is how a fresh press is told apart from a
     * held key.
     */
    private static boolean fireDown = false;
    private static boolean switchZoom = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ticks fire at both START and END, so this keeps the handler to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        // The release goes through the setters so the server also hears that fire and zoom ended;
        // switchZoom is cleared so the gun does not come back zoomed.
        if (!(stack.m_41720_() instanceof GunItem gunItem) || mc.f_91080_ != null) {
            setFireDown(false);
            setZoom(false);
            switchZoom = false;
            return;
        }
        GunData data = GunData.from(stack);

        while (KeyMappings.SWITCH_ZOOM.m_90859_()) switchZoom = !switchZoom;
        // Aim while the hold key is down or the toggle is on, never while reloading or drawing.
        setZoom((KeyMappings.HOLD_ZOOM.m_90857_() || switchZoom) && !data.reloading() && !data.drawing());
        while (KeyMappings.NIGHT_VISION.m_90859_()) nightVision = !nightVision;
        // Each queued press is used up, but the zoom step request is sent only while already
        // aiming.
        while (KeyMappings.DEVELOPER_ZOOM.m_90859_()) {
            if (ClientEventHandler.zoom) DawnOfTheFlood.PACKET_HANDLER.sendToServer(new AdjustZoomFovMessage(1));
        }
        while (KeyMappings.RELOAD.m_90859_()) DawnOfTheFlood.PACKET_HANDLER.sendToServer(new ReloadMessage());
        while (KeyMappings.MELEE.m_90859_()) DawnOfTheFlood.PACKET_HANDLER.sendToServer(new MeleeAttackMessage());
        // An inspect that is asked for during a reload, draw, melee or aim is dropped, not put off
        // until later.
        while (KeyMappings.INSPECT.m_90859_()) {
            if (!data.reloading() && !data.drawing() && !data.attacking() && !ClientEventHandler.zoom) {
                data.inspectTimer.set(GunData.INSPECT_TIME);
            }
        }

        boolean down = KeyMappings.FIRE.m_90857_();
        // This is computed before setFireDown updates fireDown, so it is true only on the tick the
        // key goes from up to down.
        boolean pressed = down && !fireDown;
        setFireDown(down);
        // Tests the AUTO bit of the gun's fire mode mask; a non-auto gun fires once per fresh
        // press.
        boolean auto = (gunItem.getAvailableFireModes() & GunItem.FireMode.AUTO.flag) != 0;
        if (down && (auto || pressed) && ClientEventHandler.cantFireTime <= 0 && data.ammo.get() > 0
                && !data.reloading() && !data.drawing() && !data.attacking() && !data.charging()) {
            // Aiming tightens the spread to a quarter; firing in a row widens it.
            double spread = data.spread() * (ClientEventHandler.zoom ? 0.25 : 1.0) + ClientEventHandler.fireSpread;
            // With the sniper's spread of 0.2 while aiming and no built-up fireSpread, the spread
            // sent is 0.2 × 0.25 = 0.05.
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new ShootMessage(spread));
            // The next shot waits until cantFireTime is back at or below zero, for example 20
            // ticks for the SRS99.
            ClientEventHandler.cantFireTime = data.stats().fireDelay();
            // Firing cancels any inspect animation that is running.
            data.inspectTimer.set(0);
            AnimationAbilityHandler.INSTANCE.sendPlayerTryAbilityMessage(player,
                    ClientEventHandler.zoom ? AnimationAbilityHandler.GUN_AIM_FIRE : AnimationAbilityHandler.GUN_FIRE);
        }
    }

    private static void setFireDown(boolean down) {
        // A message goes out only on a change and only while a player exists; fireDown is updated
        // either way.
        if (down != fireDown && Minecraft.m_91087_().f_91074_ != null) {
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new FireKeyMessage(down));
        }
        fireDown = down;
    }

    private static void setZoom(boolean zoom) {
        // Compares with the shared flag so the server is synced once per change, not every tick.
        if (zoom != ClientEventHandler.zoom) {
            ClientEventHandler.zoom = zoom;
            DawnOfTheFlood.PACKET_HANDLER.sendToServer(new PlayerVariablesSyncMessage(zoom));
        }
    }
}
