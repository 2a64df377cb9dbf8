// Stand-in for Minecraft's Item with Forge's registry name and attribute-modifier hook.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Item {
    protected static final UUID field_111210_e = UUID.nameUUIDFromBytes("item.attack_damage".getBytes(StandardCharsets.UTF_8));
    protected static final UUID field_185050_h = UUID.nameUUIDFromBytes("item.attack_speed".getBytes(StandardCharsets.UTF_8));
    protected static Random field_77697_d = new Random();

    private ResourceLocation registryName;
    private String unlocalizedName;

    public enum ToolMaterial {
        WOOD, STONE, IRON, DIAMOND, GOLD
    }

    public Item setRegistryName(String namespace, String path) {
        this.registryName = new ResourceLocation(namespace, path);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "item." + unlocalizedName;
    }

    /**
     * This ignores the size, while the game stores it as the item's largest stack.
     */
    public Item func_77625_d(int size) {
        return this;
    }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // This is always common here, while the game makes enchanted stacks rare.
        return EnumRarity.COMMON;
    }

    public boolean func_77636_d(ItemStack stack) {
        // This is always false here, while the game glints enchanted stacks.
        return false;
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
    }

    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        return HashMultimap.create();
    }
}
