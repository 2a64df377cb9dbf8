// Stand-in for Minecraft's AxisAlignedBB: a box between two corners.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
    }

    public boolean func_72326_a(AxisAlignedBB other) {
        return field_72340_a < other.field_72336_d && field_72336_d > other.field_72340_a
                && field_72338_b < other.field_72337_e && field_72337_e > other.field_72338_b
                && field_72339_c < other.field_72334_f && field_72334_f > other.field_72339_c;
    }

    public AxisAlignedBB grow(double amount) {
        return new AxisAlignedBB(field_72340_a - amount, field_72338_b - amount, field_72339_c - amount,
                field_72336_d + amount, field_72337_e + amount, field_72334_f + amount);
    }

    /** Whether the segment from (x1, y1, z1) to (x2, y2, z2) passes through this box. */
    public boolean intersectsSegment(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Minecraft's box has no such method; calculateIntercept there returns the hit point, or
        // null, instead of a boolean.
        double[] from = {x1, y1, z1};
        double[] delta = {x2 - x1, y2 - y1, z2 - z1};
        double[] min = {field_72340_a, field_72338_b, field_72339_c};
        double[] max = {field_72336_d, field_72337_e, field_72334_f};
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; ++axis) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return false;
                }
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis];
            double t2 = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit;
    }
}
