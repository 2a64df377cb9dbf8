/*
 * Declares the mod's two toggles as static fields that Forge's config system reads and writes, and
 * resyncs them when a config-changed event arrives for this mod id.
 */
package com.renrevik.tensionadd.config;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Config(modid = "tensionadd")
public class KModConfig {
    @Config.Comment("Should bed healing player's health ?")
    @Config.Name("Healing Bed")
    public static boolean HEALING_BED = false;

    @Config.Name("EBwizardry Auto Team")
    @Config.Comment("EBWizardry will auto team when players on a same FTB Team")
    public static boolean EBWIZ_AUTO_TEAM = true;
    @Mod.EventBusSubscriber(modid = "tensionadd")
    private static class EventHandler {

        @SubscribeEvent
        public static void onConfigChanged(final ConfigChangedEvent.OnConfigChangedEvent event) {
            // Config-changed events fire for every mod, so only those for tensionadd trigger a
            // resync into the static fields.
            if (event.getModID().equals("tensionadd")) {
                ConfigManager.sync("tensionadd", Config.Type.INSTANCE);
            }
        }
    }
}
