// Stand-in for Minecraft's DamageSource: a damage type with its kind flags and, for entity damage, its sources.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    /**
     * The game's FALL and MAGIC also bypass armour, a flag this stub lacks.
     */
    public static final DamageSource FALL = new DamageSource("fall");
    public static final DamageSource IN_FIRE = new DamageSource("inFire").setFireDamage();
    public static final DamageSource MAGIC = new DamageSource("magic").setMagicDamage();

    public final String damageType;
    private boolean projectile;
    private boolean explosion;
    private boolean magic;
    private boolean fire;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    public static DamageSource causePlayerDamage(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    public static DamageSource causeMobDamage(Entity mob) {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource causeArrowDamage(Entity arrow, Entity shooter) {
        return new EntityDamageSourceIndirect("arrow", arrow, shooter).setProjectile();
    }

    public Entity func_76346_g() {
        return null;
    }

    public Entity func_76364_f() {
        return null;
    }

    public DamageSource setProjectile() {
        projectile = true;
        return this;
    }

    public boolean func_76352_a() {
        return projectile;
    }

    public DamageSource func_94540_d() {
        explosion = true;
        return this;
    }

    public boolean func_94541_c() {
        return explosion;
    }

    public DamageSource setMagicDamage() {
        magic = true;
        return this;
    }

    public boolean func_82725_o() {
        return magic;
    }

    public DamageSource setFireDamage() {
        fire = true;
        return this;
    }

    public boolean func_76347_k() {
        return fire;
    }

    /**
     * Sets nothing here and only returns the source, unlike the game's flag setters.
     */
    public DamageSource func_76351_m() {
        return this;
    }
}
