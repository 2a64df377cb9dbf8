// Stand-in for Minecraft's IMob marker.
package net.minecraft.entity.monster;

public interface IMob {
}
