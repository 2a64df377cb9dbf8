/*
 * Two Forge event hooks: one gives a player a random debuff when hit by a Defiled Lands Destroyer
 * or Mourner, gated by a Configs flag and by that mod being loaded; the other attaches a
 * PlayerDataProvider to each EntityPlayer under the key tensionadd:player_data.
 */
package com.renrevik.tensionadd.event;

import com.renrevik.tensionadd.Configs;
import com.renrevik.tensionadd.cap.PlayerDataProvider;

import lykrast.defiledlands.common.entity.boss.EntityDestroyer;
import lykrast.defiledlands.common.entity.boss.EntityMourner;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class ModEvent
{
    /**
     * Pool of nine effects the boss hits draw from, each equally likely.
     */
    private static final Potion[] DEBUFFS = {
            MobEffects.field_82731_v,
            MobEffects.field_76421_d,
            MobEffects.field_76440_q,
            MobEffects.field_76431_k,
            MobEffects.field_76419_f,
            MobEffects.field_76436_u,
            MobEffects.field_76437_t,
            MobEffects.field_76438_s,
            MobEffects.field_188424_y};

    @SubscribeEvent
    public static void onDamage(LivingAttackEvent event)
    {
        // The instanceof tests on the boss classes run only inside this block, after
        // Loader.isModLoaded confirms defiledlands is present.
        if (Configs.enableEnhancedDefiledlandsBoss &&
                event.getEntityLiving() instanceof EntityPlayer
                && Loader.isModLoaded("defiledlands"))
        {
            EntityPlayer player = (EntityPlayer) (event.getEntityLiving());
            // Math.random() lies in [0,1), so times 9 it truncates to 0..8 and the index always
            // stays inside DEBUFFS; the duration comes from Configs.debuffDuration and the
            // amplifier is the default.
            if (event.getSource().func_76346_g() instanceof EntityDestroyer || event.getSource().func_76346_g() instanceof EntityMourner)
                player.func_70690_d(new PotionEffect(DEBUFFS[(int) (Math.random() * DEBUFFS.length)], Configs.debuffDuration));
        }
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event)
    {
        if (event.getObject() instanceof EntityPlayer)
        {
            event.addCapability(new ResourceLocation("tensionadd", "player_data"), new PlayerDataProvider());
        }
    }
}
