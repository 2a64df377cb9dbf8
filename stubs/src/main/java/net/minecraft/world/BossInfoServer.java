// Stand-in for Minecraft's BossInfoServer: a boss bar shown to the players added to it.
package net.minecraft.world;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class BossInfoServer extends BossInfo {
    private final Set<EntityPlayerMP> players = new LinkedHashSet<>();

    public BossInfoServer(ITextComponent name, Color color, Overlay overlay) {
        super(name, color, overlay);
    }

    public void func_186760_a(EntityPlayerMP player) {
        // Recorded on the connection instead of being sent as a packet, and the game's visibility
        // check is absent.
        if (players.add(player)) {
            player.connection.shownBossBars.add(this);
        }
    }

    public void func_186761_b(EntityPlayerMP player) {
        if (players.remove(player)) {
            player.connection.shownBossBars.remove(this);
        }
    }

    public void func_186739_a(ITextComponent name) {
        this.name = name;
    }

    public void func_186735_a(float percent) {
        this.percent = percent;
    }

    public void func_186745_a(Color color) {
        this.color = color;
    }
}
