/*
 * Declares this mod's status effects in a Forge deferred register under the dotf namespace, and
 * chains attribute modifiers onto several of them. The fields run in text order, so MOB_EFFECTS
 * already exists when the effect fields call register on it. Each RegistryObject holds only a
 * supplier until register has attached MOB_EFFECTS to the event bus and Forge's registry event has
 * run.
 */
package net.peltevo.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.peltevo.effects.AcidBurns;
import net.peltevo.effects.Binding;
import net.peltevo.effects.Bleeding;
import net.peltevo.effects.Corrosion;
import net.peltevo.effects.Decay;
import net.peltevo.effects.EcosystemSyndrome;
import net.peltevo.effects.FloodFumes;
import net.peltevo.effects.FromTheSource;
import net.peltevo.effects.Sporing;
import net.peltevo.effects.Stale;
import net.peltevo.effects.Stunned;
import net.peltevo.effects.Vigor;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "dotf");

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }

    /**
     * Effect classes built from a bare constructor reference get no attribute modifiers here.
     */
    public static final RegistryObject<MobEffect> SPORING = MOB_EFFECTS.register("sporing", Sporing::new);
    public static final RegistryObject<MobEffect> ACID_BURNS = MOB_EFFECTS.register("acid_burns", AcidBurns::new);
    public static final RegistryObject<MobEffect> BLEEDING = MOB_EFFECTS.register("bleeding", Bleeding::new);
    public static final RegistryObject<MobEffect> DECAY = MOB_EFFECTS.register("decay", Decay::new);
    public static final RegistryObject<MobEffect> FLOOD_FUMES = MOB_EFFECTS.register("flood_fumes", FloodFumes::new);
    public static final RegistryObject<MobEffect> VIGOR = MOB_EFFECTS.register("vigor", Vigor::new);
    public static final RegistryObject<MobEffect> STALE = MOB_EFFECTS.register("stale", Stale::new);
    /**
     * Each chained call takes an attribute, a UUID string, an amount and an operation. Every UUID
     * string in this file is distinct. By the AttributeModifier rules, MULTIPLY_BASE with -1.0
     * adds the base times -1.0, so a base of 0.1 contributes 0.1 − 0.1 = 0.
     */
    public static final RegistryObject<MobEffect> STUNNED = MOB_EFFECTS.register("stunned", () -> new Stunned().m_19472_(Attributes.f_22279_, "87908b92-7555-42bb-98ad-99a63784c370", -1.0f, AttributeModifier.Operation.MULTIPLY_BASE));
    public static final RegistryObject<MobEffect> BINDING = MOB_EFFECTS.register("binding", () -> new Binding().m_19472_(Attributes.f_22277_, "b6eb637f-2039-44d1-a7f2-d680e7c96ecd", 0.1f, AttributeModifier.Operation.MULTIPLY_BASE));
    /**
     * Three MULTIPLY_TOTAL modifiers of -0.15 each scale their final value by 0.85, so a value of
     * 10 becomes 8.5.
     */
    public static final RegistryObject<MobEffect> ECOSYSTEM_SYNDROME = MOB_EFFECTS.register("ecosystem_syndrome", () -> new EcosystemSyndrome().m_19472_(Attributes.f_22281_, "76b8a586-8677-4195-9fe2-a2bdc2bdc51f", -0.15f, AttributeModifier.Operation.MULTIPLY_TOTAL).m_19472_(Attributes.f_22285_, "424a59ba-55d0-49ed-a4f2-71361356b34f", -0.15f, AttributeModifier.Operation.MULTIPLY_TOTAL).m_19472_(Attributes.f_22283_, "7f402e32-9a87-4c5a-a905-ee0377fb9239", -0.15f, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /**
     * +0.5 with MULTIPLY_TOTAL scales its value by 1.5, so 4 becomes 6. Each +0.2 scales by 1.2,
     * so 10 becomes 12.
     */
    public static final RegistryObject<MobEffect> FROM_THE_SOURCE = MOB_EFFECTS.register("from_the_source", () -> new FromTheSource().m_19472_(Attributes.f_22281_, "a472f633-b4bb-4a06-a0f6-aeb4feff141a", 0.5f, AttributeModifier.Operation.MULTIPLY_TOTAL).m_19472_(Attributes.f_22279_, "d31cc4ca-835b-498e-b276-bed2975da1d2", 0.2f, AttributeModifier.Operation.MULTIPLY_TOTAL).m_19472_(Attributes.f_22283_, "f786a4f1-fd24-4122-84a4-639a72333757", 0.2f, AttributeModifier.Operation.MULTIPLY_TOTAL).m_19472_(Attributes.f_22277_, "f7cce5e4-9870-4bd9-889e-11445bef4f3d", 0.2f, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /**
     * -0.1 with MULTIPLY_TOTAL leaves 90 percent, so 20 becomes 18.
     */
    public static final RegistryObject<MobEffect> CORROSION = MOB_EFFECTS.register("corrosion", () -> new Corrosion().m_19472_(Attributes.f_22284_, "71c66e29-d898-48de-8f0e-25340a484c64", -0.1f, AttributeModifier.Operation.MULTIPLY_TOTAL));
}
