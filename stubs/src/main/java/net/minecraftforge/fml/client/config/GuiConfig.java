// Stand-in for Forge's GuiConfig: the config screen listing every @Config entry of a mod; closing it saves.
package net.minecraftforge.fml.client.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;

public class GuiConfig extends GuiScreen {
    public final GuiScreen parentScreen;
    public final String modID;
    public final String title;
    public final List<IConfigElement> configElements = new ArrayList<>();

    public GuiConfig(GuiScreen parentScreen, String modID, String title) {
        this.parentScreen = parentScreen;
        this.modID = modID;
        this.title = title;
        for (Class<?> configClass : ConfigManager.getModConfigClasses(modID)) {
            for (Field field : ConfigManager.configFields(configClass)) {
                configElements.add(new ConfigElement(field));
            }
        }
    }

    /** Saving a changed entry posts the change, as the screen's Done button does. */
    @Override
    public void onGuiClosed() {
        for (IConfigElement element : configElements) {
            if (((ConfigElement) element).isChanged()) {
                MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(modID));
                return;
            }
        }
    }
}
