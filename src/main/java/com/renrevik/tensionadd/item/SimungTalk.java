/*
 * A single-stack item that, on use, sends the player one random entry from
 * Configs.simungTalkMessagePool, as literal text or as a translation key. All message logic runs
 * only when field_72995_K is false, and the use returns SUCCESS on every path.
 */
package com.renrevik.tensionadd.item;

import com.renrevik.tensionadd.Configs;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public class SimungTalk extends Item {
    public SimungTalk() {
        this.setRegistryName("tensionadd", "simung_talk");
        this.func_77655_b("simung_talk");
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack is = playerIn.func_184586_b(handIn);
        if (!worldIn.field_72995_K) {
            String[] pool = Configs.simungTalkMessagePool;
            // A null or empty pool, a null entry, a blank entry or a bare "i18n:" prefix all end
            // without sending anything.
            if (pool != null && pool.length > 0) {
                // nextInt(length) picks an index from 0 to length - 1 with equal odds, so a
                // message listed twice is twice as likely.
                String chosen = pool[ThreadLocalRandom.current().nextInt(pool.length)];
                if (chosen != null) {
                    // Supports:
                    // - plain text: "hello"
                    // - lang key: "i18n:msg.tensionadd.xxx"
                    String trimmed = chosen.trim();
                    if (!trimmed.isEmpty()) {
                        // The prefix test ignores case, so "I18N:" also counts; " i18n: msg.x "
                        // becomes the key "msg.x" after both trims.
                        if (trimmed.regionMatches(true, 0, "i18n:", 0, 5)) {
                            String key = trimmed.substring(5).trim();
                            if (!key.isEmpty()) {
                                playerIn.func_145747_a(new TextComponentTranslation(key));
                            }
                        } else {
                            playerIn.func_145747_a(new TextComponentString(trimmed));
                        }
                    }
                }
            }
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, is);
    }
}
