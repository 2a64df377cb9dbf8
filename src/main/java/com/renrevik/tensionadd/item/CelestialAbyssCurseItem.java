/*
 * Trinket that trades 40% of melee damage for 4 armor and a permanent empowerment effect at
 * amplifier 1. While it is worn on the server and the wearer is below half health, it grants three
 * random beneficial effects for 15 seconds, with a 45-second cooldown. The last trigger time is
 * stored in the item stack's NBT, so the cooldown travels with the stack rather than the player.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import com.renrevik.tensionadd.util.ModPotions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class CelestialAbyssCurseItem extends BaubleItemBase {

    /**
     * 45 seconds at 20 ticks per second, i.e. 900 ticks; BUFF_DURATION_TICKS is likewise 300
     * ticks, or 15 seconds.
     */
    private static final long PROC_COOLDOWN_TICKS = 45L * 20L;
    private static final int BUFF_DURATION_TICKS = 15 * 20;
    private static final int BUFF_COUNT = 3;
    private static final String NBT_ROOT = "tensionadd";
    private static final String NBT_LAST_PROC = "lastLowHealthProc";

    private static final Potion[] BENEFICIAL_BUFFS = {
            MobEffects.field_76424_c,
            MobEffects.field_76422_e,
            MobEffects.field_76420_g,
            MobEffects.field_76430_j,
            MobEffects.field_76428_l,
            MobEffects.field_76429_m,
            MobEffects.field_76426_n,
            MobEffects.field_76427_o,
            MobEffects.field_76439_r,
            MobEffects.field_76444_x,
            MobEffects.field_180152_w,
            MobEffects.field_188425_z
    };

    public CelestialAbyssCurseItem() {
        super("celestial_abyss_curse", BaubleType.TRINKET);
        rarity(EnumRarity.RARE);
        meleeMultiplier(0.6F);
        armorBonus(4.0D);
        permanentBuff(ModPotions::empowerment, 1);
    }

    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        super.onWornTick(stack, player);
        if (player.field_70170_p.field_72995_K) return;
        // Example: at 20 max health the trigger needs health below 10; exactly 10 does not
        // trigger.
        if (player.func_110143_aJ() >= player.func_110138_aP() * 0.5F) return;
        if (isOnCooldown(stack, player)) return;

        // The trigger time is written before the effects are granted, so the next tick already
        // sees the cooldown.
        stack.func_190925_c(NBT_ROOT).func_74772_a(NBT_LAST_PROC, player.field_70170_p.func_82737_E());
        grantRandomBuffs(player);
    }

    private static boolean isOnCooldown(ItemStack stack, EntityLivingBase player) {
        NBTTagCompound tag = stack.func_190925_c(NBT_ROOT);
        if (!tag.func_74764_b(NBT_LAST_PROC)) return false;
        long now = player.field_70170_p.func_82737_E();
        long last = tag.func_74763_f(NBT_LAST_PROC);
        // Example: last 1000 and now 1800 give 800 < 900, so it is still cooling down; at now 1900
        // it is ready. A stored time later than now counts as no cooldown, so the item cannot stay
        // blocked.
        return last <= now && now - last < PROC_COOLDOWN_TICKS;
    }

    private static void grantRandomBuffs(EntityLivingBase player) {
        // Copies the shared array so shuffling never reorders the static pool. Taking the first
        // three of the shuffled copy gives three distinct effects at amplifier 0, chosen with the
        // world's random.
        List<Potion> pool = new ArrayList<>(Arrays.asList(BENEFICIAL_BUFFS));
        Collections.shuffle(pool, player.field_70170_p.field_73012_v);
        for (int i = 0; i < BUFF_COUNT && i < pool.size(); i++) {
            player.func_70690_d(new PotionEffect(pool.get(i), BUFF_DURATION_TICKS, 0, false, true));
        }
    }
}
