// Stand-in for Minecraft's EntityList: registry names to entity classes, and entities made from a name or NBT.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import lykrast.defiledlands.common.entity.boss.EntityDestroyer;
import lykrast.defiledlands.common.entity.boss.EntityMourner;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityList {
    private static final Map<ResourceLocation, Class<? extends Entity>> CLASSES = new HashMap<>();
    private static final Map<Class<? extends Entity>, ResourceLocation> KEYS = new HashMap<>();
    private static final Map<Class<? extends Entity>, String> NAMES = new HashMap<>();

    static {
        // Only these three are registered, unlike Minecraft, which registers every vanilla entity.
        register(new ResourceLocation("arrow"), EntityArrow.class, "Arrow");
        register(new ResourceLocation("defiledlands", "the_destroyer"), EntityDestroyer.class, "defiledlands.the_destroyer");
        register(new ResourceLocation("defiledlands", "the_mourner"), EntityMourner.class, "defiledlands.the_mourner");
    }

    public static void register(ResourceLocation key, Class<? extends Entity> type, String name) {
        CLASSES.put(key, type);
        KEYS.put(type, key);
        NAMES.put(type, name);
    }

    public static ResourceLocation func_191301_a(Entity entity) {
        return KEYS.get(entity.getClass());
    }

    public static String getEntityString(Entity entity) {
        return NAMES.get(entity.getClass());
    }

    public static Map<ResourceLocation, Class<? extends Entity>> getEntries() {
        return CLASSES;
    }

    public static Entity func_188429_b(ResourceLocation key, World world) {
        Class<? extends Entity> type = CLASSES.get(key);
        if (type == null) {
            return null;
        }
        try {
            // A failing constructor throws here, unlike Minecraft, which logs the error and
            // returns null.
            return type.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Entity func_75615_a(NBTTagCompound compound, World world) {
        Entity entity = func_188429_b(new ResourceLocation(compound.getString("id")), world);
        if (entity != null) {
            entity.readFromNBT(compound);
        }
        return entity;
    }
}
