/*
 * A sword on the DIAMOND tool material whose main-hand attribute map uses a fixed 11 attack damage
 * and an attack speed offset derived from 1.8 instead of the tier's values; func_150931_i reports
 * the same 11.
 */
package com.renrevik.tensionadd.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

public class NeoPowerSword extends ItemSword {

    /**
     * Used both as the operation-0 damage modifier and as func_150931_i's return value, so
     * changing it changes both.
     */
    private static final float ATTACK_DAMAGE = 11.0f;
    private static final float ATTACK_SPEED = 1.8f;

    public NeoPowerSword() {
        super(Item.ToolMaterial.DIAMOND);
        this.setRegistryName("tensionadd", "neo_power_sword");
        this.func_77655_b("neo_power_sword");
    }

    public float func_150931_i() {
        return ATTACK_DAMAGE;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot equipmentSlot, ItemStack stack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        // Other slots get an empty map, so the sword adds nothing when held in the offhand.
        if (equipmentSlot == EntityEquipmentSlot.MAINHAND) {
            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", ATTACK_DAMAGE, 0));
            // -(4.0 - 1.8) = -2.2; raising ATTACK_SPEED by 0.2 makes this -2.0.
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h, "Weapon modifier", -(4.0f - ATTACK_SPEED), 0));
        }
        return multimap;
    }
}
