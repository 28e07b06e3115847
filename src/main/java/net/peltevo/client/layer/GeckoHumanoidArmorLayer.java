/*
 * Supplies GeckoLib's armor layer with the mapping from six fixed bone names to armor. Each foot
 * bone takes the boots stack and the FEET slot, and each leg bone takes the leggings stack and the
 * LEGS slot. The chest and helmet bones each take their own stack and slot. The three overrides
 * switch on the same names, so a bone renamed in one switch but not the others would get a
 * mismatched stack, slot and model part. Any other bone name falls back to null or to the
 * superclass result.
 */
package net.peltevo.client.layer;

import java.util.HashMap;

import javax.annotation.Nonnull;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

/**
 * {@link ItemArmorGeoLayer ItemArmorGeoLayer} for humanoid armor rendering<br>
 */
public class GeckoHumanoidArmorLayer<T extends LivingEntity & GeoAnimatable> extends ItemArmorGeoLayer<T> {

    private static final String armorHelmet = "ArmorHelmet";
    private static final String armorChestplate = "ArmorChestplate";
    private static final String armorLeftLeg = "ArmorLeftLeg";
    private static final String armorRightLeg = "ArmorRightLeg";
    private static final String armorLeftFoot = "ArmorLeftFoot";
    private static final String armorRightFoot = "ArmorRightFoot";

    /**
     * Static and shared by every instance. Each constructor call puts the same six entries again,
     * so repeats only overwrite them, but the map stays empty until the first layer is built.
     */
    public static final HashMap<String, Integer> geckoArmorPieces = new HashMap<>();

    public GeckoHumanoidArmorLayer(GeoRenderer<T> renderer) {
        super(renderer);

        // integer value corresponds to the EquipmentSlot index
        geckoArmorPieces.put(armorHelmet, 3);
        geckoArmorPieces.put(armorChestplate, 2);
        geckoArmorPieces.put(armorLeftLeg, 1);
        geckoArmorPieces.put(armorRightLeg, 1);
        geckoArmorPieces.put(armorLeftFoot, 0);
        geckoArmorPieces.put(armorRightFoot, 0);

    }

    @Nullable
    @Override
    protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
        return switch (bone.getName()) {
            // Left and right bones share one stack, so a single pair of boots or leggings is drawn
            // on both sides.
            case armorLeftFoot, armorRightFoot -> this.bootsStack;
            case armorLeftLeg, armorRightLeg -> this.leggingsStack;
            case armorChestplate -> this.chestplateStack;
            case armorHelmet -> this.helmetStack;
            // Bones with any other name get null rather than a stack from this layer.
            default -> null;
        };
    }

    @Override
    protected @Nonnull EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
        return switch (bone.getName()) {
            case armorLeftFoot, armorRightFoot -> EquipmentSlot.FEET;
            case armorLeftLeg, armorRightLeg -> EquipmentSlot.LEGS;
            case armorChestplate -> EquipmentSlot.CHEST;
            case armorHelmet -> EquipmentSlot.HEAD;
            default -> super.getEquipmentSlotForBone(bone, stack, animatable);
        };
    }

    @Override
    protected @Nonnull ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T animatable,
                                                     HumanoidModel<?> baseModel) {
        return switch (bone.getName()) {
            // Foot and leg bones on one side share a model part, so boots and leggings on the left
            // both follow f_102814_.
            case armorLeftFoot, armorLeftLeg -> baseModel.f_102814_;
            case armorRightFoot, armorRightLeg -> baseModel.f_102813_;
            case armorChestplate -> baseModel.f_102810_;
            case armorHelmet -> baseModel.f_102808_;
            default -> super.getModelPartForBone(bone, slot, stack, animatable, baseModel);
        };
    }

    protected Integer getArmorForSlot(String name) {
        // Returns null for a name outside the six keys, or for any name before a layer has been
        // constructed; for example, "ArmorLeftLeg" gives 1 and "ArmorHead" gives null.
        return geckoArmorPieces.get(name);
    }

}
