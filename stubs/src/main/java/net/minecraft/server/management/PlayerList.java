// Stand-in for Minecraft's PlayerList: the online players and their stats files.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.stats.StatisticsManagerServer;

public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Map<UUID, StatisticsManagerServer> stats = new HashMap<>();

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    public StatisticsManagerServer func_152602_a(EntityPlayer player) {
        return stats.computeIfAbsent(player.func_110124_au(), id -> new StatisticsManagerServer());
    }

    /** Adds the player to the list and spawns it into its world. */
    public void playerLoggedIn(EntityPlayerMP player) {
        players.add(player);
        player.field_70170_p.func_72838_d(player);
    }
}
