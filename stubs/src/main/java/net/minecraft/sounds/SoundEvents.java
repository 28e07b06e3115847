// Stand-in for Minecraft 1.20.1: net.minecraft.sounds.SoundEvents (only the sounds the mod names).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11751_ = of("entity.chicken.death");
    public static final SoundEvent f_11812_ = of("entity.donkey.death");
    public static final SoundEvent f_11821_ = of("entity.drowned.shoot");
    public static final SoundEvent f_11831_ = of("entity.cow.death");
    public static final SoundEvent f_11867_ = of("block.fence_gate.close");
    public static final SoundEvent f_11868_ = of("block.fence_gate.open");
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11880_ = of("entity.evoker.prepare_summon");
    public static final SoundEvent f_11910_ = of("entity.evoker.death");
    public static final SoundEvent f_11915_ = of("entity.evoker.hurt");
    public static final SoundEvent f_11938_ = of("entity.fish.swim");
    public static final SoundEvent f_11941_ = of("entity.generic.splash");
    public static final SoundEvent f_11946_ = of("entity.fox.death");
    public static final SoundEvent f_11975_ = of("entity.horse.death");
    public static final SoundEvent f_12008_ = of("entity.iron_golem.damage");
    public static final SoundEvent f_12010_ = of("entity.iron_golem.step");
    public static final SoundEvent f_12234_ = of("entity.pig.death");
    public static final SoundEvent f_12282_ = of("entity.polar_bear.death");
    public static final SoundEvent f_12316_ = of("entity.player.attack.nodamage");
    public static final SoundEvent f_12317_ = of("entity.player.attack.strong");
    public static final SoundEvent f_12342_ = of("entity.sheep.death");
    public static final SoundEvent f_12361_ = of("entity.skeleton.step");
    public static final SoundEvent f_12514_ = of("item.trident.hit");
    public static final SoundEvent f_12515_ = of("item.trident.hit_ground");
    public static final SoundEvent f_12520_ = of("item.trident.throw");
    public static final SoundEvent f_12540_ = of("item.bucket.empty");
    public static final SoundEvent f_12551_ = of("entity.witch.drink");
    public static final SoundEvent f_12553_ = of("entity.witch.throw");
    public static final SoundEvent f_12609_ = of("entity.zombie_villager.converted");
    public static final SoundEvent f_12618_ = of("entity.wolf.death");
    public static final SoundEvent f_271165_ = of("entity.generic.burn");

    /**
     * Sounds made here go into no registry, unlike the game's, which are registered as sound
     * events.
     */
    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
