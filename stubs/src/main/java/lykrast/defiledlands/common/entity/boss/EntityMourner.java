// Replacement for Defiled Lands' boss EntityMourner: a hostile mob (registered in EntityList under defiledlands).
package lykrast.defiledlands.common.entity.boss;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

public class EntityMourner extends EntityMob {
    public EntityMourner(World world) {
        super(world);
    }
}
