/*
 * Gives the client player extra mid-air jumps. At the end of each tick it looks for a fresh press
 * of the jump key while airborne. If the local count is below MovementBaubleHandler.getExtraJumps,
 * it applies the boost locally and sends ExtraJumpMessage to the server. The count resets under
 * the four state checks that come before the press test.
 */
package com.renrevik.tensionadd.handler;

import com.renrevik.tensionadd.TensionAdd;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "tensionadd", value = Side.CLIENT)
public final class ClientExtraJumpHandler {

    /**
     * Holds last tick's key state, so holding the key fires a jump only once.
     */
    private static boolean jumpWasDown;
    /**
     * This count exists only on the client.
     */
    private static int locallyUsedJumps;

    private ClientExtraJumpHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.func_71410_x();
        EntityPlayerSP player = minecraft.field_71439_g;
        // The key state resets here so a key held while unavailable is not taken as a new press
        // later. The used jumps reset only without a player, since a screen does not land one.
        if (player == null || minecraft.field_71462_r != null) {
            jumpWasDown = false;
            if (player == null) locallyUsedJumps = 0;
            return;
        }
        boolean jumpDown = minecraft.field_71474_y.field_74314_A.func_151470_d();
        if (player.field_70122_E
                || player.func_70090_H()
                || player.func_180799_ab()
                || player.func_70617_f_()) {
            locallyUsedJumps = 0;
        }
        // Fires only on the tick the key changes from up to down, and only when none of the listed
        // player states hold.
        if (jumpDown && !jumpWasDown
                && !player.field_70122_E
                && !player.field_71075_bZ.field_75100_b
                && !player.func_184613_cA()
                && !player.func_184218_aH()
                && !player.func_70090_H()
                && !player.func_180799_ab()
                && !player.func_70617_f_()) {
            int allowed = MovementBaubleHandler.getExtraJumps(player);
            // With 2 allowed jumps, a third press in the air does nothing until the count is
            // reset.
            if (locallyUsedJumps < allowed) {
                locallyUsedJumps++;
                MovementBaubleHandler.applyExtraJumpVelocity(player);
                TensionAdd.PACKET_HANDLER.sendToServer(new ExtraJumpMessage());
            }
        }
        jumpWasDown = jumpDown;
    }
}
