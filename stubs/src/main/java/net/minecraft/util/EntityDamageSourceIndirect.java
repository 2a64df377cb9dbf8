// Stand-in for Minecraft's EntityDamageSourceIndirect: damage dealt through another entity, such as an arrow.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {
    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageType, Entity direct, Entity indirect) {
        super(damageType, direct);
        this.indirectEntity = indirect;
    }

    @Override
    public Entity func_76346_g() {
        return indirectEntity;
    }
}
