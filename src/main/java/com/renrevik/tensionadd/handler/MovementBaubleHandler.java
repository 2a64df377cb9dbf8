/*
 * Applies movement effects summed from the Baubles items a player wears: a jump height multiplier,
 * a budget of mid-air jumps, fall-damage cancelling and standing on fluid surfaces. Jumps used are
 * counted in the player's entity NBT under one key. tryExtraJump increments the count, and
 * onPlayerTick zeroes it when field_72995_K is false and the player is grounded or in fluid or on
 * a ladder-like check. Fluid walking works in two parts. onGetCollisionBoxes injects a thin slab
 * at the top fluid block's surface. onPlayerTick lifts players who sank too deep for the slab to
 * catch.
 */
package com.renrevik.tensionadd.handler;

import baubles.api.BaublesApi;
import baubles.api.cap.IBaublesItemHandler;

import com.renrevik.tensionadd.item.BaubleItemBase;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.world.GetCollisionBoxesEvent;
import net.minecraftforge.fluids.IFluidBlock;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public final class MovementBaubleHandler {
	/**
	 * Counts extra jumps used since the last reset; shared by tryExtraJump and onPlayerTick.
	 */
	private static final String EXTRA_JUMP_COUNT_TAG = "tensionadd:extra_jump_count";
	private static final double FLUID_COLLISION_THICKNESS = 0.01D;
	/**
	 * Feet more than 0.1 below the surface count as sunk: no slab is added beneath them and
	 * onPlayerTick pushes them up instead.
	 */
	private static final double SUBMERGED_TOLERANCE = 0.1D;
	/**
	 * On landing, feet up to 0.3 below the surface still count as landing on it, which cancels the
	 * fall.
	 */
	private static final double LANDING_TOLERANCE = 0.3D;
	private static final double RESURFACE_SPEED = 0.06D;

	private MovementBaubleHandler() {
	}

	@SubscribeEvent
	public static void onJump(final LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntityLiving() instanceof EntityPlayer)) {
			return;
		}
		final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
		final float bonus = getJumpHeightBonus(player);
		if (bonus > 0.0F) {
			// Bonuses are multiplicative on the jump's vertical speed: a summed bonus of 0.5 makes
			// it 1.5 times as fast.
			player.field_70181_x *= 1.0D + bonus;
		}
	}

	/**
	 * Refuses when no jumps are allowed, the budget is spent, field_70122_E is set, or any listed
	 * movement-state check is true. With 2 allowed and 2 used, nothing happens until the tick
	 * handler resets the count.
	 */
	public static void tryExtraJump(final EntityPlayer player) {
		final int allowed = getExtraJumps(player);
		final int used = player.getEntityData().func_74762_e(EXTRA_JUMP_COUNT_TAG);
		if (allowed <= 0 || used >= allowed || player.field_70122_E || player.field_71075_bZ.field_75100_b || player.func_184613_cA()
				|| player.func_184218_aH() || player.func_70090_H() || player.func_180799_ab() || player.func_70617_f_()) {
			return;
		}
		// Count is stored before the velocity is applied, so each accepted request spends exactly
		// one jump.
		player.getEntityData().func_74768_a(EXTRA_JUMP_COUNT_TAG, used + 1);
		applyExtraJumpVelocity(player);
	}

	public static void applyExtraJumpVelocity(final EntityPlayer player) {
		// Base speed 0.42 plus 0.1 per level of MobEffects.field_76430_j. Amplifier 1 gives 0.62,
		// and with a 0.5 bonus the result is 0.93.
		double velocity = 0.42D;
		final PotionEffect jumpBoost = player.func_70660_b(MobEffects.field_76430_j);
		if (jumpBoost != null) {
			velocity += 0.1D * (jumpBoost.func_76458_c() + 1);
		}
		player.field_70181_x = velocity * (1.0D + getJumpHeightBonus(player));
		// Zeroing field_70143_R means the extra jump also clears fall distance built up before it.
		player.field_70143_R = 0.0F;
		player.field_70133_I = true;
	}

	@SubscribeEvent
	public static void onFall(final LivingFallEvent event) {
		if (!(event.getEntityLiving() instanceof EntityPlayer)) {
			return;
		}
		final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
		// Either a fall-preventing bauble or landing at a walkable fluid surface cancels the whole
		// fall event.
		if (preventsFallDamage(player) || isLandingOnWalkableFluid(player)) {
			event.setCanceled(true);
		}
	}

	private static boolean isLandingOnWalkableFluid(final EntityPlayer player) {
		if (!canWalkOnFluids(player)) {
			return false;
		}
		final double feet = player.func_174813_aQ().field_72338_b;
		final double surface = fluidSurfaceNear(player.field_70170_p, player.field_70165_t, feet, player.field_70161_v);
		// NaN means no fluid surface was found nearby. Example: surface 64.875 and feet 64.6 pass,
		// since 64.6 >= 64.575.
		return !Double.isNaN(surface) && feet >= surface - LANDING_TOLERANCE;
	}

	@SubscribeEvent
	public static void onPlayerTick(final TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the work runs once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		final EntityPlayer player = event.player;
		// Reset happens only when field_72995_K is false, so only that side's count is reset.
		if (!player.field_70170_p.field_72995_K && (player.field_70122_E || player.func_70090_H() || player.func_180799_ab() || player.func_70617_f_())) {
			player.getEntityData().func_74768_a(EXTRA_JUMP_COUNT_TAG, 0);
		}

		if (player.func_70093_af() || !canWalkOnFluids(player)) {
			return;
		}
		final double feet = player.func_174813_aQ().field_72338_b;
		final double surface = fluidSurfaceNear(player.field_70170_p, player.field_70165_t, feet, player.field_70161_v);
		// Sunk below the surface: lift the player back up
		if (!Double.isNaN(surface) && feet < surface - SUBMERGED_TOLERANCE) {
			// Math.max keeps any faster upward motion already present, rather than slowing the
			// player to 0.06.
			player.field_70181_x = Math.max(player.field_70181_x, RESURFACE_SPEED);
			player.field_70143_R = 0.0F;
		}
	}

	@SubscribeEvent
	public static void onGetCollisionBoxes(final GetCollisionBoxesEvent event) {
		if (!(event.getEntity() instanceof EntityPlayer)) {
			return;
		}
		final EntityPlayer player = (EntityPlayer) event.getEntity();
		// No slab is added while vertical motion is positive, so a player can jump up through the
		// surface without hitting its own slab.
		if (player.func_70093_af() || player.field_70181_x > 0.0D || !canWalkOnFluids(player)) {
			return;
		}
		final World world = event.getWorld();
		final AxisAlignedBB query = event.getAabb();
		final double feet = player.func_174813_aQ().field_72338_b;
		// Query box corners are floored to block coordinates and every block in the inclusive
		// range is checked.
		final int minX = MathHelper.func_76128_c(query.field_72340_a);
		final int maxX = MathHelper.func_76128_c(query.field_72336_d);
		final int minY = MathHelper.func_76128_c(query.field_72338_b);
		final int maxY = MathHelper.func_76128_c(query.field_72337_e);
		final int minZ = MathHelper.func_76128_c(query.field_72339_c);
		final int maxZ = MathHelper.func_76128_c(query.field_72334_f);
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				for (int z = minZ; z <= maxZ; ++z) {
					pos.func_181079_c(x, y, z);
					final IBlockState state = world.func_180495_p(pos);
					if (!state.func_185904_a().func_76224_d()) {
						continue;
					}
					// A fluid block with fluid above is not the surface, so only the top block of
					// a column gets a slab.
					pos.func_181079_c(x, y + 1, z);
					if (world.func_180495_p(pos).func_185904_a().func_76224_d()) {
						continue;
					}
					pos.func_181079_c(x, y, z);
					final double surfaceY = y + fluidFillHeight(world, pos, state);
					// Players already sunk below the surface get no slab, so they are not trapped
					// under it while onPlayerTick raises them.
					if (feet < surfaceY - SUBMERGED_TOLERANCE) {
						continue;
					}
					// Thin solid slab on top of the fluid's surface block
					final AxisAlignedBB surface = new AxisAlignedBB(x, surfaceY - FLUID_COLLISION_THICKNESS, z,
							x + 1.0D, surfaceY, z + 1.0D);
					// Only slabs touching the queried box are added, so unrelated columns stay out
					// of the collision list.
					if (query.func_72326_a(surface)) {
						event.getCollisionBoxesList().add(surface);
					}
				}
			}
		}
	}

	/**
	 * Scans the column from one block above the feet block down to one below and returns the
	 * surface height of the first top fluid block. Example: feet 64.6 scans y 65, 64, 63. Returns
	 * NaN if none.
	 */
	private static double fluidSurfaceNear(final World world, final double x, final double feetY, final double z) {
		final int bx = MathHelper.func_76128_c(x);
		final int bz = MathHelper.func_76128_c(z);
		final int top = MathHelper.func_76128_c(feetY) + 1;
		final int bottom = MathHelper.func_76128_c(feetY) - 1;
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = top; y >= bottom; --y) {
			pos.func_181079_c(bx, y, bz);
			final IBlockState state = world.func_180495_p(pos);
			if (!state.func_185904_a().func_76224_d()) {
				continue;
			}
			pos.func_181079_c(bx, y + 1, bz);
			if (!world.func_180495_p(pos).func_185904_a().func_76224_d()) {
				pos.func_181079_c(bx, y, bz);
				return y + fluidFillHeight(world, pos, state);
			}
		}
		return Double.NaN;
	}

	/**
	 * Vanilla liquids get 1 minus the height func_149801_b gives for their metadata. Forge fluids
	 * use getFilledPercentage by magnitude, clamped to 0..1. Any other fluid counts as full.
	 */
	private static double fluidFillHeight(final World world, final BlockPos pos, final IBlockState state) {
		final Block block = state.func_177230_c();
		if (block instanceof BlockLiquid) {
			return 1.0D - BlockLiquid.func_149801_b(block.func_176201_c(state));
		}
		if (block instanceof IFluidBlock) {
			final float filled = ((IFluidBlock) block).getFilledPercentage(world, pos);
			return MathHelper.func_76131_a(Math.abs(filled), 0.0F, 1.0F);
		}
		return 1.0D;
	}

	/**
	 * Sums the bonus over every worn bauble, so two baubles with 0.25 give 0.5.
	 */
	public static float getJumpHeightBonus(final EntityPlayer player) {
		float total = 0.0F;
		for (final ItemStack stack : wornBaubles(player)) {
			total += ((BaubleItemBase) stack.func_77973_b()).getJumpHeightBonus();
		}
		return total;
	}

	public static int getExtraJumps(final EntityPlayer player) {
		int total = 0;
		for (final ItemStack stack : wornBaubles(player)) {
			total += ((BaubleItemBase) stack.func_77973_b()).getExtraJumps();
		}
		return total;
	}

	/**
	 * True as soon as any worn bauble reports it, unlike the summed values.
	 */
	private static boolean preventsFallDamage(final EntityPlayer player) {
		for (final ItemStack stack : wornBaubles(player)) {
			if (((BaubleItemBase) stack.func_77973_b()).preventsFallDamage()) {
				return true;
			}
		}
		return false;
	}

	private static boolean canWalkOnFluids(final EntityPlayer player) {
		for (final ItemStack stack : wornBaubles(player)) {
			if (((BaubleItemBase) stack.func_77973_b()).canWalkOnFluids()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns only stacks whose item is a BaubleItemBase, so callers can cast without checks. An
	 * empty array is returned when the player has no handler.
	 */
	private static ItemStack[] wornBaubles(final EntityPlayer player) {
		final IBaublesItemHandler handler = BaublesApi.getBaublesHandler(player);
		if (handler == null) {
			return new ItemStack[0];
		}
		final int slots = handler.getSlots();
		final ItemStack[] worn = new ItemStack[slots];
		int count = 0;
		for (int i = 0; i < slots; ++i) {
			final ItemStack stack = handler.getStackInSlot(i);
			if (stack.func_77973_b() instanceof BaubleItemBase) {
				worn[count++] = stack;
			}
		}
		// When every slot qualifies the full array is returned directly; otherwise the filled
		// prefix is copied out, so callers never see null entries.
		if (count == slots) {
			return worn;
		}
		final ItemStack[] trimmed = new ItemStack[count];
		System.arraycopy(worn, 0, trimmed, 0, count);
		return trimmed;
	}
}
