/*
 * Forge event listeners that add three effects for a player whose item from func_184614_ca is a
 * DisorderedDartItem. When that player hits a target directly, onDartHurt raises the hurt amount
 * while the target lacks field_70122_E, and onDartDamage then adds a potion effect. Both use
 * dartAttacker to decide whether a hit counts. When the holder takes damage from another living
 * entity, onHolderDamaged shoves that entity a fixed horizontal distance away. Every listener
 * returns early when field_72995_K is set, the event is cancelled or the amount is not positive.
 */
package com.renrevik.tensionadd.handler;

import com.renrevik.tensionadd.item.BaubleItemBase;
import com.renrevik.tensionadd.item.DisorderedDartItem;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public final class DisorderedDartEventHandler {
	/**
	 * Scales the hurt amount, so a 10-point hit on a target without field_70122_E becomes 11.
	 */
	private static final float AIRBORNE_DAMAGE_MULTIPLIER = 1.1F;
	/**
	 * Duration and amplifier passed together to the PotionEffect built in onDartDamage.
	 */
	private static final int LEVITATION_TICKS = 20;
	private static final int LEVITATION_AMPLIFIER = 1;
	/**
	 * Length of the horizontal offset after normalizing, whatever the distance between player and
	 * attacker.
	 */
	private static final double RETALIATION_KNOCKBACK_DISTANCE = 3.0D;

	private DisorderedDartEventHandler() {
	}

	/**
	 * LOW priority lets most other listeners adjust the amount first, so the multiplier applies to
	 * their result.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onDartHurt(final LivingHurtEvent event) {
		if (event.getEntityLiving().field_70170_p.field_72995_K || event.isCanceled() || event.getAmount() <= 0.0F) {
			return;
		}
		final EntityPlayer attacker = dartAttacker(event.getSource(), event.getEntityLiving());
		if (attacker == null) {
			return;
		}
		if (isAirborne(event.getEntityLiving())) {
			event.setAmount(event.getAmount() * AIRBORNE_DAMAGE_MULTIPLIER);
		}
	}

	/**
	 * LOWEST priority adds the effect only after every other listener had its chance to change or
	 * cancel the final damage.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onDartDamage(final LivingDamageEvent event) {
		if (event.getEntityLiving().field_70170_p.field_72995_K || event.isCanceled() || event.getAmount() <= 0.0F) {
			return;
		}
		final EntityPlayer attacker = dartAttacker(event.getSource(), event.getEntityLiving());
		if (attacker == null) {
			return;
		}
		event.getEntityLiving().func_70690_d(new PotionEffect(MobEffects.field_188424_y, LEVITATION_TICKS, LEVITATION_AMPLIFIER));
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onHolderDamaged(final LivingDamageEvent event) {
		if (!(event.getEntityLiving() instanceof EntityPlayer) || event.getEntityLiving().field_70170_p.field_72995_K || event.isCanceled()
				|| event.getAmount() <= 0.0F) {
			return;
		}
		final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
		if (!isHoldingDart(player)) {
			return;
		}
		final Entity trueSource = event.getSource().func_76346_g();
		// Damage with no living true source, self-inflicted damage, or an attacker for which
		// func_70089_S is false gets no knockback.
		if (!(trueSource instanceof EntityLivingBase) || trueSource == player || !trueSource.func_70089_S()) {
			return;
		}
		knockBackAttacker(player, (EntityLivingBase) trueSource);
	}

	/**
	 * Returns the attacking player only when the direct source from func_76364_f is the true
	 * source itself, which rules out hits delivered through another entity. Self-hits, sources
	 * flagged by func_76352_a, func_94541_c or func_82725_o, and BaubleItemBase.isBaubleDamage
	 * sources are also rejected. Null means no dart hit to each caller.
	 */
	private static EntityPlayer dartAttacker(final DamageSource source, final EntityLivingBase target) {
		final Entity trueSource = source.func_76346_g();
		if (!(trueSource instanceof EntityPlayer) || source.func_76364_f() != trueSource || trueSource == target
				|| source.func_76352_a() || source.func_94541_c() || source.func_82725_o()
				|| BaubleItemBase.isBaubleDamage(source)) {
			return null;
		}
		final EntityPlayer player = (EntityPlayer) trueSource;
		return isHoldingDart(player) ? player : null;
	}

	private static boolean isHoldingDart(final EntityPlayer player) {
		return player.func_184614_ca().func_77973_b() instanceof DisorderedDartItem;
	}

	private static boolean isAirborne(final EntityLivingBase entity) {
		return !entity.field_70122_E;
	}

	/**
	 * Example: an attacker 3 along x and 4 along z from the player has distance 5, so the offset
	 * becomes (0.6, 0.8) times 3, i.e. (1.8, 2.4). The vertical component is always zero.
	 */
	private static void knockBackAttacker(final EntityPlayer player, final EntityLivingBase attacker) {
		double knockbackX = attacker.field_70165_t - player.field_70165_t;
		double knockbackZ = attacker.field_70161_v - player.field_70161_v;
		double horizontalDistance = Math.sqrt(knockbackX * knockbackX + knockbackZ * knockbackZ);
		// Attacker stands on the player's spot: push along the player's facing instead
		if (horizontalDistance < 1.0E-8D) {
			// Multiplying by pi/180 converts degrees to radians; a value of 0 gives direction (0,
			// 1) and an offset of (0, 3).
			float yaw = player.field_70177_z * 0.017453292F;
			knockbackX = -Math.sin(yaw);
			knockbackZ = Math.cos(yaw);
			horizontalDistance = 1.0D;
		}
		knockbackX = knockbackX / horizontalDistance * RETALIATION_KNOCKBACK_DISTANCE;
		knockbackZ = knockbackZ / horizontalDistance * RETALIATION_KNOCKBACK_DISTANCE;
		attacker.func_70091_d(MoverType.SELF, knockbackX, 0.0D, knockbackZ);
		// After the move, field_70159_w and field_70179_y are zeroed and field_70133_I is set, so
		// the shove is a single displacement rather than lasting motion.
		attacker.field_70159_w = 0.0D;
		attacker.field_70179_y = 0.0D;
		attacker.field_70133_I = true;
	}
}
