// Stand-in for Forge's ForgeRegistries: the item registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<Item>() {
        private final Map<ResourceLocation, Item> items = new LinkedHashMap<>();

        @Override
        public void register(Item item) {
            // A null registry name is stored here as a key, while Forge rejects it with an
            // exception.
            if (items.putIfAbsent(item.getRegistryName(), item) != null) {
                throw new IllegalArgumentException("Duplicate item " + item.getRegistryName());
            }
        }

        @Override
        public Item getValue(ResourceLocation key) {
            return items.get(key);
        }

        @Override
        public Collection<Item> getValuesCollection() {
            return items.values();
        }
    };
}
