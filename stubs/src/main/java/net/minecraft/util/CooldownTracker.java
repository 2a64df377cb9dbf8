// Stand-in for Minecraft's CooldownTracker: per-item cooldowns counted down each player tick.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean func_185141_a(Item item) {
        return remaining.containsKey(item);
    }

    public void func_185145_a(Item item, int ticks) {
        remaining.put(item, ticks);
    }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
