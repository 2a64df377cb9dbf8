// Stand-in for Forge's LivingKnockBackEvent: the knock-back a hit gives, whose strength may be changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class LivingKnockBackEvent extends LivingEvent {
    private final Entity attacker;
    private float strength;
    private final double ratioX;
    private final double ratioZ;

    /**
     * originalAttacker is dropped and only strength can be set, while Forge can also set attacker
     * and ratios.
     */
    public LivingKnockBackEvent(EntityLivingBase target, Entity attacker, Entity originalAttacker, float strength, double ratioX, double ratioZ) {
        super(target);
        this.attacker = attacker;
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }

    public Entity getAttacker() {
        return attacker;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public double getRatioX() {
        return ratioX;
    }

    public double getRatioZ() {
        return ratioZ;
    }
}
