// Stand-in for Minecraft's arrow ("minecraft:arrow"): a shooter, a pickup rule and a shot direction.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityArrow extends Entity {
    public enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }

    public Entity field_70250_c;
    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;

    public EntityArrow(World world) {
        super(world);
        this.width = 0.5F;
        this.field_70131_O = 0.5F;
    }

    public EntityArrow(World world, EntityLivingBase shooter) {
        this(world);
        this.field_70250_c = shooter;
        // This allows pickup for any shooter, while the game allows it only when a player shot the
        // arrow.
        this.field_70251_a = PickupStatus.ALLOWED;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.getEyeHeight() - 0.1D, shooter.field_70161_v);
    }

    /** Points the motion along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        field_70159_w = (x / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        field_70181_x = (y / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        // Unlike the game, this leaves the rotation as it is instead of turning it to face the
        // motion.
        field_70179_y = (z / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("pickup", field_70251_a.ordinal());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // An out-of-range stored value throws here, while the game falls back to DISALLOWED.
        field_70251_a = PickupStatus.values()[compound.func_74762_e("pickup")];
    }
}
