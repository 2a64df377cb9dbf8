// Replacement for Baubles' BaublesContainer: seven slots; changing a slot unequips the old bauble and equips the new one.
package baubles.api.cap;

import java.util.Arrays;

import baubles.api.IBauble;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class BaublesContainer implements IBaublesItemHandler {
    private final ItemStack[] slots = new ItemStack[7];
    private final EntityPlayer player;

    public BaublesContainer(EntityPlayer player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return slots.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return slots[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        ItemStack old = slots[slot];
        if (old.func_77973_b() instanceof IBauble) {
            ((IBauble) old.func_77973_b()).onUnequipped(old, player);
        }
        // Stores any stack without a slot check, unlike Baubles, which refuses a stack that is not
        // valid for the slot.
        slots[slot] = stack;
        if (stack.func_77973_b() instanceof IBauble) {
            ((IBauble) stack.func_77973_b()).onEquipped(stack, player);
        }
    }
}
