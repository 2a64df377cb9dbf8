// Stand-in for Minecraft's EntityDamageSource: damage dealt directly by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected final Entity damageSourceEntity;

    public EntityDamageSource(String damageType, Entity source) {
        super(damageType);
        this.damageSourceEntity = source;
    }

    @Override
    public Entity func_76346_g() {
        return damageSourceEntity;
    }

    @Override
    public Entity func_76364_f() {
        return damageSourceEntity;
    }
}
