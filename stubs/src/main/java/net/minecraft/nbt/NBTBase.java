// Stand-in for Minecraft's NBTBase: one tag of saved data with its type id.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase copy();
}
