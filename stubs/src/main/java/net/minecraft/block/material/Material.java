// Stand-in for Minecraft's Material: whether a block is liquid.
package net.minecraft.block.material;

public class Material {
    public static final Material AIR = new Material(false);
    public static final Material ROCK = new Material(false);
    public static final Material WATER = new Material(true);
    public static final Material LAVA = new Material(true);

    private final boolean liquid;

    /**
     * Minecraft makes its liquids from a MaterialLiquid subclass instead.
     */
    public Material(boolean liquid) {
        this.liquid = liquid;
    }

    public boolean func_76224_d() {
        return liquid;
    }
}
