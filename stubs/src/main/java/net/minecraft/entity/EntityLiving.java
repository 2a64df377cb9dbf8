// Stand-in for Minecraft's EntityLiving: a mob with follow range and an attack target.
package net.minecraft.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    private EntityLivingBase attackTarget;

    public EntityLiving(World world) {
        super(world);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        func_110140_aT().registerAttribute(SharedMonsterAttributes.field_111265_b);
    }

    public void func_70624_b(EntityLivingBase target) {
        // Posts no LivingSetAttackTargetEvent, unlike Forge, which posts one on each call.
        this.attackTarget = target;
    }

    public EntityLivingBase getAttackTarget() {
        return attackTarget;
    }

    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData livingData) {
        return livingData;
    }

    public void func_98053_h(boolean canPickUpLoot) {
    }
}
