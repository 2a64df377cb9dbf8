// Stand-in for Forge's EventBus: handlers by priority, cancellation and generic event types.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private final List<Listener> listeners = new ArrayList<>();

    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericType;
        final SubscribeEvent info;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type param = method.getGenericParameterTypes()[0];
            this.genericType = param instanceof ParameterizedType ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
            this.info = method.getAnnotation(SubscribeEvent.class);
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event) || event.isCanceled() && !info.receiveCanceled()) {
                return false;
            }
            return genericType == null || !(event instanceof GenericEvent) || genericType.equals(((GenericEvent<?>) event).getGenericType());
        }
    }

    /** A class registers its static handlers, any other object its instance handlers. */
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        // Registering the same object twice adds its handlers twice here, while Forge ignores a
        // target that is already registered.
        for (Method method : type.getDeclaredMethods()) {
            // A @SubscribeEvent method with the wrong parameters is skipped silently here, while
            // Forge throws an IllegalArgumentException for it.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                listeners.add(new Listener(isClass ? null : target, method));
            }
        }
        listeners.sort(Comparator.comparing(listener -> listener.info.priority()));
    }

    /** The classes whose handlers are registered, in registration order. */
    public Set<Class<?>> getListenerOwners() {
        // Forge's EventBus has no such method.
        Set<Class<?>> owners = new LinkedHashSet<>();
        for (Listener listener : listeners) {
            owners.add(listener.method.getDeclaringClass());
        }
        return owners;
    }

    /** Returns whether the event ended cancelled. */
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (!listener.accepts(event)) {
                continue;
            }
            try {
                listener.method.invoke(listener.target, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        return event.isCanceled();
    }
}
