// Stand-in for Minecraft's ItemSword: a one-per-stack weapon of a tool material.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(ToolMaterial material) {
        func_77625_d(1);
    }

    public float func_150931_i() {
        return 0.0F;
    }
}
