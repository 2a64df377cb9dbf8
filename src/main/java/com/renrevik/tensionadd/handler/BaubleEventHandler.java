/*
 * Each handler gathers the player's worn BaubleItemBase stacks through wornBaubles, then either
 * calls per-stack hooks or folds their values together: a product for projectile damage, sums for
 * knockback, kill healing, bow draw speed and extra arrows. Four LivingHurtEvent handlers share
 * one event, and the two at LOWEST priority see the amount after higher-priority handlers have
 * changed it. Damage that BaubleItemBase.isBaubleDamage flags is ignored by the melee, dealt and
 * wearer-damaged paths. Extra arrows are NBT clones marked with EXTRA_ARROW_TAG, which
 * onArrowSpawn checks so clones do not spawn more clones.
 */
package com.renrevik.tensionadd.handler;

import baubles.api.BaublesApi;
import baubles.api.cap.IBaublesItemHandler;

import com.renrevik.tensionadd.item.BaubleItemBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Bauble event bridge. Handlers look up worn {@link BaubleItemBase} stacks and forward to their hook methods.
 */
@Mod.EventBusSubscriber(modid = "tensionadd")
public class BaubleEventHandler {

    /**
     * Entity-data key of the clone marker, written as true by copyArrow.
     */
    private static final String EXTRA_ARROW_TAG = "tensionadd:extra_arrow";
    /** Arrow inaccuracy for the cloned arrows, in vanilla shoot-inaccuracy units. */
    private static final float EXTRA_ARROW_INACCURACY = 3.0F;
    /** Window over which a fractional draw speed-up accumulates. */
    private static final int DRAW_SPEED_WINDOW_TICKS = 100;

    /** Scales projectile damage dealt by the wearer. */
    @SubscribeEvent
    public static void onProjectileHurt(LivingHurtEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K || !event.getSource().func_76352_a()) {
            return;
        }
        Entity trueSource = event.getSource().func_76346_g();
        if (!(trueSource instanceof EntityPlayer)) {
            return;
        }
        // Multiplies every worn bauble's getProjectileMultiplier: two baubles at 1.5 and 1.2 give
        // 1.8, turning 10 damage into 18; with none worn the product stays 1.0 and the amount is
        // left alone.
        float multiplier = 1.0f;
        for (ItemStack stack : wornBaubles((EntityPlayer) trueSource)) {
            multiplier *= ((BaubleItemBase) stack.func_77973_b()).getProjectileMultiplier();
        }
        if (multiplier != 1.0f) {
            event.setAmount(event.getAmount() * multiplier);
        }
    }

    /** Forwards direct melee hits by the wearer. */
    @SubscribeEvent
    public static void onMeleeHurt(LivingHurtEvent event) {
        EntityLivingBase target = event.getEntityLiving();
        // isDirectMelee requires the source's func_76346_g to be an EntityPlayer, which is what
        // makes the cast below hold.
        if (target.field_70170_p.field_72995_K || !isDirectMelee(event.getSource())) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
        if (player == target) {
            return;
        }
        for (ItemStack stack : wornBaubles(player)) {
            ((BaubleItemBase) stack.func_77973_b()).onMeleeHit(stack, player, target, event);
        }
    }

    /**
     * Generic damage-dealt hook for baubles whose offensive trigger should not depend on individual weapons.
     * Runs at lowest priority so other handlers have already adjusted the amount; the finalized hook only fires
     * if the event is still live afterwards.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamageDealt(LivingHurtEvent event) {
        // Skips cancelled or non-positive hits, since higher-priority handlers may already have
        // cancelled the event or zeroed it.
        if (event.getEntityLiving().field_70170_p.field_72995_K || event.isCanceled()
                || event.getAmount() <= 0.0F) {
            return;
        }
        EntityLivingBase target = event.getEntityLiving();
        Entity trueSource = event.getSource().func_76346_g();
        // Self-damage and bauble-flagged damage are excluded, so a hook that deals damage through
        // a bauble source does not feed back into this handler.
        if (!(trueSource instanceof EntityPlayer) || trueSource == target
                || BaubleItemBase.isBaubleDamage(event.getSource())) {
            return;
        }

        EntityPlayer player = (EntityPlayer) trueSource;
        // wornBaubles builds a new list, so both passes below visit the same stacks even if a hook
        // changes what is worn.
        List<ItemStack> worn = wornBaubles(player);
        for (ItemStack stack : worn) {
            ((BaubleItemBase) stack.func_77973_b()).onDamageDealt(stack, player, target, event);
        }
        // Hooks in the first pass may cancel the event or lower it to zero; in that case no
        // finalized hook runs.
        if (event.isCanceled() || event.getAmount() <= 0.0F) {
            return;
        }

        // Captured once so every finalized hook gets the same figure, even if an earlier finalized
        // hook changes the event amount.
        float finalizedDamage = event.getAmount();
        for (ItemStack stack : worn) {
            ((BaubleItemBase) stack.func_77973_b()).onDamageDealtFinalized(stack, player, target, event, finalizedDamage);
        }
    }

    /** A worn bauble reacts to a hit against the player. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onWearerDamaged(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || event.getEntityLiving().field_70170_p.field_72995_K || event.isCanceled()
                || event.getAmount() <= 0.0F
                || BaubleItemBase.isBaubleDamage(event.getSource())) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        // The living attacker behind the hit, if any; self-damage and dead attackers yield none.
        Entity trueSource = event.getSource().func_76346_g();
        // Hooks must accept a null attacker, which also covers sources with no func_76346_g or a
        // non-living one.
        EntityLivingBase attacker = (trueSource instanceof EntityLivingBase) ? (EntityLivingBase) trueSource : null;
        if (attacker == player || (attacker != null && !attacker.func_70089_S())) {
            attacker = null;
        }
        for (ItemStack stack : wornBaubles(player)) {
            ((BaubleItemBase) stack.func_77973_b()).onHurt(stack, player, attacker, event);
        }
    }

    /** A direct player melee hit, as opposed to projectiles, explosions or magic. */
    private static boolean isDirectMelee(DamageSource source) {
        Entity trueSource = source.func_76346_g();
        // func_76364_f must be the very player returned by func_76346_g, so damage relayed through
        // another entity fails; the func_76352_a, func_94541_c and func_82725_o flags and bauble
        // damage each exclude the source too.
        return trueSource instanceof EntityPlayer
                && source.func_76364_f() == trueSource
                && !source.func_76352_a()
                && !source.func_94541_c()
                && !source.func_82725_o()
                && !BaubleItemBase.isBaubleDamage(source);
    }

    /** Adds the worn baubles' knockback bonus to the wearer's hits. */
    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        if (!(event.getAttacker() instanceof EntityPlayer)) {
            return;
        }
        // Sums getKnockbackBonus over worn baubles; a negative total can lower strength, but
        // Math.max stops it at zero, so strength 0.4 with bonus -0.6 becomes 0.
        double bonus = 0.0D;
        for (ItemStack stack : wornBaubles((EntityPlayer) event.getAttacker())) {
            bonus += ((BaubleItemBase) stack.func_77973_b()).getKnockbackBonus();
        }
        if (bonus != 0.0D) {
            event.setStrength(Math.max(0.0F, event.getStrength() + (float) bonus));
        }
    }

    /** Heals the killer by the worn baubles' kill-heal amounts. */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        Entity trueSource = event.getSource().func_76346_g();
        // Kills with no player behind them, and a player's own death, heal nothing.
        if (!(trueSource instanceof EntityPlayer) || trueSource == event.getEntityLiving()) {
            return;
        }
        EntityPlayer player = (EntityPlayer) trueSource;
        float heal = 0.0F;
        for (ItemStack stack : wornBaubles(player)) {
            heal += ((BaubleItemBase) stack.func_77973_b()).getKillHealAmount();
        }
        // Only a positive total heals; a negative sum from getKillHealAmount is ignored rather
        // than applied.
        if (heal > 0.0F) {
            player.func_70691_i(heal);
        }
    }

    /**
     * Bow draw speed-up. Compares integer-scaled progress within {@link #DRAW_SPEED_WINDOW_TICKS} to convert a
     * fractional speed-up into discrete tick reductions, since
     * {@link LivingEntityUseItemEvent.Tick#setDuration} only accepts whole ticks.
     */
    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || !(event.getItem().func_77973_b() instanceof ItemBow)) {
            return;
        }
        float bonus = 0.0f;
        for (ItemStack stack : wornBaubles((EntityPlayer) event.getEntityLiving())) {
            bonus += ((BaubleItemBase) stack.func_77973_b()).getBowDrawSpeedBonus();
        }
        if (bonus <= 0.0F) {
            return;
        }
        // Position within a 100-tick window taken from the entity's field_70173_aa, so the
        // reduction pattern below repeats every 100 ticks.
        int tick = event.getEntityLiving().field_70173_aa % DRAW_SPEED_WINDOW_TICKS;
        // Counts whole-number boundaries of tick*bonus crossed this tick: with bonus 0.25, tick 3
        // gives (int)1.0 - (int)0.75 = 1, as do ticks 7, 11 and so on, others give 0, removing one
        // tick in four; a bonus of 1.5 alternates 1 and 2.
        int extra = (int) ((tick + 1) * bonus) - (int) (tick * bonus);
        if (extra > 0) {
            event.setDuration(Math.max(1, event.getDuration() - extra));
        }
    }

    /** Spawns extra copies of arrows shot by the wearer. */
    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityArrow)) {
            return;
        }
        EntityArrow arrow = (EntityArrow) event.getEntity();
        if (arrow.getEntityData().func_74767_n(EXTRA_ARROW_TAG)) {
            return;
        }
        // Only arrows whose field_70250_c is a player are multiplied; arrows from other shooters
        // or with none pass through unchanged.
        if (!(arrow.field_70250_c instanceof EntityPlayer)) {
            return;
        }
        int extraArrows = 0;
        for (ItemStack stack : wornBaubles((EntityPlayer) arrow.field_70250_c)) {
            extraArrows += ((BaubleItemBase) stack.func_77973_b()).getExtraArrows();
        }
        for (int i = 0; i < extraArrows; ++i) {
            EntityArrow copy = copyArrow(arrow, event.getWorld());
            if (copy != null) {
                event.getWorld().func_72838_d(copy);
            }
        }
    }

    /** Clones the firing arrow by round-tripping NBT, inheriting type, modifiers and direction. */
    @Nullable
    private static EntityArrow copyArrow(EntityArrow original, World world) {
        // Length of the (field_70159_w, field_70181_x, field_70179_y) vector, reused as the
        // clone's speed: components 0.6, 0.8 and 0 give 1.0; a length of zero gives no direction
        // to copy, so no clone.
        double speed = Math.sqrt(original.field_70159_w * original.field_70159_w
                + original.field_70181_x * original.field_70181_x
                + original.field_70179_y * original.field_70179_y);
        if (speed <= 0.0D) {
            return null;
        }
        // The original is written into a fresh tag and read back through EntityList, so the copy
        // gets whatever the arrow saves; a false write or a non-arrow result yields null.
        NBTTagCompound tag = new NBTTagCompound();
        if (!original.func_70039_c(tag)) {
            return null;
        }
        Entity created = EntityList.func_75615_a(tag, world);
        if (!(created instanceof EntityArrow)) {
            return null;
        }
        EntityArrow copy = (EntityArrow) created;
        copy.func_184221_a(UUID.randomUUID());
        copy.field_70250_c = original.field_70250_c;
        copy.field_70251_a = EntityArrow.PickupStatus.DISALLOWED;
        copy.getEntityData().func_74757_a(EXTRA_ARROW_TAG, true);
        // Relaunched along the original's direction at its measured speed, with
        // EXTRA_ARROW_INACCURACY of 3.0 adding random spread so the clones fan out.
        copy.func_70186_c(original.field_70159_w, original.field_70181_x, original.field_70179_y, (float) speed,
                EXTRA_ARROW_INACCURACY);
        return copy;
    }

    /** All {@link BaubleItemBase} stacks currently worn, across every bauble slot. */
    private static List<ItemStack> wornBaubles(EntityPlayer player) {
        IBaublesItemHandler handler = BaublesApi.getBaublesHandler(player);
        if (handler == null) {
            return Collections.emptyList();
        }
        // The list is allocated only on the first match; with no matching stacks the immutable
        // empty list is returned, so callers must not add to the result.
        List<ItemStack> worn = null;
        for (int i = 0; i < handler.getSlots(); ++i) {
            ItemStack stack = handler.getStackInSlot(i);
            // Only BaubleItemBase items are collected, which is what lets every caller cast each
            // stack's item without checking.
            if (stack.func_77973_b() instanceof BaubleItemBase) {
                if (worn == null) {
                    worn = new ArrayList<>();
                }
                worn.add(stack);
            }
        }
        return worn == null ? Collections.emptyList() : worn;
    }
}
