// Stand-in for Minecraft's KeyBinding: a key whose pressed state the run sets.
package net.minecraft.client.settings;

public class KeyBinding {
    private final String description;
    private boolean pressed;

    public KeyBinding(String description) {
        this.description = description;
    }

    public String getKeyDescription() {
        return description;
    }

    public boolean func_151470_d() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
