// Stand-in for Minecraft's Potion: an effect registered by name, beneficial or not, instant or not.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class Potion {
    private static final Map<ResourceLocation, Potion> REGISTRY = new LinkedHashMap<>();

    private final ResourceLocation name;
    private final boolean beneficial;
    private final boolean instant;

    public Potion(String name, boolean beneficial, boolean instant) {
        this.name = new ResourceLocation(name);
        this.beneficial = beneficial;
        this.instant = instant;
        // Construction registers the potion here, which the game's constructor does not do, and a
        // potion with the same name replaces the earlier entry.
        REGISTRY.put(this.name, this);
    }

    public static Potion func_180142_b(String location) {
        return REGISTRY.get(new ResourceLocation(location));
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    public boolean func_188408_i() {
        return beneficial;
    }

    public boolean func_76403_b() {
        return instant;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
