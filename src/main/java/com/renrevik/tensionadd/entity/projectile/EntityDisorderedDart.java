/*
 * Thrown dart whose impact, when field_72995_K is false, can make the throwing player run
 * func_71059_n on the living entity it hit; the world is then sent status byte 3, which
 * func_70103_a turns into particles.
 */
package com.renrevik.tensionadd.entity.projectile;

import com.renrevik.tensionadd.item.DisorderedDartItem;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityDisorderedDart extends EntityThrowable {

    public EntityDisorderedDart(World world) {
        super(world);
    }

    public EntityDisorderedDart(World world, EntityLivingBase thrower) {
        super(world, thrower);
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        if (!this.field_70170_p.field_72995_K && result.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase target = (EntityLivingBase) result.field_72308_g;
            EntityLivingBase owner = func_85052_h();
            // Needs an EntityPlayer thrower that is not the target, a target passing func_70089_S,
            // and a DisorderedDartItem in the thrower's func_184614_ca stack at the moment of
            // impact.
            if (owner instanceof EntityPlayer && target != owner && target.func_70089_S()
                    && ((EntityPlayer) owner).func_184614_ca().func_77973_b() instanceof DisorderedDartItem) {
                ((EntityPlayer) owner).func_71059_n(target);
            }
        }
        // Runs for every impact, entity or not, so status 3 is sent and func_70106_y is called
        // even when no attack happened.
        if (!this.field_70170_p.field_72995_K) {
            this.field_70170_p.func_72960_a(this, (byte) 3);
            func_70106_y();
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_70103_a(byte id) {
        if (id == 3) {
            // Eight particles at the dart's position, each velocity axis Gaussian with standard
            // deviation 0.04.
            for (int i = 0; i < 8; ++i) {
                this.field_70170_p.func_175688_a(EnumParticleTypes.CRIT_MAGIC, this.field_70165_t, this.field_70163_u,
                        this.field_70161_v, this.field_70146_Z.nextGaussian() * 0.04D, this.field_70146_Z.nextGaussian() * 0.04D,
                        this.field_70146_Z.nextGaussian() * 0.04D);
            }
        } else {
            super.func_70103_a(id);
        }
    }
}
