// Stand-in for Minecraft's IBlockState: a block with its metadata.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public interface IBlockState {
    Block func_177230_c();

    Material func_185904_a();
}
