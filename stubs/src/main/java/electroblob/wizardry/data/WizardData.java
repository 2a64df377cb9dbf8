// Replacement for Electroblob's Wizardry's WizardData: each player's list of allies.
package electroblob.wizardry.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class WizardData {
    private static final Map<UUID, WizardData> DATA = new HashMap<>();

    private final Set<UUID> allies = new HashSet<>();

    public static WizardData get(EntityPlayer player) {
        return DATA.computeIfAbsent(player.func_110124_au(), id -> new WizardData());
    }

    public boolean isPlayerAlly(EntityPlayer player) {
        return allies.contains(player.func_110124_au());
    }

    /** Returns whether the player is an ally afterwards. */
    public boolean toggleAlly(EntityPlayer player) {
        if (allies.remove(player.func_110124_au())) {
            return false;
        }
        allies.add(player.func_110124_au());
        return true;
    }
}
