// Stand-in for Minecraft's BlockLiquid: water or lava whose metadata is its level (0 full, 8 and up falling).
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLiquid extends Block {
    public BlockLiquid(Material material) {
        super(material);
    }

    /** The empty share of the block above the liquid's surface. */
    public static float func_149801_b(int meta) {
        if (meta >= 8) {
            meta = 0;
        }
        return (float) (meta + 1) / 9.0F;
    }
}
