// Stand-in for Forge's IConfigElement: an entry on a config screen.
package net.minecraftforge.fml.client.config;

public interface IConfigElement {
    String getName();

    String getLanguageKey();

    Object get();

    void set(Object value);
}
