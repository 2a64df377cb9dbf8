// Replacement for Electroblob's Wizardry's potions that the mod grants.
package electroblob.wizardry.registry;

import net.minecraft.potion.Potion;

public class WizardryPotions {
    public static final Potion empowerment = new Potion("ebwizardry:empowerment", true, false);
    public static final Potion static_aura = new Potion("ebwizardry:static_aura", true, false);
    public static final Potion ward = new Potion("ebwizardry:ward", true, false);
}
