// Stand-in for Forge's CapabilityManager: registers capabilities and fills the @CapabilityInject fields the loader found.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<>();
    private final List<Field> injectionTargets = new ArrayList<>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        if (providers.containsKey(type.getName())) {
            throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + type.getName());
        }
        // The storage and factory are dropped here, while Forge keeps both in the capability.
        Capability<T> capability = new Capability<>(type.getName());
        providers.put(type.getName(), capability);
        for (Field field : injectionTargets) {
            if (field.getAnnotation(CapabilityInject.class).value() == type) {
                inject(field, capability);
            }
        }
    }

    public Iterable<Capability<?>> getCapabilities() {
        return providers.values();
    }

    /** Called by the loader with every class it scanned. */
    public void injectCapabilities(Iterable<Class<?>> classes) {
        for (Class<?> type : classes) {
            // Only fields are scanned, while Forge's @CapabilityInject may also mark methods,
            // which get called with the capability.
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(field.getModifiers())) {
                    injectionTargets.add(field);
                    Capability<?> registered = providers.get(field.getAnnotation(CapabilityInject.class).value().getName());
                    if (registered != null) {
                        inject(field, registered);
                    }
                }
            }
        }
    }

    private static void inject(Field field, Capability<?> capability) {
        try {
            field.setAccessible(true);
            if (Modifier.isFinal(field.getModifiers())) {
                throw new IllegalStateException("@CapabilityInject field must not be final: " + field);
            }
            field.set(null, capability);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
