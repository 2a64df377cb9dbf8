/*
 * A single-stack item that counts uses inside a cooldown window stored in the stack's "tension"
 * NBT compound. The first use after Configs.tensionCooldown seconds shows the player their kill
 * and death stats and opens a new window. Later uses inside the window raise a counter, and once
 * it has reached 3 the next one calls BossRush.tryStart and resets it. The NBT is read on both
 * sides, but changes happen only when field_72995_K is false and a server exists, and the result
 * is always PASS.
 */
package com.renrevik.tensionadd.item;

import com.renrevik.tensionadd.Configs;
import com.renrevik.tensionadd.handler.BossRush;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatList;
import net.minecraft.stats.StatisticsManagerServer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public class TensionStone extends Item {
    public TensionStone() {
        this.setRegistryName("tensionadd", "tension_stone");
        this.func_77655_b("tension_stone");
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack is = playerIn.func_184586_b(handIn);

        // Both fields are read from, and written back into, this one sub-compound of the held
        // stack.
        NBTTagCompound nbt = is.func_190925_c("tension");
        long lastUse = nbt.func_74763_f("lastUse");
        int uses = nbt.func_74762_e("uses");
        if (!worldIn.field_72995_K) {
            MinecraftServer server = worldIn.func_73046_m();
            if (server != null) {
                // The cooldown is in seconds and the clock in milliseconds: with a cooldown of 10,
                // a use 12000 ms after lastUse opens a new window, while one 4000 ms after it is
                // counted.
                if (System.currentTimeMillis() - lastUse > Configs.tensionCooldown * 1000.0) {
                    StatisticsManagerServer statTracker = server.func_184103_al().func_152602_a(playerIn);
                    int deaths = statTracker.func_77444_a(StatList.field_188069_A);
                    int kills = statTracker.func_77444_a(StatList.field_188070_B);

                    playerIn.func_145747_a(new TextComponentTranslation("msg.tensionadd.stats", kills, deaths));
                    // Only this branch moves lastUse, so repeat uses inside the window do not
                    // extend it. It opens a new window, whose count starts at this use.
                    nbt.func_74772_a("lastUse", System.currentTimeMillis());
                    nbt.func_74768_a("uses", 1);
                } else if (System.currentTimeMillis() - lastUse < Configs.tensionCooldown * 1000.0 && uses < 3) {
                    nbt.func_74768_a("uses", uses + 1);
                } else if (System.currentTimeMillis() - lastUse < Configs.tensionCooldown * 1000.0 && uses >= 3) {
                    // tryStart needs an EntityPlayerMP; any other player still gets the counter
                    // reset below.
                    if (playerIn instanceof EntityPlayerMP) {
                        BossRush.tryStart((EntityPlayerMP) playerIn);
                    }
                    nbt.func_74768_a("uses", 0);
                }
            }
        }

        return new ActionResult<>(EnumActionResult.PASS, is);
    }
}
