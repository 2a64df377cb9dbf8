package com.renrevik.tensionadd.event;

import com.feed_the_beast.ftblib.lib.data.FTBLibAPI;

import electroblob.wizardry.data.WizardData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class AutoMateEvent
{
    /**
     * The new player and every online player on the same FTB team become each other's Wizardry
     * allies; toggleAlly is only called for a pair that are not allies yet.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        EntityPlayer player = event.player;
        WizardData playerData = WizardData.get(player);
        for (EntityPlayerMP other : player.func_184102_h().func_184103_al().func_181057_v())
        {
            if (other == player || !FTBLibAPI.arePlayersInSameTeam(player.func_110124_au(), other.func_110124_au())) continue;
            WizardData otherData = WizardData.get(other);
            if (!playerData.isPlayerAlly(other)) playerData.toggleAlly(other);
            if (!otherData.isPlayerAlly(player)) otherData.toggleAlly(player);
        }
    }
}
