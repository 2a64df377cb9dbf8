/*
 * Checks the mod's held items on the test server: the chat item that sends a configured message,
 * the main hand attribute totals of three swords and the dart, buffs given only in the End, the
 * sword that keeps its holder at 3 health, tooltips from the lang file, and the dart's thrown fan,
 * cooldown, hit relay, airborne bonus and push back. Each test puts an item in a hand with
 * setHeldItem, drives it through use, ticks, attacks or damage, then reads chat, attributes,
 * effects or world entities.
 */
package com.renrevik.tensionadd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrevik.tensionadd.entity.projectile.EntityDisorderedDart;
import com.renrevik.tensionadd.item.ItemRegister;
import com.renrevik.tensionadd.mixin.vanilla.mixinMob;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;

import org.junit.jupiter.api.Test;

class WeaponTest extends ModTest {
    /**
     * A single pool entry forces the pick; clearing the messages makes lastChat return null when
     * nothing is sent, and use still reports SUCCESS in that case.
     */
    private String talk(String entry) {
        Configs.simungTalkMessagePool = new String[] {entry};
        player.receivedMessages.clear();
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.SIMUNG_TALK));
        assertEquals(EnumActionResult.SUCCESS, use(player).getType());
        return lastChat(player);
    }

    @Test
    void simungTalkSendsPlainOrTranslatedEntry() {
        // Plain entries are trimmed before sending.
        assertEquals("Hello there", talk("  Hello there  "));
        // An i18n: prefix sends the lang file text for the key that follows.
        assertEquals("This is an example message from the language file.", talk("i18n:msg.tensionadd.simungtalk.example"));
    }

    @Test
    void simungTalkSkipsBlankEntriesAndMatchesPrefixIgnoringCase() {
        // A blank entry, or the prefix with a blank key, sends nothing; the prefix matches
        // ignoring case, and spaces around it and the key are trimmed.
        assertNull(talk("   "));
        assertNull(talk("i18n:  "));
        assertEquals("This is an example message from the language file.", talk(" I18N: msg.tensionadd.simungtalk.example "));
    }

    /**
     * Holding the item is enough for its modifiers to show; the expected values are totals read
     * from the attributes, not the item's modifiers alone.
     */
    private static void assertAttributes(EntityPlayer holder, Item sword, double damage, double speed) {
        holder.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(sword));
        assertEquals(damage, holder.func_110148_a(SharedMonsterAttributes.field_111264_e).getAttributeValue(), 1e-5);
        assertEquals(speed, holder.func_110148_a(SharedMonsterAttributes.field_188790_f).getAttributeValue(), 1e-5);
    }

    @Test
    void swordsSetMainHandDamageAndSpeed() {
        assertAttributes(player, ItemRegister.NEO_POWER_SWORD, 12.0, 1.8);
        assertAttributes(player, ItemRegister.TRUE_NEO_POWER_SWORD, 13.0, 1.85);
        assertAttributes(player, ItemRegister.ULTIMATE_SKY_SWORD, 63.0, 2.0);
        assertAttributes(player, ItemRegister.DISORDERED_DART, 6.5, 1.8);
    }

    /**
     * Ticks at least once, then keeps going until field_70173_aa is a multiple of 20, the tick on
     * which the test expects the sword to apply its effects.
     */
    private static void tickToEffectTurn(EntityPlayer holder) {
        holder.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.TRUE_NEO_POWER_SWORD));
        do {
            holder.onUpdate();
        } while (holder.field_70173_aa % 20 != 0);
    }

    @Test
    void trueNeoPowerBuffsOnlyInTheEnd() {
        // A holder in world 1, built directly without logging in.
        EntityPlayerMP ender = new EntityPlayerMP(server, server.getWorld(1), UUID.randomUUID(), "Ender");
        tickToEffectTurn(ender);
        assertTrue(ender.func_70644_a(MobEffects.field_76420_g));
        assertTrue(ender.func_70644_a(MobEffects.field_76424_c));

        // In the overworld the same ticks give no effect at all.
        tickToEffectTurn(player);
        assertTrue(player.func_70651_bq().isEmpty());
    }

    @Test
    void ultimateSkyKeepsHolderAtThreeHealth() {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.ULTIMATE_SKY_SWORD));
        // A 50 point hit still counts as landing but leaves 3, and any further hit at 3 is
        // refused.
        assertTrue(player.func_70097_a(DamageSource.MAGIC, 50.0F));
        assertEquals(3.0F, player.func_110143_aJ());

        assertFalse(player.func_70097_a(DamageSource.MAGIC, 1.0F));
        assertEquals(3.0F, player.func_110143_aJ());

        // The holder is also put back to 3 by a tick after dropping below it, and by a death call
        // at 0, which leaves the holder alive.
        player.func_70606_j(1.0F);
        player.onUpdate();
        assertEquals(3.0F, player.func_110143_aJ());

        player.func_70606_j(0.0F);
        player.onDeath(DamageSource.MAGIC);
        assertEquals(3.0F, player.func_110143_aJ());
        assertTrue(player.func_70089_S());
    }

    private List<String> tooltip(Item item) {
        List<String> lines = new ArrayList<>();
        // The null is the tooltip flag argument.
        item.func_77624_a(new ItemStack(item), world, lines, null);
        return lines;
    }

    @Test
    void tooltipsReadTheLangFile() {
        assertEquals("[Grants Strength and Speed while held in the End]", tooltip(ItemRegister.TRUE_NEO_POWER_SWORD).toString());
        assertEquals("[While held, keeps you at 3 health or more]", tooltip(ItemRegister.ULTIMATE_SKY_SWORD).toString());
        // The dart has four lines, and the third, at index 2, describes its airborne bonus.
        List<String> dart = tooltip(ItemRegister.DISORDERED_DART);
        assertEquals(4, dart.size());
        assertEquals("Hits deal +10% damage to airborne targets and inflict Levitation", dart.get(2));
    }

    private List<EntityDisorderedDart> darts() {
        return world.field_72996_f.stream().filter(e -> e instanceof EntityDisorderedDart)
                .map(e -> (EntityDisorderedDart) e).collect(Collectors.toList());
    }

    @Test
    void dartThrowsFanThenCoolsDown() {
        // Facing yaw 30, one use throws five darts 10 degrees apart, from 10 to 50.
        player.field_70177_z = 30.0F;
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.DISORDERED_DART));
        assertEquals(EnumActionResult.SUCCESS, use(player).getType());
        List<Float> yaws = darts().stream().map(d -> d.field_70177_z).sorted().collect(Collectors.toList());
        assertEquals("[10.0, 20.0, 30.0, 40.0, 50.0]", yaws.toString());

        // Four ticks leave the dart cooling down and the fifth ends it, so a second use throws
        // five more, 10 in all.
        for (int i = 0; i < 4; i++) {
            player.onUpdate();
        }
        assertEquals(EnumActionResult.FAIL, use(player).getType());
        player.onUpdate();
        assertEquals(EnumActionResult.SUCCESS, use(player).getType());
        assertEquals(10, darts().size());
    }

    @Test
    void dartInOffHandPasses() {
        // Only the main hand throws: the off hand gives PASS, with no darts and no cooldown.
        player.setHeldItem(EnumHand.OFF_HAND, new ItemStack(ItemRegister.DISORDERED_DART));
        assertEquals(EnumActionResult.PASS,
                ItemRegister.DISORDERED_DART.func_77659_a(world, player, EnumHand.OFF_HAND).getType());
        assertTrue(darts().isEmpty());
        assertFalse(player.func_184811_cZ().func_185141_a(ItemRegister.DISORDERED_DART));
    }

    /**
     * Spawns at height 0 and forces field_70122_E, the flag the airborne tests switch.
     */
    private mixinMob mob(double x, double z, boolean onGround) {
        mixinMob mob = spawn(new mixinMob(world), x, 0.0, z);
        mob.field_70122_E = onGround;
        return mob;
    }

    @Test
    void dartHitMakesThrowerStrikeTarget() {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.DISORDERED_DART));
        // The target stands 5 blocks along z, in the path of the middle dart.
        mixinMob target = mob(0.0, 5.0, true);
        use(player);
        for (int tick = 0; tick < 6; tick++) {
            // Only live darts are updated, since a dart that hits is dead afterward; six updates
            // cover the 5 blocks.
            darts().stream().filter(EntityDisorderedDart::func_70089_S).forEach(EntityDisorderedDart::onUpdate);
        }
        // The hit makes the thrower strike, so the target loses the holder's 6.5 attack value from
        // 20; one dart hits and the other four fly on.
        assertEquals(20.0F - 6.5F, target.func_110143_aJ(), 1e-4);
        assertEquals(4, darts().stream().filter(EntityDisorderedDart::func_70089_S).count());
    }

    /**
     * Each melee hit must add the effect; the loss is the maximum less the current value.
     */
    private static float meleeLoss(EntityPlayer attacker, EntityLivingBase target) {
        attacker.func_71059_n(target);
        assertTrue(target.func_70644_a(MobEffects.field_188424_y));
        return target.func_110138_aP() - target.func_110143_aJ();
    }

    @Test
    void dartMeleeHitsAirborneHarderAndLevitate() {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.DISORDERED_DART));
        // A grounded target takes 6.5 and an airborne one 6.5 × 1.1 = 7.15.
        assertEquals(6.5F, meleeLoss(player, mob(2.0, 0.0, true)), 1e-4);
        assertEquals(6.5F * 1.1F, meleeLoss(player, mob(-2.0, 0.0, false)), 1e-4);
    }

    @Test
    void dartHolderPushesAttackerThreeBlocks() {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.DISORDERED_DART));
        // The attacker stands 1 block from the holder along (0.6, 0.8); the push moves it to 4
        // blocks along the same line, (2.4, 3.2), which is three blocks further out.
        mixinMob attacker = mob(0.6, 0.8, true);
        assertTrue(player.func_70097_a(DamageSource.causeMobDamage(attacker), 2.0F));
        assertEquals(2.4, attacker.field_70165_t, 1e-6);
        assertEquals(3.2, attacker.field_70161_v, 1e-6);
    }
}
