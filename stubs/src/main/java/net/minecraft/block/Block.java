// Stand-in for Minecraft's Block: a material and states by metadata.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final Material material;

    public Block(Material material) {
        this.material = material;
    }

    public IBlockState func_176223_P() {
        return getStateFromMeta(0);
    }

    public IBlockState getStateFromMeta(int meta) {
        // Makes a new state object on each call, so equal states are not ==, unlike Minecraft's
        // shared state instances.
        return new State(this, meta);
    }

    public int func_176201_c(IBlockState state) {
        return ((State) state).meta;
    }

    private static final class State implements IBlockState {
        private final Block block;
        private final int meta;

        private State(Block block, int meta) {
            this.block = block;
            this.meta = meta;
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public Material func_185904_a() {
            return block.material;
        }
    }
}
