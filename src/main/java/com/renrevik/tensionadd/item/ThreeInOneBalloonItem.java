/*
 * A trinket bauble with smaller movement and jump bonuses than TensionSignsItem, plus fall-damage
 * prevention. Like that item, it removes MobEffects.field_76421_d from its wearer on each worn
 * tick.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class ThreeInOneBalloonItem extends BaubleItemBase {

    public ThreeInOneBalloonItem() {
        super("three_in_one_balloon", BaubleType.TRINKET);
        rarity(EnumRarity.RARE);
        movementSpeedMultiplier(1.10f);
        jumpHeightBonus(1.00f);
        preventFallDamage();
    }

    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        super.onWornTick(stack, player);
        // The superclass tick above runs on every call, but removal happens only when
        // field_72995_K is false and the effect is present.
        if (!player.field_70170_p.field_72995_K && player.func_70644_a(MobEffects.field_76421_d)) {
            player.func_184589_d(MobEffects.field_76421_d);
        }
    }

}
