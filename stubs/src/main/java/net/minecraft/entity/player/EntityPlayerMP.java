// Stand-in for Minecraft's EntityPlayerMP: the server's player, with its connection, stats and advancements.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatBase;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer connection = new NetHandlerPlayServer(this);
    private final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public EntityPlayerMP(MinecraftServer server, WorldServer world, UUID id, String name) {
        super(world, id, name);
        this.server = server;
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return server;
    }

    public PlayerAdvancements func_192039_O() {
        return advancements;
    }

    @Override
    public void addStat(StatBase stat, int amount) {
        // This only raises the stat, while the game also updates any scoreboard objectives that
        // track it.
        server.func_184103_al().func_152602_a(this).increaseStat(stat, amount);
    }
}
