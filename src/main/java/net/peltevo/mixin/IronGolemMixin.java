/*
 * Mixin that filters iron golem target types at the return of canAttackType on the server. Types
 * in the CORPSE tag are always refused. Types in EntityTypeTags.f_13121_, plus f_20491_, are
 * refused only during the armistice (wave above 3 with illager_human_alliance on). Each refusal
 * also clears the golem's target.
 */
package net.peltevo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.MixinTags;
import net.peltevo.util.WorldDataUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(IronGolem.class)
public abstract class IronGolemMixin extends AbstractGolem {

    protected IronGolemMixin(EntityType<? extends AbstractGolem> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Inject(at = @At("RETURN"), method = "canAttackType", cancellable = true)
    public void canAttack(EntityType<?> type, CallbackInfoReturnable<Boolean> cir){
        if(this.m_9236_().f_46443_){
            return;
        }

        // The CORPSE check does not depend on the config or the wave. The other group needs all
        // three conditions.
        if(dawnOfTheFlood$isBodyType(type) || (dawnOfTheFlood$commonHelp(type) && dawnOfTheFlood$hasArmistice(this.m_9236_()) && DawnOfTheFloodConfig.SERVER.illager_human_alliance.get())){
            // Calling m_6710_ with null inside a type check clears the current target every time a
            // refused type is queried, not only when that type is the target.
            this.m_6710_(null);
            cir.setReturnValue(false);
        } else {
            // Otherwise the result comes from IronGolem's own canAttackType.
            cir.setReturnValue(cir.getReturnValue());
        }

    }

    @Unique
    public boolean dawnOfTheFlood$isBodyType(EntityType<?> type){
        return type.m_204039_(MixinTags.EntityTypes.CORPSE);
    }

    @Unique
    public boolean dawnOfTheFlood$commonHelp(EntityType<?> type){
        return type.m_204039_(EntityTypeTags.f_13121_) || dawnOfTheFlood$isVex(type);
    }

    @Unique
    public boolean dawnOfTheFlood$isVex(EntityType<?> type){
        return type == EntityType.f_20491_;
    }

    @Unique
    public boolean dawnOfTheFlood$hasArmistice(Level level){
        return level instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).getWave() > 3;
    }

}
