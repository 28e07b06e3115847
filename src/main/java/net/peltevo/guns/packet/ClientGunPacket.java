/*
 * Handles two server-to-client gun packets. One plays a GunShotSound for the GunItem found in
 * heldItem. The other drives that gun's GeckoLib "controller" animation for a given instance id.
 * Each receiver reads its payload from buf first and then queues the game-side work with
 * client.execute, so the deferred task uses only the values already read and never touches buf.
 */
package net.peltevo.guns.packet;

import net.fabridge.fabricmc.api.ClientModInitializer;
import net.fabridge.fabricmc.network.ClientPlayNetworking;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.sounds.GunShotSound;

import software.bernie.geckolib.core.animation.AnimationController;

public class ClientGunPacket implements ClientModInitializer {

    @Override
    public void onInitialize() {
        // The float val is passed as both of the float arguments that follow the coordinates, so
        // one value from the server sets both. The double coordinates from client.f_91074_ are
        // narrowed to float.
        ClientPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.S2C_SOUND, (client, handler, buf, sender) -> {
            float val = buf.readFloat();

            client.execute(() -> {
                // When client.f_91074_ is null the packet has no effect, and the same holds when
                // heldItem is not a GunItem.
                if (client.f_91074_ != null) {
                    Item heldItem = client.f_91074_.m_21205_().m_41720_();

                    if(heldItem instanceof GunItem) {
                        GunItem item = (GunItem) heldItem;

                        client.m_91106_().m_120367_(new GunShotSound(item.getShootSound(),
                                        SoundSource.PLAYERS, (float) client.f_91074_.m_20185_(), (float) client.f_91074_.m_20186_(), (float) client.f_91074_.m_20189_(), val, val, client.f_91074_.m_217043_()));

                    }
                }

            });

        });

        ClientPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.PLAY_ANIMATION_PACKET_ID, (client, handler, buf, sender) -> {
            // The read order must match the write order: the animation name string comes first,
            // then the long instance id.
            String string = buf.m_130277_();
            long id = buf.readLong();

            client.execute(() -> {
                if(client.f_91074_ != null) {
                    Item heldItem = client.f_91074_.m_21205_().m_41720_();

                    if(heldItem instanceof GunItem) {

                        GunItem item = (GunItem) heldItem;

                        // Animations are only driven in first person
                        if(client.f_91066_.m_92176_().m_90612_()) {

                            var manager = item.getAnimatableInstanceCache().getManagerForId(id);
                            // If no manager is cached for this id, or it has no controller named
                            // "controller", the packet is dropped. The repeated lookups below rely
                            // on this check to avoid nulls.
                            if(manager == null || manager.getAnimationControllers().get("controller") == null) return;

                            // Suppose the controller is already playing the named animation. A
                            // non-idle name then restarts it with forceAnimationReset, while
                            // "idle" is re-triggered instead. If any other animation is playing,
                            // or none, tryTriggerAnimation is called. Example: "reload" arriving
                            // during "reload" restarts it, and "reload" arriving during "idle"
                            // triggers it.
                            if(((AnimationController<?>)item.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller")).getCurrentAnimation() != null
                                    && ((AnimationController<?>)item.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller")).getCurrentAnimation().animation().name().equals(string)) {

                                if(!string.equals("idle")) {

                                    ((AnimationController<?>)item.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller")).forceAnimationReset();

                                } else {
                                    ((AnimationController<?>)item.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller")).tryTriggerAnimation(string);

                                }
                            } else {
                                ((AnimationController<?>)item.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("controller")).tryTriggerAnimation(string);

                            }

                        }
                    }
                }
            });

        });
    }
}
