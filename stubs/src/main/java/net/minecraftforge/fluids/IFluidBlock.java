// Stand-in for Forge's IFluidBlock: a Forge fluid block and how full it is.
package net.minecraftforge.fluids;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IFluidBlock {
    float getFilledPercentage(World world, BlockPos pos);
}
