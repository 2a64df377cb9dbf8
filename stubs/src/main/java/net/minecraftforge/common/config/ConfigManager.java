// Stand-in for Forge's ConfigManager: keeps each @Config field's saved value and copies it into the field on sync.
package net.minecraftforge.common.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values live only in memory, seeded from the fields' initial values, whereas Forge reads and
 * writes a config file.
 */
public class ConfigManager {
    private static final Map<String, List<Class<?>>> CLASSES = new HashMap<>();
    /** The config file's values, read from the fields when the class is loaded. */
    private static final Map<Field, Object> SAVED = new LinkedHashMap<>();

    public static void register(Class<?> configClass) {
        String modid = configClass.getAnnotation(Config.class).modid();
        CLASSES.computeIfAbsent(modid, key -> new ArrayList<>()).add(configClass);
        for (Field field : configFields(configClass)) {
            SAVED.put(field, read(field));
        }
    }

    public static List<Class<?>> getModConfigClasses(String modid) {
        return CLASSES.getOrDefault(modid, new ArrayList<>());
    }

    public static List<Field> configFields(Class<?> configClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : configClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    static void save(Field field, Object value) {
        SAVED.put(field, value);
    }

    static Object read(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sync(String modid, Config.Type type) {
        for (Class<?> configClass : getModConfigClasses(modid)) {
            // Fields are copied as they stand, and nested category objects are not walked as Forge
            // does.
            for (Field field : configFields(configClass)) {
                try {
                    field.set(null, SAVED.get(field));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
