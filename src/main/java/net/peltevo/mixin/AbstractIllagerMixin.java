/*
 * Mixin that makes illagers refuse to attack players, villagers and iron golems during the
 * armistice. The armistice starts once the world data's wave passes 3 and the
 * illager_human_alliance config is on. The check runs at the return of canAttack on the server
 * only, so it overrides the vanilla result.
 */
package net.peltevo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.util.WorldDataUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractIllager.class)
public abstract class AbstractIllagerMixin extends Raider {
    protected AbstractIllagerMixin(EntityType<? extends Raider> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Inject(at = @At("RETURN"), method = "canAttack", cancellable = true)
    public void canAttack(LivingEntity pTarget, CallbackInfoReturnable<Boolean> cir){
        // On a client level the vanilla result passes through untouched, and no world data is
        // read.
        if(this.m_9236_().f_46443_){
            return;
        }
        // commonHelp is evaluated first, so its targeting side effect happens on every server
        // call, even when the armistice or the config is off.
        if(dawnOfTheFlood$commonHelp(pTarget) && dawnOfTheFlood$hasArmistice(this.m_9236_()) && DawnOfTheFloodConfig.SERVER.illager_human_alliance.get()){
            cir.setReturnValue(false);
        } else {
            // Otherwise the illager's own canAttack result is kept.
            cir.setReturnValue(cir.getReturnValue());
        }

    }

    @Unique
    public boolean dawnOfTheFlood$commonHelp(LivingEntity livingEntity){
        // When the target equals m_21188_(), the illager passes it to m_6710_ and reports it as
        // not protected. That entity stays attackable even during the armistice.
        if(this.m_21188_() == livingEntity){
            this.m_6710_(livingEntity);
            return false;
        }
        return  livingEntity instanceof Player || livingEntity instanceof Villager || livingEntity instanceof IronGolem;
    }

    @Unique
    public boolean dawnOfTheFlood$hasArmistice(Level level){
        // Anything other than a ServerLevel gives false. Wave 3 does not count, while wave 4 and
        // above do.
        return level instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).getWave() > 3;
    }
}
