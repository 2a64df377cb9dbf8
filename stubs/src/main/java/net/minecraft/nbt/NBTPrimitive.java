// Stand-in for Minecraft's number tags: a boolean, int, long or float value with the game's type id.
package net.minecraft.nbt;

class NBTPrimitive extends NBTBase {
    final Number value;
    private final byte id;

    NBTPrimitive(Number value, int id) {
        this.value = value;
        this.id = (byte) id;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public NBTBase copy() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
