// Stand-in for Minecraft's ResourceLocation: a "namespace:path" name, namespace "minecraft" when none is given.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation {
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        // A leading colon leaves the namespace empty here, where the game uses minecraft instead.
        this.namespace = colon < 0 ? "minecraft" : location.substring(0, colon).toLowerCase(Locale.ROOT);
        this.path = (colon < 0 ? location : location.substring(colon + 1)).toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String namespace, String path) {
        this(namespace + ":" + path);
    }

    public String func_110623_a() {
        return path;
    }

    public String getResourceDomain() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
