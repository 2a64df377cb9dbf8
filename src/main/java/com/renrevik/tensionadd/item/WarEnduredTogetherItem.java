/*
 * Defines a trinket bauble that strikes back at attackers and shields a weakened wearer. When the
 * wearer is hurt, onDamaged copies the wearer's qualifying effects onto the attacker. One time in
 * five it also adds a random effect from HARMFUL_EFFECTS. On each worn tick, a wearer under half
 * of func_110138_aP keeps the field_76429_m effect topped up.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class WarEnduredTogetherItem extends BaubleItemBase {
    private static final float RANDOM_DEBUFF_CHANCE = 0.2F;
    private static final int RANDOM_DEBUFF_DURATION_TICKS = 100;
    private static final int RESISTANCE_REFRESH_TICKS = 40;
    /**
     * Eleven entries, and applyRandomDebuff picks one uniformly by index.
     */
    private static final Potion[] HARMFUL_EFFECTS = new Potion[] {
            MobEffects.field_76421_d,
            MobEffects.field_76419_f,
            MobEffects.field_76431_k,
            MobEffects.field_76440_q,
            MobEffects.field_76438_s,
            MobEffects.field_76437_t,
            MobEffects.field_76436_u,
            MobEffects.field_82731_v,
            MobEffects.field_188423_x,
            MobEffects.field_188424_y,
            MobEffects.field_189112_A
    };

    public WarEnduredTogetherItem() {
        super("war_endured_together", BaubleType.TRINKET);
        this.rarity(EnumRarity.RARE);
    }

    @Override
    public void onDamaged(ItemStack stack, EntityPlayer player, EntityLivingBase attacker, LivingHurtEvent event) {
        copyDebuffs(player, attacker);

        // nextFloat returns a value in [0, 1), so values below 0.2 give the 20% chance.
        if (player.field_70170_p.field_73012_v.nextFloat() < RANDOM_DEBUFF_CHANCE) {
            applyRandomDebuff(attacker);
        }
    }

    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        // The parent tick runs first, ahead of the early returns below.
        super.onWornTick(stack, player);

        if (player.field_70170_p.field_72995_K) {
            return;
        }

        // Continues only below half: with func_110138_aP at 20, a value of 10 stops here and 9.5
        // goes on.
        if (player.func_110143_aJ() >= player.func_110138_aP() * 0.5F) {
            return;
        }

        PotionEffect active = player.func_70660_b(MobEffects.field_76429_m);
        // Reapplies only when the effect is absent or has 20 or fewer ticks left, so the 40-tick
        // effect is renewed about every 20 ticks rather than on each tick.
        if (active == null || active.func_76459_b() <= 20) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, RESISTANCE_REFRESH_TICKS, 0, true, true));
        }
    }

    private static void copyDebuffs(EntityPlayer player, EntityLivingBase attacker) {
        if (player.func_70651_bq().isEmpty()) {
            return;
        }

        // Iterates over a copy, so changes to the player's effect collection during the loop
        // cannot disturb the iteration.
        List<PotionEffect> snapshot = new ArrayList<>(player.func_70651_bq());
        for (PotionEffect effect : snapshot) {
            // Skips any effect whose potion returns true from func_188408_i or func_76403_b. The
            // rest are copied with the same duration, amplifier and both flags.
            if (effect.func_188419_a().func_188408_i() || effect.func_188419_a().func_76403_b()) {
                continue;
            }

            attacker.func_70690_d(new PotionEffect(effect.func_188419_a(),
                    effect.func_76459_b(),
                    effect.func_76458_c(),
                    effect.func_82720_e(),
                    effect.func_188418_e()));
        }

    }

    private static void applyRandomDebuff(EntityLivingBase attacker) {
        Potion base = HARMFUL_EFFECTS[attacker.field_70170_p.field_73012_v.nextInt(HARMFUL_EFFECTS.length)];
        // Lasts 100 ticks at amplifier 0.
        attacker.func_70690_d(new PotionEffect(base, RANDOM_DEBUFF_DURATION_TICKS, 0));
    }
}
