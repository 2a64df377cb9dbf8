// Stand-in for Minecraft's ItemStack: an item, a count and its NBT tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item func_77973_b() {
        return item;
    }

    public boolean isEmpty() {
        // The game also counts an air item as empty, while this stub checks only for null and
        // count.
        return item == null || count <= 0;
    }

    public NBTTagCompound func_190925_c(String key) {
        if (tag == null) {
            tag = new NBTTagCompound();
        }
        if (!tag.func_150297_b(key, 10)) {
            tag.func_74782_a(key, new NBTTagCompound());
        }
        return tag.func_74775_l(key);
    }
}
