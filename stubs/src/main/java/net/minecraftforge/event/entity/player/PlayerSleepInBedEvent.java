// Stand-in for Forge's PlayerSleepInBedEvent: a player going to bed.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private final BlockPos pos;

    public PlayerSleepInBedEvent(EntityPlayer player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }
}
