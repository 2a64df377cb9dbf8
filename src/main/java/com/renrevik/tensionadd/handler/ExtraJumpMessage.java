/*
 * Empty client-to-server message asking for an extra jump; its handler runs
 * MovementBaubleHandler.tryExtraJump for the sending player.
 */
package com.renrevik.tensionadd.handler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ExtraJumpMessage implements IMessage {
	/**
	 * No payload is read or written; the message's arrival is the whole request.
	 */
	public void fromBytes(final ByteBuf buf) {
	}

	public void toBytes(final ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<ExtraJumpMessage, IMessage> {
		@Override
		public IMessage onMessage(final ExtraJumpMessage message, final MessageContext context) {
			final EntityPlayerMP player = context.getServerHandler().field_147369_b;
			// Handed to func_152344_a instead of called directly, because Forge runs onMessage on
			// the network thread rather than the game thread.
			player.func_71121_q().func_152344_a(() -> MovementBaubleHandler.tryExtraJump(player));
			return null;
		}
	}
}
