/*
 * Runs the mod's shared setup during Forge's loading phases, which the entry class forwards here
 * in order: preInit registers the player data, the disordered dart projectile entity (id 0,
 * tracking range 64, update every 10 ticks, with velocity updates) and the extra-jump packet, and
 * init subscribes event handlers.
 */
package com.renrevik.tensionadd;

import com.renrevik.tensionadd.cap.PlayerData;
import com.renrevik.tensionadd.config.KModConfig;
import com.renrevik.tensionadd.entity.projectile.EntityDisorderedDart;
import com.renrevik.tensionadd.event.AutoMateEvent;
import com.renrevik.tensionadd.event.HealingBedEvent;
import com.renrevik.tensionadd.handler.ExtraJumpMessage;
import com.renrevik.tensionadd.item.TrueNeoPowerSword;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {
        PlayerData.register();
        // 注册乱序飞镖实体
        EntityRegistry.registerModEntity(
            new ResourceLocation(TensionAdd.MODID, "disordered_dart_projectile"),
            EntityDisorderedDart.class,
            "disordered_dart_projectile",
            0,
            TensionAdd.instance,
            64,
            10,
            true
        );
        // Discriminator 0 identifies this message on the channel, and Side.SERVER means the
        // handler runs when the server receives it, so it is sent by clients.
        TensionAdd.PACKET_HANDLER.registerMessage(ExtraJumpMessage.Handler.class, ExtraJumpMessage.class, 0, Side.SERVER);
    }

    public void init(FMLInitializationEvent event) {
        //注册事件
        if (Loader.isModLoaded("ebwizardry") && Loader.isModLoaded("ftblib") && KModConfig.EBWIZ_AUTO_TEAM) {
            MinecraftForge.EVENT_BUS.register(new AutoMateEvent());
        }

        // 注册睡床回复buff事件
        if (KModConfig.HEALING_BED) {
            MinecraftForge.EVENT_BUS.register(new HealingBedEvent());
        }

        // 注册魔冲相关事件
        MinecraftForge.EVENT_BUS.register(TrueNeoPowerSword.class);
    }

    public void postInit(FMLPostInitializationEvent event) {
    }
}
