// Stand-in for Minecraft's RangedAttribute: an attribute clamped between a minimum and a maximum.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue;
    private final double min;
    private final double max;

    /**
     * Unlike the game's, this takes no parent and never checks that the default lies between min
     * and max.
     */
    public RangedAttribute(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    @Override
    public String func_111108_a() {
        return name;
    }

    @Override
    public double getDefaultValue() {
        return defaultValue;
    }

    @Override
    public double clampValue(double value) {
        return Math.max(min, Math.min(max, value));
    }
}
