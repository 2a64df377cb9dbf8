/*
 * A ring bauble that adds 4 flat melee damage, multiplies attack speed by 1.25 and passes 0.2 to
 * projectileMultiplier. Each melee hit applies two potion effects to the target for five seconds.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class TensionGripItem extends BaubleItemBase {

    /**
     * 20 * 5 = 100 ticks, shared by both effects.
     */
    private static final int DEBUFF_DURATION_TICKS = 20 * 5;

    public TensionGripItem() {
        super("tension_grid", BaubleType.RING);
        rarity(EnumRarity.RARE);
        meleeFlatBonus(4.0);
        attackSpeedMultiplier(1.25f);
        projectileMultiplier(0.2f);
    }

    @Override
    public void onMeleeHit(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {
        target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, DEBUFF_DURATION_TICKS, 0));
        // Amplifier 1 here against 0 above, so this effect is applied one level higher.
        target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, DEBUFF_DURATION_TICKS, 1));
    }

}
