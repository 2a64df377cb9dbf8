// Stand-in for Minecraft's GuiScreen: a screen the client can show (nothing is drawn).
package net.minecraft.client.gui;

public class GuiScreen {
    public void onGuiClosed() {
    }
}
