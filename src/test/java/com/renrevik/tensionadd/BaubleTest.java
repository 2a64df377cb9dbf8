/*
 * Exercises the mod's wearable baubles in the test world that ModTest supplies through player,
 * world, server, wear, spawn and logIn. Each test puts items into the Baubles slots and drives the
 * game by direct calls, ticks, attacks and posted Forge events. It then reads attributes, potion
 * effects, motion and world entities to check the result. Helpers wrap the repeated steps: reading
 * a fixed row of attributes, spawning a target mob on the x axis, timing buff procs, posting
 * use-item, client-tick and collision events, and placing water.
 */
package com.renrevik.tensionadd;

import static com.renrevik.tensionadd.item.ItemRegister.*;
import static net.minecraft.entity.SharedMonsterAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import baubles.api.BaubleType;
import baubles.api.BaublesApi;
import baubles.api.cap.IBaublesItemHandler;

import com.renrevik.tensionadd.item.BaubleItemBase;
import com.renrevik.tensionadd.mixin.vanilla.mixinMob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.GetCollisionBoxesEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.jupiter.api.Test;

class BaubleTest extends ModTest {

    @Test
    void wearingAppliesAttributeModifiersAndTakingOffRemovesThem() {
        for (Item bauble : new Item[]{TENSION_GRID, WIZARD_RING, HEART_OF_WRATHFUL_THUNDER, THE_END_OF_ORDER,
                CELESTIAL_ABYSS_CURSE}) {
            wear(player, bauble);
        }
        // With five baubles on, the first value 5 * 0.6 * 0.6 = 1.8 shows two 0.6 factors acting
        // on a 5, where the bare row below starts at 1. The fifth value falls from 20 to 10.
        assertArrayEquals(new double[]{5 * 0.6 * 0.6, 5.125, 0.115, 2, 10}, stats(), 1e-6);
        // With the fifth attribute down to 10, the value read here is expected to be 10 as well.
        assertEquals(10, player.func_110143_aJ());
        IBaublesItemHandler slots = BaublesApi.getBaublesHandler(player);
        // Emptying every slot must undo all the modifiers and bring the row back to its bare
        // values.
        for (int i = 0; i < slots.getSlots(); i++) {
            slots.setStackInSlot(i, ItemStack.EMPTY);
        }
        assertArrayEquals(new double[]{1, 4, 0.1, 0, 20}, stats(), 1e-6);

        // A charm built on the spot with a bonus of 10 lets func_70606_j accept 30. Once it is
        // taken off, the value read back must be 20, so removal pulls the value down to the new
        // limit.
        wear(player, new BaubleItemBase("vital_charm", BaubleType.RING).maxHealthBonus(10));
        player.func_70606_j(30);
        // The loop above emptied every slot, so the charm sits in the first ring slot, which this
        // index names.
        slots.setStackInSlot(BaubleType.RING.getValidSlots()[0], ItemStack.EMPTY);
        assertEquals(20, player.func_110143_aJ());
    }

    @Test
    void wornTickRestoresModifiersClampsHealthAndRenewsBuffs() {
        wear(player, THE_END_OF_ORDER);
        wear(player, ARCANE_CRANIUM);
        // The UUID is rebuilt from a fixed string with nameUUIDFromBytes, so it must match the one
        // the worn item uses. Removing it makes the modifier go missing before the tick.
        UUID id = UUID.nameUUIDFromBytes("tensionadd.max_health.the_end_of_order".getBytes());
        player.func_110148_a(field_111267_a).removeModifier(new AttributeModifier(id, "", -10, 0));
        player.func_70606_j(20);
        player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 5));
        // After one worn tick the modifier is back, the value 20 is cut to 10, the 5-tick effect
        // is renewed to 40 ticks, and two effects from other mods are granted.
        player.onUpdate();
        assertEquals(10, player.func_110138_aP());
        assertEquals(10, player.func_110143_aJ());
        assertEquals(40, player.func_70660_b(MobEffects.field_76428_l).func_76459_b());
        assertTrue(player.func_70644_a(potion("ebwizardry:ward")));
        assertTrue(player.func_70644_a(potion("potioncore:cure")));
    }

    @Test
    void arrowDamageIsScaledByTheProductOfWornMultipliers() {
        wear(player, ARCHER_RING);
        wear(player, THE_END_OF_ORDER);
        mixinMob mob = mob(2);
        mob.func_70097_a(DamageSource.causeArrowDamage(new EntityArrow(world, player), player), 5);
        // Two worn 1.2 multipliers stack as a product: 5 * 1.2 * 1.2 = 7.2, which leaves 12.8.
        assertEquals(20 - 5 * 1.2 * 1.2, mob.func_110143_aJ(), 1e-4);
    }

    @Test
    void meleeHitsPoisonSlowBreakArmorAndCallBurningLightning() {
        wear(player, TENSION_GRID);
        wear(player, HYDRA_PENDANT);
        wear(player, HEART_OF_WRATHFUL_THUNDER);
        mixinMob mob = mob(2);
        player.func_71059_n(mob);
        // The hit itself costs 1 + 4 and a further 5 comes on top, which leaves 10. The single
        // weather effect must sit at the mob's x of 2.
        assertEquals(20 - (1 + 4) - 5, mob.func_110143_aJ(), 1e-4);
        assertTrue(mob.func_70644_a(MobEffects.field_76436_u));
        assertEquals(1, mob.func_70660_b(MobEffects.field_76421_d).func_76458_c());
        assertTrue(mob.func_70644_a(potion("potioncore:broken_armor")));
        assertTrue(mob.isBurning());
        assertEquals(1, world.weatherEffects.size());
        assertEquals(2, world.weatherEffects.get(0).field_70165_t);
    }

    @Test
    void childrenOfExtinctionBlastSparesTheStruckMobAndThePlayerAndDoesNotChain() {
        wear(player, CHILDREN_OF_EXTINCTION);
        mixinMob struck = mob(1);
        mixinMob near = mob(2);
        player.func_71059_n(struck);
        // The struck mob loses only the 1.1 of the hit, while the mob one block further takes some
        // blast damage and the wearer takes none.
        assertEquals(20 - 1.1, struck.func_110143_aJ(), 1e-4);
        assertTrue(near.func_110143_aJ() < 20);
        assertEquals(20, player.func_110143_aJ());
    }

    @Test
    void dimensionalIsomorphismSplashesHalfAndRetaliatesOnlyInNetherAndEnd() {
        wear(player, DIMENSIONAL_ISOMORPHISM);
        mixinMob target = mob(1);
        mixinMob other = mob(-1);
        player.func_71059_n(target);
        // The target loses 1.5, and the mob on the other side of the player, at x = -1, loses 0.5
        // from the splash.
        assertEquals(18.5, target.func_110143_aJ(), 1e-4);
        assertEquals(19.5, other.func_110143_aJ(), 1e-4);
        // In the starting dimension, harm to the wearer does nothing to the other mob.
        player.func_70097_a(DamageSource.IN_FIRE, 1);
        assertEquals(19.5, other.func_110143_aJ(), 1e-4);
        // After one hurt in dimension -1 and one in dimension 1, the other mob drops from 19.5 to
        // 11.5, so each retaliation costs it 4.
        for (int dimension : new int[]{-1, 1}) {
            player.field_71093_bK = dimension;
            player.func_70097_a(DamageSource.IN_FIRE, 1);
        }
        assertEquals(11.5, other.func_110143_aJ(), 1e-4);
    }

    @Test
    void warEnduredTogetherDebuffsAttackersAndResistsBelowHalfHealth() {
        wear(player, WAR_ENDURED_TOGETHER);
        mixinMob mob = mob(1);
        int debuffed = 0;
        // Two hundred tiny hits. Effects are removed as they are counted so each proc counts once,
        // and the wide window of 15 to 70 allows for the random chance.
        for (int i = 0; i < 200; i++) {
            player.func_70097_a(DamageSource.causeMobDamage(mob), 0.01F);
            for (PotionEffect effect : mob.func_70651_bq()) {
                mob.func_184589_d(effect.func_188419_a());
                debuffed++;
            }
        }
        assertTrue(debuffed > 15 && debuffed < 70, "debuffed " + debuffed);
        Potion brokenArmor = potion("potioncore:broken_armor");
        player.func_70690_d(new PotionEffect(brokenArmor, 123, 2));
        player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 123));
        // The attacker must get a copy of the wearer's broken armor with the same duration of 123
        // and amplifier of 2, while the other effect is not passed on.
        player.func_70097_a(DamageSource.causeMobDamage(mob), 2);
        assertEquals(123, mob.func_70660_b(brokenArmor).func_76459_b());
        assertEquals(2, mob.func_70660_b(brokenArmor).func_76458_c());
        assertFalse(mob.func_70644_a(MobEffects.field_76424_c));
        player.onUpdate();
        assertFalse(player.func_70644_a(MobEffects.field_76429_m));
        // 9 of 20 is below half, so the next worn tick grants the effect that full health did not.
        player.func_70606_j(9);
        player.onUpdate();
        assertTrue(player.func_70644_a(MobEffects.field_76429_m));
    }

    @Test
    void celestialAbyssCurseGivesThreeBuffsBelowHalfHealthThenWaits45Seconds() {
        wear(player, CELESTIAL_ABYSS_CURSE);
        // At full health nothing is granted. Below half, three buffs come at tick 1000, none at
        // 1899 and three again at 1900: 900 ticks at 20 per second is 45 seconds.
        assertEquals(0, procBuffsAt(1000));
        player.func_70606_j(9);
        assertEquals(3, procBuffsAt(1000));
        assertEquals(0, procBuffsAt(1899));
        assertEquals(3, procBuffsAt(1900));
    }

    @Test
    void arcaneCraniumStrengthensTheKnockBackOfTheWearersHits() {
        // A bare hit gives the mob an x motion of 0.4, and the cranium raises it to 0.9.
        assertEquals(0.4, knockBack(), 1e-6);
        wear(player, ARCANE_CRANIUM);
        assertEquals(0.9, knockBack(), 1e-6);
    }

    @Test
    void theEndOfOrderHealsItsWearerOnAKill() {
        wear(player, THE_END_OF_ORDER);
        player.func_70606_j(5);
        mixinMob mob = mob(1);
        mob.func_70606_j(1);
        player.func_71059_n(mob);
        // The mob with one health dies from the hit, and the wearer goes from 5 to 6.
        assertFalse(mob.func_70089_S());
        assertEquals(6, player.func_110143_aJ());
    }

    @Test
    void dragonQueenRingRemovesFortyBowDrawTicksPerHundredTickWindow() {
        wear(player, RING_OF_THE_DRAGON_QUEEN);
        ItemStack bow = new ItemStack(new ItemBow());
        int removed = 0;
        // Summed over one 100-tick window, the ticks removed from a 1000-tick draw must come to
        // 40. A 1-tick draw stays at 1, and a non-bow item is left at 1000.
        for (int tick = 0; tick < 100; tick++) {
            removed += 1000 - useTick(bow, tick, 1000);
        }
        assertEquals(40, removed);
        assertEquals(1, useTick(bow, 2, 1));
        assertEquals(1000, useTick(new ItemStack(TENSION_STONE), 2, 1000));
    }

    @Test
    void theEndOfOrderShotsGetTwoUnpickableClonesThatDoNotCloneAgain() {
        wear(player, THE_END_OF_ORDER);
        EntityArrow shot = new EntityArrow(world, player);
        shot.func_70186_c(0, 0, 1, 3, 0);
        world.func_72838_d(shot);
        // Spawning the shot adds two more arrows. A total of 3, and not more, shows the clones do
        // not spawn clones of their own.
        assertEquals(3, world.field_72996_f.stream().filter(EntityArrow.class::isInstance).count());
        // Both clones belong to the player and cannot be picked up.
        assertEquals(2, world.field_72996_f.stream().filter(e -> e instanceof EntityArrow && e != shot
                && ((EntityArrow) e).field_70251_a == EntityArrow.PickupStatus.DISALLOWED
                && ((EntityArrow) e).field_70250_c == player).count());
    }

    @Test
    void tensionSignsAndTheBalloonStripSlownessEachWornTick() {
        for (Item bauble : new Item[]{TENSION_SIGNS, THREE_IN_ONE_BALLOON}) {
            // Each item gets a fresh player named after its registry path, so one bauble's effect
            // cannot mask the other's.
            EntityPlayerMP wearer = logIn(bauble.getRegistryName().func_110623_a());
            wear(wearer, bauble);
            wearer.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 200, 1));
            wearer.onUpdate();
            assertFalse(wearer.func_70644_a(MobEffects.field_76421_d), wearer.func_70005_c_());
        }
    }

    @Test
    void baubleHooksSkipIndirectAndSelfHitsAndGetNoAttackerWithoutALiveOne() {
        List<EntityLivingBase> seen = new ArrayList<>();
        wear(player, new BaubleItemBase("probe", BaubleType.TRINKET) {
            @Override
            public void onMeleeHit(ItemStack stack, EntityPlayer p, EntityLivingBase target, LivingHurtEvent event) {
                seen.add(target);
            }

            @Override
            public void onHurt(ItemStack stack, EntityPlayer p, EntityLivingBase attacker, LivingHurtEvent event) {
                seen.add(attacker);
            }
        });
        mixinMob mob = mob(1);
        // Arrow, explosion, magic and bauble damage each cost the mob 1, which leaves 16, yet none
        // of them reaches onMeleeHit.
        mob.func_70097_a(DamageSource.causeArrowDamage(new EntityArrow(world, player), player), 1);
        mob.func_70097_a(new EntityDamageSource("explosion.player", player).func_94540_d(), 1);
        mob.func_70097_a(new EntityDamageSource("player", player).setMagicDamage(), 1);
        mob.func_70097_a(BaubleItemBase.causeBaubleDamage(player), 1);
        assertEquals(16, mob.func_110143_aJ());
        assertEquals(Arrays.asList(), seen);
        // Self damage, fall damage and a hit from a dead mob still reach onHurt, but with a null
        // attacker. Only the live mob's hit and the melee swing add the mob.
        player.func_70097_a(DamageSource.causePlayerDamage(player), 1);
        player.func_70097_a(DamageSource.FALL, 1);
        mixinMob dead = mob(2);
        dead.func_70106_y();
        player.func_70097_a(DamageSource.causeMobDamage(dead), 1);
        player.func_70097_a(DamageSource.causeMobDamage(mob), 1);
        player.func_71059_n(mob);
        assertEquals(Arrays.asList(null, null, null, mob, mob), seen);
    }

    @Test
    void movementBaublesAddUpJumpBonusesAndCancelFallDamage() {
        wear(player, TENSION_SIGNS);
        wear(player, THREE_IN_ONE_BALLOON);
        player.field_70181_x = 0.42;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
        // The jump bonuses add rather than multiply: 0.42 * (1 + 1.3 + 1.0) = 1.386.
        assertEquals(0.42 * (1 + 1.3 + 1.0), player.field_70181_x, 1e-6);
        // post returns true when a handler cancels the event, which must happen only for the
        // wearer.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(player, 10, 1)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(logIn("Bare"), 10, 1)));
    }

    @Test
    void jumpKeyInMidAirGivesAtMostFourServerExtraJumpsUntilLanding() {
        wear(player, TENSION_SIGNS);
        // A client-side twin with the same UUID wears the same item and becomes the current client
        // player, with no screen open, so client ticks read the jump key for it.
        EntityPlayerSP client = new EntityPlayerSP(new World(server, DimensionType.OVERWORLD, true),
                player.func_110124_au(), "Player");
        wear(client, TENSION_SIGNS);
        Minecraft.func_71410_x().field_71439_g = client;
        Minecraft.func_71410_x().field_71462_r = null;
        // One tick on the ground, then leaving it, readies the client for presses in mid-air. Six
        // presses yield only four server jumps.
        client.field_70122_E = true;
        clientTick(false);
        client.field_70122_E = false;
        assertEquals(4, serverJumps(6));
        // Landing on the client alone does not restore the jumps, because the server's count stays
        // used up. Only after the server player lands and updates does one more jump go through.
        client.field_70122_E = true;
        clientTick(false);
        client.field_70122_E = false;
        assertEquals(0, serverJumps(1));
        player.field_70122_E = true;
        player.onUpdate();
        player.field_70122_E = false;
        assertEquals(1, serverJumps(1));
        // Cleared so that later tests do not run with this client player.
        Minecraft.func_71410_x().field_71439_g = null;
    }

    @Test
    void fluidWalkerStandsOnAThinBoxAtTheWaterSurfaceUnlessSneakingOrRising() {
        wear(player, TENSION_SIGNS);
        water(0, 63, 0);
        player.func_70107_b(0.5, 64, 0.5);
        List<AxisAlignedBB> boxes = surfaceBoxes();
        assertEquals(1, boxes.size());
        // Level 0 water in the block at y 63 gives a box top of 64 - 1/9, about 63.889, and the
        // box is 0.01 thick.
        assertEquals(64 - 1 / 9.0, boxes.get(0).field_72337_e, 1e-6);
        assertEquals(0.01, boxes.get(0).field_72337_e - boxes.get(0).field_72338_b, 1e-6);
        player.field_70181_x = 0.1;
        // Rising with a motion of 0.1, or sneaking, removes the box.
        assertEquals(0, surfaceBoxes().size());
        player.field_70181_x = 0;
        player.setSneaking(true);
        assertEquals(0, surfaceBoxes().size());
    }

    @Test
    void surfaceBoxSitsAtTheLevelOfEachColumnsTopFluidBlockNotBelowTheFeet() {
        wear(player, TENSION_SIGNS);
        water(0, 63, 4);
        water(1, 63, 8);
        water(2, 62, 0);
        water(2, 63, 0);
        player.func_70107_b(0.5, 64, 0.5);
        // Columns 0, 1 and 2 hold level 4, level 8, and a two-block stack of level 0. The box
        // follows each column's top block, giving 64 - 5/9, 64 - 1/9 and 64 - 1/9.
        assertArrayEquals(new double[]{64 - 5 / 9.0, 64 - 1 / 9.0, 64 - 1 / 9.0}, surfaceTops(), 1e-6);
        player.func_70107_b(0.5, 63.5, 0.5);
        // With the feet at 63.5, only column 0's surface at about 63.444 lies below them, so the
        // two surfaces at 63.889 are dropped.
        assertArrayEquals(new double[]{64 - 5 / 9.0}, surfaceTops(), 1e-6);
    }

    @Test
    void sunkFluidWalkerIsLiftedAndItsFallForgotten() {
        wear(player, TENSION_SIGNS);
        water(0, 63, 0);
        player.func_70107_b(0.5, 63.2, 0.5);
        player.field_70181_x = -0.3;
        player.field_70143_R = 4;
        player.onUpdate();
        // A player sunk into the water at 63.2 and falling at -0.3 is given an upward 0.06, and
        // its fall distance of 4 is reset to 0.
        assertEquals(0.06, player.field_70181_x, 1e-9);
        assertEquals(0, player.field_70143_R);
    }

    /**
     * Reads five attributes in a fixed order, which is the order of the expected arrays in the
     * first test.
     */
    private double[] stats() {
        return Stream.of(field_111264_e, field_188790_f, field_111263_d, field_188791_g, field_111267_a)
                .mapToDouble(attribute -> player.func_110148_a(attribute).getAttributeValue()).toArray();
    }

    private static Potion potion(String name) {
        return Potion.func_180142_b(name);
    }

    /**
     * Spawns a fresh mob at the given x, with y and z at 0.
     */
    private mixinMob mob(double x) {
        return spawn(new mixinMob(world), x, 0, 0);
    }

    /**
     * Sets the world time and runs one player tick. It then counts and removes the effects that
     * have exactly 300 ticks left and pass func_188408_i, so the next call starts clean.
     */
    private int procBuffsAt(long time) {
        world.setTotalWorldTime(time);
        player.onUpdate();
        int granted = 0;
        for (PotionEffect effect : player.func_70651_bq()) {
            if (effect.func_76459_b() == 300 && effect.func_188419_a().func_188408_i()) {
                player.func_184589_d(effect.func_188419_a());
                granted++;
            }
        }
        return granted;
    }

    /**
     * Returns the x motion that a fresh mob at x 1 gets from one hit by the player.
     */
    private double knockBack() {
        mixinMob mob = mob(1);
        player.func_71059_n(mob);
        return mob.field_70159_w;
    }

    /**
     * Sets field_70173_aa to the given tick, posts a use-item tick with the given duration, and
     * returns the duration as the handlers left it.
     */
    private int useTick(ItemStack item, int ticksExisted, int duration) {
        player.field_70173_aa = ticksExisted;
        LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(player, item, duration);
        MinecraftForge.EVENT_BUS.post(tick);
        return tick.getDuration();
    }

    /**
     * Each press zeroes the server player's vertical motion and presses then releases the key over
     * two client ticks. The press counts as a jump when the server player ends up with upward
     * motion.
     */
    private int serverJumps(int presses) {
        int jumps = 0;
        for (int i = 0; i < presses; i++) {
            player.field_70181_x = 0;
            clientTick(true);
            clientTick(false);
            jumps += player.field_70181_x > 0 ? 1 : 0;
        }
        return jumps;
    }

    /**
     * Sets the jump key state, then posts an end-phase client tick so the handlers read it.
     */
    private static void clientTick(boolean jumpKeyDown) {
        Minecraft.func_71410_x().field_71474_y.field_74314_A.setPressed(jumpKeyDown);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Places water at z 0, with the level given as block metadata.
     */
    private void water(int x, int y, int level) {
        world.setBlockState(new BlockPos(x, y, 0), Blocks.WATER.getStateFromMeta(level));
    }

    /**
     * Collects the boxes that handlers add for a query spanning x -1 to 4, y 61 to 65 and z -1 to
     * 2. That range covers the water columns at x 0 to 2 and y 62 to 63.
     */
    private List<AxisAlignedBB> surfaceBoxes() {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        AxisAlignedBB query = new AxisAlignedBB(-1, 61, -1, 4, 65, 2);
        MinecraftForge.EVENT_BUS.post(new GetCollisionBoxesEvent(world, player, query, boxes));
        return boxes;
    }

    private double[] surfaceTops() {
        return surfaceBoxes().stream().mapToDouble(box -> box.field_72337_e).toArray();
    }
}
