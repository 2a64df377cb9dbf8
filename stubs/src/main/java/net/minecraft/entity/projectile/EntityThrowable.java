// Stand-in for Minecraft's EntityThrowable: flies by its motion and calls onImpact when its path meets a living entity.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity {
    private EntityLivingBase thrower;

    public EntityThrowable(World world) {
        super(world);
        this.width = 0.25F;
        this.field_70131_O = 0.25F;
    }

    public EntityThrowable(World world, EntityLivingBase thrower) {
        this(world);
        this.thrower = thrower;
        func_70107_b(thrower.field_70165_t, thrower.field_70163_u + thrower.getEyeHeight() - 0.1D, thrower.field_70161_v);
    }

    public EntityLivingBase func_85052_h() {
        return thrower;
    }

    /** Aims along the given angles in degrees at the given speed, keeping the shooter's own motion. */
    public void func_184538_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        // The inaccuracy argument is ignored, so the shot never spreads, while the game adds the
        // same Gaussian spread as its arrows.
        double radians = Math.PI / 180.0D;
        double x = -Math.sin(yaw * radians) * Math.cos(pitch * radians);
        double y = -Math.sin((pitch + pitchOffset) * radians);
        double z = Math.cos(yaw * radians) * Math.cos(pitch * radians);
        double length = Math.sqrt(x * x + y * y + z * z);
        field_70159_w = x / length * velocity + shooter.field_70159_w;
        field_70181_x = y / length * velocity + (shooter.field_70122_E ? 0.0D : shooter.field_70181_x);
        field_70179_y = z / length * velocity + shooter.field_70179_y;
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    protected abstract void func_70184_a(RayTraceResult result);

    @Override
    public void onUpdate() {
        // Unlike the game, the flight here has no gravity, no air or water drag and no block
        // collisions, and only living entities can be hit.
        super.onUpdate();
        double toX = field_70165_t + field_70159_w;
        double toY = field_70163_u + field_70181_x;
        double toZ = field_70161_v + field_70179_y;
        EntityLivingBase hit = null;
        double nearest = Double.MAX_VALUE;
        for (EntityLivingBase entity : field_70170_p.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(
                field_70165_t, field_70163_u, field_70161_v, toX, toY, toZ).grow(2.0D))) {
            if (entity != thrower && entity.func_174813_aQ().grow(0.3D).intersectsSegment(field_70165_t, field_70163_u, field_70161_v, toX, toY, toZ)
                    && entity.func_70092_e(field_70165_t, field_70163_u, field_70161_v) < nearest) {
                hit = entity;
                nearest = entity.func_70092_e(field_70165_t, field_70163_u, field_70161_v);
            }
        }
        if (hit != null) {
            func_70184_a(new RayTraceResult(hit));
        }
        if (!field_70128_L) {
            func_70107_b(toX, toY, toZ);
        }
    }
}
