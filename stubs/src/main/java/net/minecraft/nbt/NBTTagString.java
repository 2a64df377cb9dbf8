// Stand-in for Minecraft's NBTTagString: a string tag (type 8).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    final String data;

    public NBTTagString(String data) {
        // A null string is kept here, whereas the game's tag rejects it.
        this.data = data;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public NBTBase copy() {
        return this;
    }

    @Override
    public String toString() {
        return "\"" + data + "\"";
    }
}
