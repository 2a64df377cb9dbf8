// Stand-in for Forge's ModelLoader: keeps each item's model location and reports a model JSON that is missing.
package net.minecraftforge.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<Item, ModelResourceLocation> LOCATIONS = new LinkedHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        // Metadata is ignored, so each item keeps one model, while Forge keys models by item and
        // metadata.
        LOCATIONS.put(item, model);
        String path = "assets/" + model.getResourceDomain() + "/models/item/" + model.func_110623_a() + ".json";
        if (ModelLoader.class.getClassLoader().getResource(path) == null) {
            System.err.println("Exception loading model for variant " + model + ": " + path + " is missing");
        }
    }

    public static Map<Item, ModelResourceLocation> getLocations() {
        return LOCATIONS;
    }
}
