// Stand-in for Minecraft's client: its player, open screen, settings and the single-player server.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    private MinecraftServer integratedServer;

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public MinecraftServer getIntegratedServer() {
        return integratedServer;
    }

    /**
     * Minecraft has no such setter; its client starts the integrated server itself.
     */
    public void setIntegratedServer(MinecraftServer server) {
        this.integratedServer = server;
    }
}
