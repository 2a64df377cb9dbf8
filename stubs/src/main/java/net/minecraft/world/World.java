// Stand-in for Minecraft's World: entities, blocks by position (air elsewhere), time, weather and the join event.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<Entity> weatherEffects = new ArrayList<>();
    public final WorldProvider field_73011_w;
    public final Random field_73012_v = new Random();
    private final MinecraftServer server;
    private final WorldInfo worldInfo = new WorldInfo();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private long totalTime;

    public World(MinecraftServer server, DimensionType dimension, boolean remote) {
        this.server = server;
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = remote;
    }

    public boolean func_72838_d(Entity entity) {
        // The game ignores cancellation for players and forced spawns, but here a cancelled event
        // keeps any entity out.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        field_72996_f.add(entity);
        return true;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            // Dead entities are skipped here but spectators are not, whereas the game's overload
            // leaves out spectating players.
            if (type.isInstance(entity) && !entity.field_70128_L && entity.func_174813_aQ().func_72326_a(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.func_176223_P());
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        // Any position is stored, with no height check or neighbour updates, unlike the game's
        // setBlockState.
        blocks.put(pos.toImmutable(), state);
    }

    /** The block above the highest block that is not air in the column, or y 0 in an empty column. */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = 255; y >= 0; --y) {
            if (func_180495_p(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p())).func_185904_a() != Material.AIR) {
                return new BlockPos(pos.func_177958_n(), y + 1, pos.func_177952_p());
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    public DifficultyInstance func_175649_E(BlockPos pos) {
        return new DifficultyInstance();
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    public WorldInfo func_72912_H() {
        return worldInfo;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public void setTotalWorldTime(long time) {
        this.totalTime = time;
    }

    public void func_72877_b(long time) {
        worldInfo.setWorldTime(time);
    }

    public long getWorldTime() {
        return worldInfo.getWorldTime();
    }

    /** Day is the first half of the 24000-tick day. */
    public boolean func_72935_r() {
        // The game decides daytime from sky light, so weather can darken it, while this stub reads
        // only the clock.
        return worldInfo.getWorldTime() % 24000L < 12000L;
    }

    public boolean func_72942_c(Entity effect) {
        weatherEffects.add(effect);
        return true;
    }

    public void func_72960_a(Entity entity, byte state) {
    }

    public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
    }
}
