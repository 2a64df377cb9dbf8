// Stand-in for Minecraft's ITextComponent: chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getUnformattedText();
}
