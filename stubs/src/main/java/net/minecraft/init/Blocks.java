// Stand-in for Minecraft's Blocks: the few blocks a run puts into a world.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block AIR = new Block(Material.AIR);
    public static final Block STONE = new Block(Material.ROCK);
    public static final BlockLiquid WATER = new BlockLiquid(Material.WATER);
    public static final BlockLiquid LAVA = new BlockLiquid(Material.LAVA);
}
