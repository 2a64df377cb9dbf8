/*
 * A trinket bauble that stacks movement and jump bonuses, four extra jumps, fluid walking,
 * fall-damage prevention and a permanent potion effect. On each worn tick it also removes
 * MobEffects.field_76421_d from its wearer.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public class TensionSignsItem extends BaubleItemBase {

    public TensionSignsItem() {
        super("tension_signs", BaubleType.TRINKET);
        rarity(EnumRarity.RARE);
        movementSpeedMultiplier(1.30f);
        jumpHeightBonus(1.30f);
        extraJumps(4);
        fluidWalking();
        preventFallDamage();
        permanentBuff(MobEffects.field_76426_n, 0);
    }

    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        // Calling super first keeps BaubleItemBase's own worn-tick behavior before the removal
        // below.
        super.onWornTick(stack, player);
        // Checked on every call, only when field_72995_K is false and the effect is present, so a
        // reapplied effect is stripped on the next tick.
        if (!player.field_70170_p.field_72995_K && player.func_70644_a(MobEffects.field_76421_d)) {
            player.func_184589_d(MobEffects.field_76421_d);
        }
    }

}
