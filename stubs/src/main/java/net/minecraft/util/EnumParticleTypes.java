// Stand-in for Minecraft's EnumParticleTypes.
package net.minecraft.util;

public enum EnumParticleTypes {
    CRIT_MAGIC, EXPLOSION_LARGE
}
