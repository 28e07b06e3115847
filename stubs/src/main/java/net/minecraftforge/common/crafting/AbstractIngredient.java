// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.crafting.AbstractIngredient.
package net.minecraftforge.common.crafting;

/** Base of custom ingredients: they name the serializer that reads and writes them. */
public abstract class AbstractIngredient extends net.minecraft.world.item.crafting.Ingredient {
    protected AbstractIngredient() {}

    @Override
    public boolean isSimple() { return false; }

    public abstract IIngredientSerializer<? extends net.minecraft.world.item.crafting.Ingredient> getSerializer();
}
