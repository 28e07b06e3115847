// Stand-in for GeckoLib 4: software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

// Finds, for each bone, the armour piece the entity wears there (the subclass maps bones); draws nothing.
public class ItemArmorGeoLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    protected ItemStack mainHandStack;
    protected ItemStack offhandStack;
    protected ItemStack helmetStack;
    protected ItemStack chestplateStack;
    protected ItemStack leggingsStack;
    protected ItemStack bootsStack;

    public ItemArmorGeoLayer(GeoRenderer<T> geoRenderer) {
        super(geoRenderer);
    }

    protected ItemStack getArmorItemForBone(GeoBone bone, T animatable) {
        return null;
    }

    protected EquipmentSlot getEquipmentSlotForBone(GeoBone bone, ItemStack stack, T animatable) {
        return EquipmentSlot.CHEST;
    }

    protected ModelPart getModelPartForBone(GeoBone bone, EquipmentSlot slot, ItemStack stack, T animatable, HumanoidModel<?> baseModel) {
        return switch (slot) {
            case HEAD -> baseModel.f_102808_;
            case LEGS, FEET -> baseModel.f_102813_;
            default -> baseModel.f_102810_;
        };
    }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        mainHandStack = animatable.m_6844_(EquipmentSlot.MAINHAND);
        offhandStack = animatable.m_6844_(EquipmentSlot.OFFHAND);
        helmetStack = animatable.m_6844_(EquipmentSlot.HEAD);
        chestplateStack = animatable.m_6844_(EquipmentSlot.CHEST);
        leggingsStack = animatable.m_6844_(EquipmentSlot.LEGS);
        bootsStack = animatable.m_6844_(EquipmentSlot.FEET);
    }

    // Looks the bone's armour piece up (the mod's mapping is what runs); nothing is drawn.
    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        ItemStack armorStack = getArmorItemForBone(bone, animatable);
        if (armorStack != null && !armorStack.m_41619_())
            getEquipmentSlotForBone(bone, armorStack, animatable);
    }
}
