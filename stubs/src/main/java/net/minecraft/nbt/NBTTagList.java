// Stand-in for Minecraft's NBTTagList: an ordered list of tags (type 9).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    @Override
    public byte getId() {
        return 9;
    }

    public byte getTagType() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    public void func_74742_a(NBTBase tag) {
        // The game drops a tag whose type differs from the first tag's, while this stub adds any
        // tag.
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    @Override
    public NBTBase copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : tags) {
            copy.tags.add(tag.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
