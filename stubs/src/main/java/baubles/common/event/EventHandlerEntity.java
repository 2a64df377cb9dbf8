// Replacement for Baubles' player tick handler: every worn bauble gets onWornTick at the end of its player's tick.
package baubles.common.event;

import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.api.cap.IBaublesItemHandler;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class EventHandlerEntity {
    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        IBaublesItemHandler baubles = BaublesApi.getBaublesHandler(event.player);
        for (int i = 0; i < baubles.getSlots(); ++i) {
            ItemStack stack = baubles.getStackInSlot(i);
            if (stack.func_77973_b() instanceof IBauble) {
                ((IBauble) stack.func_77973_b()).onWornTick(stack, event.player);
            }
        }
    }
}
