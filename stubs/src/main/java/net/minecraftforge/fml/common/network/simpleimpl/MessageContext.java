// Stand-in for FML's MessageContext: where a received message came from.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler, Side side) {
        this.serverHandler = serverHandler;
        this.side = side;
    }

    /**
     * FML casts its netHandler; this stub returns it uncast.
     */
    public NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
