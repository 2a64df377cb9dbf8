// Stand-in for Minecraft's BossInfo: a boss bar's name, fill and colour.
package net.minecraft.world;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
    public enum Color {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum Overlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }

    protected ITextComponent name;
    protected float percent = 1.0F;
    protected Color color;
    protected Overlay overlay;

    /**
     * Minecraft's constructor also takes a UUID first; this stub keeps no id.
     */
    public BossInfo(ITextComponent name, Color color, Overlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public ITextComponent getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public Color getColor() {
        return color;
    }
}
