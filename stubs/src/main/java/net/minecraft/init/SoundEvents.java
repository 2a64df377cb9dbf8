// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187539_bB = new SoundEvent(new ResourceLocation("entity.generic.explode"));
    public static final SoundEvent field_187797_fA = new SoundEvent(new ResourceLocation("entity.snowball.throw"));
}
