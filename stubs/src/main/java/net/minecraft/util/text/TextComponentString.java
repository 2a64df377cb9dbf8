// Stand-in for Minecraft's TextComponentString: literal text.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String getUnformattedText() {
        // Minecraft also appends the sibling components' text, which this stub lacks.
        return text;
    }
}
