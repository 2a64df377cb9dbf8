/*
 * A body-slot bauble set up through BaubleItemBase's setters: faster movement, a small flat
 * attack-speed bonus, 4 less armor and a permanent staticAura buff. Each melee hit reported to
 * onMeleeHit summons lightning on the target, raises the hit's damage and sets the target on fire.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import com.renrevik.tensionadd.util.ModPotions;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class HeartOfWrathfulThunderItem extends BaubleItemBase {

    private static final float LIGHTNING_DAMAGE = 5.0F;
    private static final int LIGHTNING_FIRE_SECONDS = 8;

    public HeartOfWrathfulThunderItem() {
        super("heart_of_wrathful_thunder", BaubleType.BODY);
        rarity(EnumRarity.RARE);
        movementSpeedMultiplier(1.15f);
        attackSpeedFlatBonus(0.1);
        armorBonus(-4.0);
        permanentBuff(ModPotions::staticAura, 0);
    }

    @Override
    public void onMeleeHit(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {
        World world = player.field_70170_p;
        // The bolt is placed at the target's position, with true as its last argument, and added
        // through the attacker's world.
        world.func_72942_c(new EntityLightningBolt(world, target.field_70165_t, target.field_70163_u, target.field_70161_v, true));
        // Adds a flat 5 to the event's amount, so a 7-damage hit becomes 12.
        event.setAmount(event.getAmount() + LIGHTNING_DAMAGE);
        // LIGHTNING_FIRE_SECONDS of 8 is passed to func_70015_d on the target.
        target.func_70015_d(LIGHTNING_FIRE_SECONDS);
    }

}
