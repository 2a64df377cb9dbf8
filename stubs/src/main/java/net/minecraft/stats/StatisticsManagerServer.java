// Stand-in for Minecraft's StatisticsManagerServer: a player's statistic counts.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManagerServer {
    private final Map<StatBase, Integer> values = new HashMap<>();

    public int func_77444_a(StatBase stat) {
        return values.getOrDefault(stat, 0);
    }

    /**
     * Minecraft's increaseStat also takes the player first.
     */
    public void increaseStat(StatBase stat, int amount) {
        values.merge(stat, amount, Integer::sum);
    }
}
