// Replacement for Ice and Fire's item registry: the siren tear.
package com.github.alexthe666.iceandfire.item;

import net.minecraft.item.Item;

public class IafItemRegistry {
    public static Item siren_tear = new Item().setRegistryName("iceandfire", "siren_tear").func_77655_b("iceandfire.siren_tear");
}
