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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityMob.class)
public class mixinMob extends EntityCreature implements IMob, IModified {

    /**
     * Stays null until setOwner is called. When null, no entity matches it in the team check
     * below.
     */
    @Unique protected UUID owner = null;

    public mixinMob(World worldIn) {
        super(worldIn);
    }

    @Override
    public boolean func_184191_r(Entity entityIn) {
        // Adds the owner as a match on top of the super result. equals(null) is false for any
        // object, so without an owner only super decides.
        return super.func_184191_r(entityIn) || entityIn.func_110124_au().equals(owner);
    }

    @Override
    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    @Unique
    public void writeEntityToNBT(NBTTagCompound compound, CallbackInfo ci) {
        compound.func_186854_a("owner", owner);
    }

    @Unique
    public void readEntityFromNBT(NBTTagCompound compound, CallbackInfo ci) {
        // Leaves owner unchanged when the key check fails.
        if (compound.func_150297_b("owner", 8)) this.owner = compound.func_186857_a("owner");
    }

}
