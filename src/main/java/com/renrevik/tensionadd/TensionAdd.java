/*
 * Entry point Forge loads for the mod: it creates the network channel, receives the side-specific
 * proxy and its own instance by injection, and forwards each loading phase to the proxy.
 */
package com.renrevik.tensionadd;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/**
 * Requires mixinbooter version 7 or later to load first, and orders this mod after potioncore when
 * that mod is present.
 */
@Mod(modid = TensionAdd.MODID, name = TensionAdd.NAME, dependencies = "required-after:mixinbooter@[7,);after:potioncore", guiFactory = "com.renrevik.tensionadd.ConfigGuiFactory")
public class TensionAdd {

    public static final String MODID = "tensionadd";
    public static final String NAME = "Tension Add";

    public static final SimpleNetworkWrapper PACKET_HANDLER = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);

    /**
     * Forge fills this with ClientProxy on the physical client and CommonProxy on a dedicated
     * server before any phase handler runs.
     */
    @SidedProxy(clientSide = "com.renrevik.tensionadd.ClientProxy", serverSide = "com.renrevik.tensionadd.CommonProxy")
    public static CommonProxy proxy;

    @Mod.Instance(MODID)
    public static TensionAdd instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }
}
