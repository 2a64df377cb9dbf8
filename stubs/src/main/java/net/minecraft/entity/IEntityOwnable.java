// Stand-in for Minecraft's IEntityOwnable: an entity with an owner.
package net.minecraft.entity;

public interface IEntityOwnable {
    Entity func_70902_q();
}
