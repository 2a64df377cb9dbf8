/*
 * Attaches one player-data object to an entity: it answers capability queries for
 * PlayerData.PLAYER_DATA and passes NBT saving and loading straight to that same object.
 */
package com.renrevik.tensionadd.cap;

import javax.annotation.Nonnull;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerDataProvider implements INBTSerializable<NBTTagCompound>, ICapabilityProvider
{
    /**
     * Created once per provider, so every capability query and every save or load for one entity
     * reach the same data object.
     */
    private final IPlayerData instance = new PlayerData.DefaultImpl();

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, EnumFacing facing)
    {
        return PlayerData.PLAYER_DATA.equals(capability);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(@Nonnull Capability<T> capability, EnumFacing facing)
    {
        if (PlayerData.PLAYER_DATA.equals(capability)) return (T)instance;
        // Any capability other than PLAYER_DATA gets null, matching hasCapability returning false
        // for it.
        return null;
    }

    @Override
    public NBTTagCompound serializeNBT()
    {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(NBTTagCompound nbt)
    {
        instance.deserializeNBT(nbt);
    }
}
