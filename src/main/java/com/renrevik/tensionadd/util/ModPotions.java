/*
 * Gives callers potion effects from two optional mods, returning null when the providing mod is
 * not loaded. Wizardry effects are read from its registry class and kept in static fields, while
 * PotionCore effects are looked up by id and kept in a map keyed by short name.
 */
package com.renrevik.tensionadd.util;

import electroblob.wizardry.registry.WizardryPotions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.Loader;

/** Lazily resolves optional soft-depend potion effects (EBWizardry + PotionCore). */
public final class ModPotions {

    private static final String POTION_CORE = "potioncore";
    private static final String WIZARDRY = "ebwizardry";

    /**
     * Keys are the short names without the potioncore prefix, and values may be null.
     */
    private static final Map<String, Potion> POTION_CORE_CACHE = new HashMap<>();

    private static Potion empowermentPotion;

    private static Potion staticAuraPotion;

    private static Potion wardPotion;

    private ModPotions() {}

    public static Potion empowerment() {
        // Only a non-null result sticks, so a field still null is read again on later calls.
        if (empowermentPotion == null && Loader.isModLoaded(WIZARDRY)) {
            empowermentPotion = WizardryPotions.empowerment;
        }
        return empowermentPotion;
    }

    public static Potion staticAura() {
        if (staticAuraPotion == null && Loader.isModLoaded(WIZARDRY)) {
            staticAuraPotion = WizardryPotions.static_aura;
        }
        return staticAuraPotion;
    }

    public static Potion ward() {
        if (wardPotion == null && Loader.isModLoaded(WIZARDRY)) {
            wardPotion = WizardryPotions.ward;
        }
        return wardPotion;
    }

    public static Potion brokenArmor() {
        return potionCore("broken_armor");
    }

    public static Potion stability() {
        return potionCore("solid_core");
    }

    public static Potion cure() {
        return potionCore("cure");
    }

    private static Potion potionCore(String name) {
        if (!Loader.isModLoaded(POTION_CORE)) {
            return null;
        }
        // Checks containsKey rather than get's result, so a lookup that yielded null is cached and
        // never retried.
        if (POTION_CORE_CACHE.containsKey(name)) {
            return POTION_CORE_CACHE.get(name);
        }
        // For example, brokenArmor() builds the id potioncore:broken_armor here.
        Potion resolved = Potion.func_180142_b(POTION_CORE + ":" + name);
        POTION_CORE_CACHE.put(name, resolved);
        return resolved;
    }
}
