// Stand-in for Forge's ConfigElement: one config screen entry bound to a @Config field.
package net.minecraftforge.common.config;

import java.lang.reflect.Field;

import net.minecraftforge.fml.client.config.IConfigElement;

/**
 * Wraps a reflected field saved through ConfigManager; Forge's ConfigElement wraps a Property or
 * ConfigCategory.
 */
public class ConfigElement implements IConfigElement {
    private final Field field;
    private boolean changed;

    public ConfigElement(Field field) {
        this.field = field;
    }

    @Override
    public String getName() {
        Config.Name name = field.getAnnotation(Config.Name.class);
        return name != null ? name.value() : field.getName();
    }

    @Override
    public String getLanguageKey() {
        Config.LangKey key = field.getAnnotation(Config.LangKey.class);
        return key != null ? key.value() : getName();
    }

    @Override
    public Object get() {
        return ConfigManager.read(field);
    }

    @Override
    public void set(Object value) {
        ConfigManager.save(field, value);
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }
}
