// Stand-in for Minecraft's WorldServer: a server world that runs scheduled tasks at once and ticks its entities.
package net.minecraft.world;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    public WorldServer(MinecraftServer server, DimensionType dimension) {
        super(server, dimension, false);
    }

    public void func_152344_a(Runnable task) {
        task.run();
    }

    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset,
            double speed, int... parameters) {
    }

    /** One world tick: time moves on, every loaded entity updates and the dead are removed. */
    public void tick() {
        setTotalWorldTime(func_82737_E() + 1L);
        func_72877_b(getWorldTime() + 1L);
        for (Entity entity : new ArrayList<>(field_72996_f)) {
            if (!entity.field_70128_L) {
                entity.onUpdate();
            }
        }
        field_72996_f.removeIf(entity -> entity.field_70128_L);
    }
}
