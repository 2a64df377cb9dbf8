// Stand-in for Minecraft's server: its worlds by dimension, player list and advancements.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final AdvancementManager advancementManager = new AdvancementManager();
    private final Map<Integer, WorldServer> worlds = new HashMap<>();

    public PlayerList func_184103_al() {
        return playerList;
    }

    public AdvancementManager func_191949_aK() {
        return advancementManager;
    }

    public WorldServer getWorld(int dimension) {
        // Forge can also return modded dimensions, but this stub builds only the three vanilla
        // ones and throws for any other id.
        return worlds.computeIfAbsent(dimension, id -> new WorldServer(this, DimensionType.getById(id)));
    }
}
