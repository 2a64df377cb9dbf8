/*
 * Trinket with two server-side effects, both limited to a 5-block cube centred on the wearer's
 * position. After the player's damage to a target is finalised, half of it is splashed onto every
 * harmable entity in that cube. The target itself gets the same half added to its hit if its
 * bounding box reaches into the cube. When the wearer is hurt by any source in the Nether or the
 * End, each harmable entity in the cube takes a flat 4 damage. Both effects use the plain bauble
 * damage source.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class DimensionalIsomorphismItem extends BaubleItemBase {

    private static final double RANGE_HALF_SIZE = 2.5D;
    private static final float SPLASH_DAMAGE_RATIO = 0.5F;
    private static final float DIMENSIONAL_RETALIATION_DAMAGE = 4.0F;
    private static final int NETHER_DIMENSION = -1;
    private static final int END_DIMENSION = 1;

    public DimensionalIsomorphismItem() {
        super("dimensional_isomorphism", BaubleType.TRINKET);
        rarity(EnumRarity.RARE);
    }

    @Override
    public void onDamageDealtFinalized(ItemStack stack, EntityPlayer player, EntityLivingBase target,
            LivingHurtEvent event, float finalizedDamage) {
        if (event.isCanceled() || finalizedDamage <= 0.0F || player.field_70170_p.field_72995_K) {
            return;
        }

        // Example: a finalised hit of 8 gives 4 splash.
        float splashDamage = finalizedDamage * SPLASH_DAMAGE_RATIO;
        if (splashDamage <= 0.0F) {
            return;
        }

        // A target inside the area takes the splash on top of the hit itself
        AxisAlignedBB area = areaAround(player);
        // A target outside the cube gets nothing extra; the loop skips the target either way, so
        // it never takes the splash twice.
        if (area.func_72326_a(target.func_174813_aQ())) {
            event.setAmount(event.getAmount() + splashDamage);
        }

        DamageSource source = BaubleItemBase.causeBaubleDamage(player);
        for (EntityLivingBase victim : player.field_70170_p.func_72872_a(EntityLivingBase.class, area)) {
            if (victim == target || !canHarm(player, victim)) {
                continue;
            }
            victim.func_70097_a(source, splashDamage);
        }
    }

    /**
     * Replaces the base forwarding, so onDamaged is never called for this item. The attacker may
     * be null because the retaliation hits everything harmable nearby, and the attacker is hit too
     * if it is in range and harmable.
     */
    @Override
    public void onHurt(ItemStack stack, EntityPlayer player, @Nullable EntityLivingBase attacker,
            LivingHurtEvent event) {
        if (event.isCanceled() || event.getAmount() <= 0.0F || player.field_70170_p.field_72995_K) {
            return;
        }
        if (!isNetherOrEnd(player)) {
            return;
        }

        DamageSource source = BaubleItemBase.causeBaubleDamage(player);
        for (EntityLivingBase victim : player.field_70170_p.func_72872_a(EntityLivingBase.class, areaAround(player))) {
            if (!canHarm(player, victim)) {
                continue;
            }
            victim.func_70097_a(source, DIMENSIONAL_RETALIATION_DAMAGE);
        }
    }

    /**
     * Box of side 5 around the player's position coordinates; for example, x = 10 spans 7.5 to
     * 12.5.
     */
    private static AxisAlignedBB areaAround(EntityPlayer player) {
        return new AxisAlignedBB(player.field_70165_t - RANGE_HALF_SIZE, player.field_70163_u - RANGE_HALF_SIZE, player.field_70161_v - RANGE_HALF_SIZE,
                player.field_70165_t + RANGE_HALF_SIZE, player.field_70163_u + RANGE_HALF_SIZE, player.field_70161_v + RANGE_HALF_SIZE);
    }

    private static boolean isNetherOrEnd(EntityPlayer player) {
        int dimension = player.field_71093_bK;
        return dimension == NETHER_DIMENSION || dimension == END_DIMENSION;
    }

    /**
     * Same rules as the check in ChildrenOfExtinctionItem: never the wearer, other players,
     * entities that are not alive, teammates or the wearer's own pets.
     */
    private static boolean canHarm(EntityPlayer player, EntityLivingBase victim) {
        if (victim == player || victim instanceof EntityPlayer || !victim.func_70089_S()) {
            return false;
        }
        if (victim.func_184191_r(player)) {
            return false;
        }
        if (victim instanceof IEntityOwnable && ((IEntityOwnable) victim).func_70902_q() == player) {
            return false;
        }
        return true;
    }
}
