// Stand-in for Minecraft's TextComponentTranslation: a lang key with its arguments, translated when read.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation implements ITextComponent {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... formatArgs) {
        this.key = key;
        this.formatArgs = formatArgs;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getUnformattedText() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; ++i) {
            args[i] = formatArgs[i] instanceof ITextComponent ? ((ITextComponent) formatArgs[i]).getUnformattedText() : formatArgs[i];
        }
        // String.format takes any specifier here, while the game's component accepts only %s and
        // %%.
        return I18n.translateToLocalFormatted(key, args);
    }
}
