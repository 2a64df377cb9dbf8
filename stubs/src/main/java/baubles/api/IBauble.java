// Replacement for Baubles' IBauble: an item worn in a bauble slot, told when it is put on, taken off and worn.
package baubles.api;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IBauble {
    BaubleType getBaubleType(ItemStack itemstack);

    default void onWornTick(ItemStack itemstack, EntityLivingBase player) {
    }

    default void onEquipped(ItemStack itemstack, EntityLivingBase player) {
    }

    default void onUnequipped(ItemStack itemstack, EntityLivingBase player) {
    }
}
