// Stand-in for Minecraft's StatBase: a named statistic.
package net.minecraft.stats;

public class StatBase {
    public final String statId;

    public StatBase(String statId) {
        this.statId = statId;
    }
}
