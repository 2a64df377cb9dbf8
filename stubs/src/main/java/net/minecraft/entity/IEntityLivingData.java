// Stand-in for Minecraft's IEntityLivingData, passed through a mob's initial spawn.
package net.minecraft.entity;

public interface IEntityLivingData {
}
