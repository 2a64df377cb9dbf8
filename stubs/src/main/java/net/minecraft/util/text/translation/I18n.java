// Stand-in for Minecraft's translation table: en_us.lang of each loaded namespace, falling back to the key.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Reads assets/<namespace>/lang/en_us.lang from the classpath, if there is one. */
    public static void loadNamespace(String namespace) {
        InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.lang");
        if (in == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                if (!line.startsWith("#") && split > 0) {
                    // Stored as written, whereas the game's loader also rewrites %d and %f
                    // placeholders to %s.
                    TRANSLATIONS.put(line.substring(0, split), line.substring(split + 1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean canTranslate(String key) {
        return TRANSLATIONS.containsKey(key);
    }

    public static String translateToLocal(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static String translateToLocalFormatted(String key, Object... args) {
        String text = translateToLocal(key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }
}
