// Replacement for Defiled Lands' boss EntityDestroyer: a hostile mob (registered in EntityList under defiledlands).
package lykrast.defiledlands.common.entity.boss;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityDestroyer extends EntityMob {
    public EntityDestroyer(World world) {
        super(world);
    }
}
