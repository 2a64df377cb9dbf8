// Stand-in for Minecraft's NBTTagCompound: named tags (type 10) with the game's typed getters and setters.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * The game's compound uses a hash map, so its key order is not insertion order as it is here.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public NBTBase getTag(String key) {
        return tags.get(key);
    }

    public void func_74782_a(String key, NBTBase value) {
        // A null value is stored here, whereas the game's setTag throws for it.
        tags.put(key, value);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any number tag, as in the game. */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof NBTPrimitive);
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, new NBTPrimitive((byte) (value ? 1 : 0), 1));
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, new NBTPrimitive(value, 3));
    }

    public void func_74772_a(String key, long value) {
        tags.put(key, new NBTPrimitive(value, 4));
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, new NBTPrimitive(value, 5));
    }

    public void setDouble(String key, double value) {
        tags.put(key, new NBTPrimitive(value, 6));
    }

    public void setString(String key, String value) {
        tags.put(key, new NBTTagString(value));
    }

    public void func_186854_a(String key, UUID value) {
        func_74772_a(key + "Most", value.getMostSignificantBits());
        func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    public boolean func_186855_b(String key) {
        return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99);
    }

    public UUID func_186857_a(String key) {
        return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    private Number number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).value : 0;
    }

    public boolean func_74767_n(String key) {
        return number(key).byteValue() != 0;
    }

    /**
     * For float and double tags the game floors the value, so -1.5 gives -2, while intValue here
     * cuts toward zero and gives -1.
     */
    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public String getString(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    /** A missing or mistyped key gives a new empty compound that is not stored. */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.getTagType() == type) {
                return list;
            }
        }
        return new NBTTagList();
    }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            copy.tags.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        // Prints {a=1}, where the game prints {a:1} with letter suffixes for byte, long and float
        // values.
        return tags.toString();
    }
}
