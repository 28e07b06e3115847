package net.peltevo.dotf.playerlib;

import net.minecraft.world.entity.LivingEntity;

public class AnimationAbilityType<M extends LivingEntity, T extends DOTFAbility<M>> implements Comparable<AnimationAbilityType<M, T>>
{
    private final IFactory<M, T> factory;
    private final String name;

    /**
     * A template type for a player ability.<br>
     * Used for instancing a specific instance of the player ability.<br>
     * Contains a name for an identifier<br>
     *
     */
    public AnimationAbilityType(String name, IFactory<M, T> factoryIn)
    {
        this.factory = factoryIn;
        this.name = name;
    }

    // Creates an instance of the current ability type!
    public T makeInstance(LivingEntity user)
    {
        // Unchecked cast: a user that is not an M only fails later, where the ability uses it as
        // M.
        return this.factory.create(this, (M) user);
    }
    public String getName()
    {
        return name;
    }

    @Override
    public int compareTo(AnimationAbilityType<M, T> o)
    {
        // Ordering is by name alone, so two types sharing a name compare as equal.
        return this.getName().compareTo(o.getName());
    }

    //Function to create using type
    public interface IFactory<M extends LivingEntity, T extends DOTFAbility<M>>
    {
        T create(AnimationAbilityType<M, T> type, M user);
    }
}
