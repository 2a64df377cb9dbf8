// Stand-in for Minecraft's StatList: the statistics the mod reads and adds.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class StatList {
    public static final StatBase field_188069_A = new StatBase("stat.deaths");
    public static final StatBase field_188070_B = new StatBase("stat.mobKills");
    private static final Map<Item, StatBase> USE_STATS = new HashMap<>();

    public static StatBase func_188057_b(Item item) {
        // The game's id turns the name's colon into a dot, while this stub keeps the colon.
        return USE_STATS.computeIfAbsent(item, key -> new StatBase("stat.useItem." + key.getRegistryName()));
    }
}
