/*
 * A ring bauble whose constructor passes melee, projectile and armor values to BaubleItemBase
 * setters and adds the empowerment buff only when its flag is set, so ItemRegister can build
 * several rings from one class.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import com.renrevik.tensionadd.util.ModPotions;

public class RingItem extends BaubleItemBase {

    public RingItem(String name, float melee, float range, double armor, boolean grantsEmpowerment) {
        super(name, BaubleType.RING);
        meleeMultiplier(melee);
        projectileMultiplier(range);
        armorBonus(armor);
        if (grantsEmpowerment) {
            permanentBuff(ModPotions::empowerment, 0);
        }
    }

}
