/*
 * Trinket adding 10% melee damage at the cost of 6 armor, whose melee hits set off a small blast
 * at the struck target. The blast plays a sound and shows one large explosion particle through the
 * server world. It also damages other nearby living entities that canHarm allows, with linear
 * distance falloff, using the explosion variant of the bauble damage source.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ChildrenOfExtinctionItem extends BaubleItemBase {

    private static final float EXPLOSION_RADIUS = 3.0F;
    private static final float EXPLOSION_DAMAGE = 6.0F;

    public ChildrenOfExtinctionItem() {
        super("children_of_extinction", BaubleType.TRINKET);
        rarity(EnumRarity.RARE);
        meleeMultiplier(1.1F);
        armorBonus(-6.0D);
    }

    @Override
    public void onMeleeHit(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {
        World world = player.field_70170_p;
        double x = target.field_70165_t;
        // The centre is the target's mid-height, so the blast sits on its body rather than at its
        // feet.
        double y = target.field_70163_u + target.field_70131_O * 0.5D;
        double z = target.field_70161_v;

        // Pitch is 0.7 times a value in 1 ± 0.2, so it falls between 0.56 and 0.84.
        world.func_184148_a(null, x, y, z, SoundEvents.field_187539_bB, SoundCategory.PLAYERS,
                3.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        if (world instanceof WorldServer) {
            ((WorldServer) world).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE,
                    x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // Damage falls off linearly with distance from the hit target
        DamageSource source = BaubleItemBase.causeBaubleExplosionDamage(player);
        // The box is only a coarse query; the exact distance check below trims it to a sphere of
        // radius 3.
        AxisAlignedBB area = new AxisAlignedBB(x - EXPLOSION_RADIUS, y - EXPLOSION_RADIUS, z - EXPLOSION_RADIUS,
                x + EXPLOSION_RADIUS, y + EXPLOSION_RADIUS, z + EXPLOSION_RADIUS);
        for (EntityLivingBase victim : world.func_72872_a(EntityLivingBase.class, area)) {
            // The struck target is left out because it already takes the melee hit.
            if (victim == target || !canHarm(player, victim)) {
                continue;
            }
            double distance = Math.sqrt(victim.func_70092_e(x, y, z));
            if (distance > EXPLOSION_RADIUS) {
                continue;
            }
            // Example: 1.5 blocks away gives 6 * (1 - 0.5) = 3 damage; at exactly 3 blocks it is 0
            // and the check below skips it.
            float damage = EXPLOSION_DAMAGE * (1.0F - (float) (distance / EXPLOSION_RADIUS));
            if (damage > 0.0F) {
                victim.func_70097_a(source, damage);
            }
        }
    }

    /**
     * Spares the wearer, every other player, entities that are not alive, teammates and pets owned
     * by this player.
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
