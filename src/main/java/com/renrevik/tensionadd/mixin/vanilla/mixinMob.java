/*
 * Adds an owner UUID to every EntityMob through a mixin, set through the IModified interface.
 * func_184191_r treats the entity whose func_110124_au equals that UUID as a match, in addition to
 * whatever the superclass decides. The owner is saved and loaded under the "owner" NBT key.
 */
package com.renrevik.tensionadd.mixin.vanilla;

import com.renrevik.tensionadd.util.IModified;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityMob.class)
public class mixinMob extends EntityCreature implements IMob, IModified {

    /**
     * Null until setOwner or a read supplies a value. While it is null, the equality check in
     * func_184191_r is false for every entity.
     */
    @Unique protected UUID owner = null;

    public mixinMob(World worldIn) {
        super(worldIn);
    }

    @Override
    public boolean func_184191_r(Entity entityIn) {
        return super.func_184191_r(entityIn) || entityIn.func_110124_au().equals(owner);
    }

    @Override
    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Nothing is written for a mob without an owner, so its data has no "owner" key.
        if (owner != null) compound.func_186854_a("owner", owner);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Leaves owner unchanged when the compound holds no owner.
        if (compound.func_186855_b("owner")) this.owner = compound.func_186857_a("owner");
    }

}
