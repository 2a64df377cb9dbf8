// Stand-in for FML's SimpleNetworkWrapper: sendToServer writes the message and hands it to its server handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Class<?>, IMessageHandler<IMessage, ? extends IMessage>> serverHandlers = new HashMap<>();
    private final Map<Integer, Class<?>> discriminators = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
            Class<REQ> message, int discriminator, Side side) {
        if (discriminators.putIfAbsent(discriminator, message) != null) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " is already used on " + channelName);
        }
        try {
            // Client-side handlers are dropped here, while Forge runs them for messages sent to
            // the client.
            if (side == Side.SERVER) {
                serverHandlers.put(message, (IMessageHandler<IMessage, ? extends IMessage>) handler.getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<Integer, Class<?>> getMessages() {
        return discriminators;
    }

    /** Sends from the client's player to the server player with the same UUID. */
    public void sendToServer(IMessage message) {
        IMessageHandler<IMessage, ? extends IMessage> handler = serverHandlers.get(message.getClass());
        if (handler == null) {
            throw new IllegalStateException("No server handler for " + message.getClass() + " on " + channelName);
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        EntityPlayerMP sender = null;
        for (EntityPlayerMP player : minecraft.getIntegratedServer().func_184103_al().func_181057_v()) {
            if (player.func_110124_au().equals(minecraft.field_71439_g.func_110124_au())) {
                sender = player;
            }
        }
        try {
            ByteBuf buf = Unpooled.buffer();
            message.toBytes(buf);
            IMessage received = message.getClass().getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            // The handler runs at once on the calling thread and any reply is dropped, while Forge
            // runs it on its network thread and sends a non-null reply back.
            handler.onMessage(received, new MessageContext(sender.connection, Side.SERVER));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
