// Stand-in for Minecraft's ModifiableAttributeInstance: combines modifiers by operation as the game does.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public ModifiableAttributeInstance(IAttribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    @Override
    public IAttribute getAttribute() {
        return attribute;
    }

    @Override
    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    @Override
    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    @Override
    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.func_111167_a());
    }

    @Override
    public void func_111128_a(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public double func_111125_b() {
        return baseValue;
    }

    /**
     * The value is recomputed on every call here, while the game caches it and tells the owning
     * map when it changes.
     */
    @Override
    public double getAttributeValue() {
        double added = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == 0) {
                added += modifier.getAmount();
            }
        }
        double value = added;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == 1) {
                value += added * modifier.getAmount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == 2) {
                value *= 1.0D + modifier.getAmount();
            }
        }
        return attribute.clampValue(value);
    }
}
