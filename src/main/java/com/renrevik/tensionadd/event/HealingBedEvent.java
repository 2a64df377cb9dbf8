/*
 * Heals a player entering a bed while func_72935_r is false by func_110138_aP minus
 * func_110143_aJ, floored at 1: values 20 and 14 give 6, and equal values still give 1.
 */
package com.renrevik.tensionadd.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HealingBedEvent {
    @SubscribeEvent
    public void onPlayerInBed(PlayerSleepInBedEvent event)
    {
        EntityPlayer entity = event.getEntityPlayer();
        if(!entity.field_70170_p.func_72935_r())
        {
            entity.func_70691_i(Math.max(1.0f,entity.func_110138_aP() - entity.func_110143_aJ()));
        }
    }
}
