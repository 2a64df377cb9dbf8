// Stand-in for Minecraft's AdvancementManager: reads assets/<namespace>/advancements/<path>.json from the classpath.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class AdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    public Advancement func_192778_a(ResourceLocation id) {
        if (!loaded.containsKey(id)) {
            loaded.put(id, load(id));
        }
        return loaded.get(id);
    }

    private static Advancement load(ResourceLocation id) {
        String path = "assets/" + id.getResourceDomain() + "/advancements/" + id.func_110623_a() + ".json";
        InputStream in = AdvancementManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            List<String> criteria = new ArrayList<>();
            // Keeps only the criterion names, unlike Minecraft, which also parses requirements,
            // rewards, display and parent, and loads every advancement at server start rather than
            // on first request.
            for (Map.Entry<String, JsonElement> criterion : json.getAsJsonObject("criteria").entrySet()) {
                criteria.add(criterion.getKey());
            }
            return new Advancement(id, criteria);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
