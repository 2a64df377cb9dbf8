/*
 * Registers the IPlayerData capability with Forge, with a storage that turns an instance into NBT
 * and back and a factory that makes a DefaultImpl. register() must run before Forge can fill
 * PLAYER_DATA. The storage passes the whole compound through, so what is saved is what comes back.
 */
package com.renrevik.tensionadd.cap;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

public class PlayerData
{
    /**
     * Filled by Forge when register() has run.
     */
    @CapabilityInject(IPlayerData.class)
    public static Capability<IPlayerData> PLAYER_DATA = null;

    public static void register()
    {
        CapabilityManager.INSTANCE.register(IPlayerData.class, new Capability.IStorage<IPlayerData>()
        {
            @Override
            public NBTBase writeNBT(Capability<IPlayerData> capability, IPlayerData instance, EnumFacing side)
            {
                return instance.serializeNBT();
            }

            @Override
            public void readNBT(Capability<IPlayerData> capability, IPlayerData instance, EnumFacing side, NBTBase nbt)
            {
                // The cast assumes the saved tag is a compound, as writeNBT produces; any other
                // tag type throws ClassCastException.
                instance.deserializeNBT((NBTTagCompound) nbt);
            }
        }, DefaultImpl::new);
    }

    /**
     * Keeps the compound it is given, so saved data comes back unchanged.
     */
    public static class DefaultImpl implements IPlayerData
    {
        private NBTTagCompound data = new NBTTagCompound();

        @Override
        public NBTTagCompound serializeNBT()
        {
            // Hands out the live compound rather than a copy, so a caller that edits it changes
            // the stored data.
            return data;
        }

        @Override
        public void deserializeNBT(NBTTagCompound nbt)
        {
            data = nbt;
        }
    }
}
