// Stand-in for Minecraft's IAttributeInstance: an entity's base value and modifiers for one attribute.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
    IAttribute getAttribute();

    AttributeModifier func_111127_a(UUID id);

    void func_111121_a(AttributeModifier modifier);

    void removeModifier(AttributeModifier modifier);

    void func_111128_a(double baseValue);

    double func_111125_b();

    double getAttributeValue();
}
