/*
 * Marks player data as a type that round-trips through an NBTTagCompound.
 */
package com.renrevik.tensionadd.cap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.INBTSerializable;

public interface IPlayerData extends INBTSerializable<NBTTagCompound>
{
}
