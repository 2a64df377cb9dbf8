// Stand-in for Minecraft's AbstractAttributeMap: an entity's attribute instances by name.
package net.minecraft.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;

public class AbstractAttributeMap {
    private final Map<String, IAttributeInstance> instances = new HashMap<>();

    public IAttributeInstance registerAttribute(IAttribute attribute) {
        // A second registration of the same name returns the existing instance here, while the
        // game's map throws IllegalArgumentException.
        return instances.computeIfAbsent(attribute.func_111108_a(), name -> new ModifiableAttributeInstance(attribute));
    }

    public IAttributeInstance getAttributeInstance(IAttribute attribute) {
        return instances.get(attribute.func_111108_a());
    }

    public IAttributeInstance func_111152_a(String name) {
        return instances.get(name);
    }

    public void func_111147_b(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
            IAttributeInstance instance = func_111152_a(entry.getKey());
            if (instance != null) {
                instance.removeModifier(entry.getValue());
                instance.func_111121_a(entry.getValue());
            }
        }
    }

    public void func_111148_a(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
            IAttributeInstance instance = func_111152_a(entry.getKey());
            if (instance != null) {
                instance.removeModifier(entry.getValue());
            }
        }
    }
}
