// Stand-in for FML's Loader: loads a @Mod class on one side the way FML does, once per JVM.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import baubles.common.event.EventHandlerEntity;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistries;

public class Loader {
    private static final Set<String> LOADED_MODS = new LinkedHashSet<>();
    private static Side side;
    private static Object modInstance;

    public static boolean isModLoaded(String modid) {
        return LOADED_MODS.contains(modid);
    }

    public static Set<String> getLoadedMods() {
        return LOADED_MODS;
    }

    public static Side getSide() {
        return side;
    }

    /**
     * Loads the mod on the given side; the outside mods named here count as present. A second call
     * on the same side does nothing, as the game loads a mod once.
     */
    public static synchronized void load(Side loadSide, Class<?> modClass, String... presentMods) throws ReflectiveOperationException {
        if (side != null) {
            if (side != loadSide) {
                throw new IllegalStateException("The mod is already loaded on the " + side + " side");
            }
            return;
        }
        side = loadSide;
        Mod mod = modClass.getAnnotation(Mod.class);
        LOADED_MODS.add(mod.modid());
        LOADED_MODS.addAll(Arrays.asList(presentMods));
        if (isModLoaded("potioncore")) {
            for (String name : new String[]{"broken_armor", "solid_core", "cure"}) {
                new Potion("potioncore:" + name, false, false);
            }
        }
        I18n.loadNamespace("minecraft");
        for (String modid : LOADED_MODS) {
            I18n.loadNamespace(modid);
        }

        List<Class<?>> classes = scan(modClass);
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Config.class)) {
                ConfigManager.register(type);
            }
        }
        CapabilityManager.INSTANCE.injectCapabilities(classes);

        modInstance = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, modInstance);
            } else if (proxy != null) {
                String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(null, Class.forName(proxyClass).getDeclaredConstructor().newInstance());
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        MinecraftForge.EVENT_BUS.register(EventHandlerEntity.class);

        // No FMLConstructionEvent is sent before pre-initialisation and no FMLLoadCompleteEvent
        // after post-initialisation, though FML sends both.
        callEventHandlers(modClass, new FMLPreInitializationEvent(side));
        callEventHandlers(modClass, new FMLInitializationEvent(side));
        callEventHandlers(modClass, new FMLPostInitializationEvent(side));
        // Posted after post-initialisation here, while FML posts registry events between
        // pre-initialisation and initialisation.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        if (side == Side.CLIENT) {
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        }
    }

    private static void callEventHandlers(Class<?> modClass, Object event) throws ReflectiveOperationException {
        for (Method method : modClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(modInstance, event);
            }
        }
    }

    /** Every class in the directory or jar the mod class came from, not initialised. */
    private static List<Class<?>> scan(Class<?> modClass) throws ClassNotFoundException {
        List<String> names = new ArrayList<>();
        try {
            Path source = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(source)) {
                try (Stream<Path> files = Files.walk(source)) {
                    names.addAll(files.map(path -> source.relativize(path).toString())
                            .filter(name -> name.endsWith(".class")).collect(Collectors.toList()));
                }
            } else {
                try (JarFile jar = new JarFile(source.toFile())) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.endsWith(".class")) {
                            names.add(name);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the mod at " + modClass.getProtectionDomain().getCodeSource(), e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
            classes.add(Class.forName(className, false, modClass.getClassLoader()));
        }
        return classes;
    }
}
