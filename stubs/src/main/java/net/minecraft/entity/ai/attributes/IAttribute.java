// Stand-in for Minecraft's IAttribute: a named attribute with a default and a valid range.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    String func_111108_a();

    double getDefaultValue();

    double clampValue(double value);
}
