// Stand-in for Minecraft's NetHandlerPlayServer: a player's connection; keeps the boss bars its client shows.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.BossInfoServer;

public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;
    public final List<BossInfoServer> shownBossBars = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }
}
