// Stand-in for FML's EntityRegistry: a mod's entity goes into the entity list under its registry name.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry {
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        if (mod == null) {
            throw new IllegalArgumentException("Entity " + registryName + " registered without its mod");
        }
        EntityList.register(registryName, entityClass, entityName);
    }
}
