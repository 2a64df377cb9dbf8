/*
 * An amulet bauble that multiplies attack speed by 1.15 and keeps a permanent potion effect on the
 * wearer. On each melee hit it applies ModPotions.brokenArmor to the target for five seconds.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import com.renrevik.tensionadd.util.ModPotions;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class HydraPendantItem extends BaubleItemBase {

    /**
     * 20 * 5 = 100 ticks.
     */
    private static final int DEBUFF_DURATION_TICKS = 20 * 5;

    public HydraPendantItem() {
        super("hydra_pendant", BaubleType.AMULET);
        rarity(EnumRarity.RARE);
        attackSpeedMultiplier(1.15f);
        permanentBuff(MobEffects.field_76426_n, 0);
    }

    @Override
    public void onMeleeHit(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {
        Potion brokenArmor = ModPotions.brokenArmor();
        // brokenArmor() may return null; the hit then adds no effect instead of building a
        // PotionEffect around null.
        if (brokenArmor != null) {
            target.func_70690_d(new PotionEffect(brokenArmor, DEBUFF_DURATION_TICKS, 0));
        }
    }

}
