/*
 * Checks the mod's boss rules end to end on a live test server: damage reduction per damage type,
 * attribute tweaks applied when an entity joins the world, minion summons with their triggers,
 * caps and periodic waves, debuffs from boss hits, healing on going to bed, and FTB team links
 * turned into Wizardry allies at login. Each test sets static Configs fields before spawning,
 * because the rules are read when the entity joins the world, and posting EntityJoinWorldEvent
 * again reads them anew. Hits go through func_70097_a and are measured by the drop in
 * func_110143_aJ.
 */
package com.renrevik.tensionadd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.feed_the_beast.ftblib.lib.data.FTBLibAPI;
import com.renrevik.tensionadd.mixin.vanilla.mixinMob;

import electroblob.wizardry.data.WizardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lykrast.defiledlands.common.entity.boss.EntityDestroyer;
import lykrast.defiledlands.common.entity.boss.EntityMourner;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

import org.junit.jupiter.api.Test;

class RulesTest extends ModTest {
    /**
     * The trailing space separates the entity id from the key=value list, and every rule below is
     * built by appending to it.
     */
    private static final String BOSS = "defiledlands:the_destroyer ";
    private static final String MINION = "defiledlands:the_mourner";

    /**
     * The arrow source is marked as a projectile and the next one through func_94540_d; the
     * reduction tests expect them to count as the projectile and explosion types.
     */
    private static final DamageSource PROJECTILE = new DamageSource("arrow").setProjectile();
    private static final DamageSource EXPLOSION = new DamageSource("explosion").func_94540_d();

    /**
     * Returns the drop in func_110143_aJ across one hit, so a result below amount means the hit
     * was reduced.
     */
    private static float damageTaken(EntityLivingBase boss, DamageSource source, float amount) {
        float before = boss.func_110143_aJ();
        boss.func_70097_a(source, amount);
        return before - boss.func_110143_aJ();
    }

    /**
     * Replaces the whole tweak list with one rule, then spawns a fresh boss so that its join
     * applies the rule.
     */
    private EntityDestroyer boss(String rule) {
        Configs.entityTweakRules = new String[] {rule};
        return spawn(new EntityDestroyer(world), 0, 64, 0);
    }

    /**
     * Replaces the whole reduction list and spawns a fresh boss, whose join reads the new list.
     */
    private EntityDestroyer reducedBoss(String... rules) {
        Configs.bossDamageReductionRules = rules;
        return spawn(new EntityDestroyer(world), 0, 64, 0);
    }

    @Test
    void listedBossTakesLessDamagePerTypeByLevel() {
        // At 0.1 per level, level n cuts a hit to 1 - 0.1n of its size: fire=1 gives 0.9 and
        // physical=5 gives 0.5, with fall damage counted as physical.
        Configs.bossDamageReductionPerLevel = 0.1;
        EntityDestroyer boss = reducedBoss(BOSS + "fire=1,magic=2,projectile=3,explosion=4,physical=5");
        // No rule names the mourner, so it takes the full hit.
        EntityMourner unlisted = spawn(new EntityMourner(world), 5, 64, 0);

        assertEquals(0.9f, damageTaken(boss, DamageSource.IN_FIRE, 1), 1e-4);
        assertEquals(0.8f, damageTaken(boss, DamageSource.MAGIC, 1), 1e-4);
        assertEquals(0.7f, damageTaken(boss, PROJECTILE, 1), 1e-4);
        assertEquals(0.6f, damageTaken(boss, EXPLOSION, 1), 1e-4);
        assertEquals(0.5f, damageTaken(boss, DamageSource.FALL, 1), 1e-4);
        assertEquals(1f, damageTaken(unlisted, DamageSource.FALL, 1), 1e-4);
    }

    @Test
    void reductionRulesParseSkipClampAndReplace() {
        Configs.bossDamageReductionPerLevel = 0.1;
        // magic=x, bogus=3 and a projectile with no value are skipped, explosion=-4 is clamped to
        // no reduction, and physical=20 runs past full reduction; both fall hits show it is
        // limited so that some damage still gets through.
        EntityDestroyer boss = reducedBoss(BOSS + "fire=2, magic=x, bogus=3, projectile, explosion=-4, physical=20");

        assertEquals(0.8f, damageTaken(boss, DamageSource.IN_FIRE, 1), 1e-4);
        assertEquals(1f, damageTaken(boss, DamageSource.MAGIC, 1), 1e-4);
        assertEquals(1f, damageTaken(boss, PROJECTILE, 1), 1e-4);
        assertEquals(1f, damageTaken(boss, EXPLOSION, 1), 1e-4);
        assertEquals(1f, damageTaken(boss, DamageSource.FALL, 1000), 1e-3);
        assertEquals(0.1f, damageTaken(boss, DamageSource.FALL, 10), 1e-4);

        // A second rule for the same id, matched ignoring case and separated by a tab, replaces
        // the first rather than merging with it, so fire is back to full damage.
        EntityDestroyer replaced = reducedBoss(BOSS + "fire=5", "DefiledLands:The_Destroyer\tmagic=5");
        assertEquals(1f, damageTaken(replaced, DamageSource.IN_FIRE, 1), 1e-4);
        assertEquals(0.5f, damageTaken(replaced, DamageSource.MAGIC, 1), 1e-4);

        // Posting the join event again with a new list swaps the boss's reductions and clears
        // physical=20; an empty list removes them all.
        Configs.bossDamageReductionRules = new String[] {BOSS + "fire=1"};
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(boss, world));
        assertEquals(0.9f, damageTaken(boss, DamageSource.IN_FIRE, 1), 1e-4);
        assertEquals(1f, damageTaken(boss, DamageSource.FALL, 1), 1e-4);
        Configs.bossDamageReductionRules = new String[0];
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(boss, world));
        assertEquals(1f, damageTaken(boss, DamageSource.IN_FIRE, 1), 1e-4);
    }

    @Test
    void tweakRuleSetsAttributesOnJoin() {
        // hp=40 sets both the maximum and the current value on join.
        EntityDestroyer boss = boss(BOSS + "hp=40,follow=64,speed=0.4,damage=9,knockback=0.5");

        assertEquals(40f, boss.func_110143_aJ());
        assertEquals(40, value(boss, SharedMonsterAttributes.field_111267_a));
        assertEquals(64, value(boss, SharedMonsterAttributes.field_111265_b));
        assertEquals(0.4, value(boss, SharedMonsterAttributes.field_111263_d));
        assertEquals(9, value(boss, SharedMonsterAttributes.field_111264_e));
        assertEquals(0.5, value(boss, SharedMonsterAttributes.field_111266_c));

        // Joining again after a 5 point hit keeps 35 and does not refill to 40.
        boss.func_70097_a(DamageSource.FALL, 5);
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(boss, world));
        assertEquals(35f, boss.func_110143_aJ());
    }

    private static double value(EntityLivingBase entity, IAttribute attribute) {
        return entity.func_110148_a(attribute).getAttributeValue();
    }

    /**
     * Finds minions by the owner entry in each summoned entity's data, which holds the boss's id;
     * dead entities are left out so that killed minions stop counting.
     */
    private List<Entity> minions(Entity owner) {
        return world.field_72996_f.stream()
                .filter(e -> !e.field_70128_L && owner.func_110124_au().equals(e.getEntityData().func_186857_a("owner")))
                .collect(Collectors.toList());
    }

    @Test
    void summonFiresOnceAtHalfHealthAndMinionsTargetAttacker() {
        // With no trigger given, the summon fires at half health: 40 - 15 = 25 is above 20, but 25
        // - 6 = 19 is not. The first number is the count per summon, here 2.
        EntityDestroyer boss = boss(BOSS + "hp=40,summon=" + MINION + "|2|3");
        DamageSource hit = DamageSource.causePlayerDamage(player);

        boss.func_70097_a(hit, 15);
        assertTrue(minions(boss).isEmpty());
        boss.func_70097_a(hit, 6);
        List<Entity> minions = minions(boss);
        assertEquals(2, minions.size());
        for (Entity minion : minions) {
            assertTrue(minion instanceof EntityMourner);
            // Each minion targets the player who dealt the triggering hit.
            assertSame(player, ((EntityLiving) minion).getRevengeTarget());
            assertSame(player, ((EntityLiving) minion).getAttackTarget());
        }
        // A further hit below half adds nothing, because the summon fires once.
        boss.func_70097_a(hit, 10);
        assertEquals(2, minions(boss).size());
    }

    /**
     * Counts the entities added during the call, less the boss itself; the hits are fall damage,
     * so no attacker is involved.
     */
    private int summonedAfter(String rule, float... hits) {
        int before = world.field_72996_f.size();
        EntityDestroyer boss = boss(BOSS + rule);
        for (float amount : hits) {
            boss.func_70097_a(DamageSource.FALL, amount);
        }
        return world.field_72996_f.size() - before - 1;
    }

    @Test
    void summonTriggersAreOredAndLethalHitsTriggerNothing() {
        // Without an hp key this boss starts at 20, so health|15 is met by a hit of 5 and
        // healthPct|0.8 by a hit of 4, both inclusive; damageTaken sums over hits, and 3 + 3
        // reaches 5.
        String summon = "summon=" + MINION + "|1|1,";
        assertEquals(0, summonedAfter(summon + "trigger=damageTaken|5", 4));
        assertEquals(1, summonedAfter(summon + "trigger=damageTaken|5", 3, 3));
        assertEquals(0, summonedAfter(summon + "trigger=health|15", 4));
        assertEquals(1, summonedAfter(summon + "trigger=health|15", 5));
        assertEquals(0, summonedAfter(summon + "trigger=healthPct|0.8", 3));
        assertEquals(1, summonedAfter(summon + "trigger=healthPct|0.8", 4));
        // Triggers in one rule are alternatives: health|15 alone fires the summon.
        assertEquals(1, summonedAfter(summon + "trigger=damageTaken|100,trigger=health|15", 5));
        // A hit of 25 kills the boss, and a killing hit fires no summon even though damageTaken|1
        // is met.
        assertEquals(0, summonedAfter(summon + "trigger=damageTaken|1", 25));
    }

    @Test
    void summonValuesParseOrDropWithTheirTriggers() {
        // before is taken here so that the subList below skips the boss spawned inside
        // summonedAfter.
        int before = world.field_72996_f.size();
        // Several ids joined by | share one summon of 30, fired at half health by a hit of 10;
        // with false at the end, none of them carry the owner entry.
        assertEquals(30, summonedAfter("summon=" + MINION + "|defiledlands:the_destroyer|30|2|false", 10));
        List<Entity> spawned = world.field_72996_f.subList(before + 1, world.field_72996_f.size());
        assertTrue(spawned.stream().anyMatch(e -> e instanceof EntityMourner));
        assertTrue(spawned.stream().anyMatch(e -> e instanceof EntityDestroyer));
        assertTrue(spawned.stream().noneMatch(e -> e.getEntityData().func_186855_b("owner")));

        // An unreadable count, a zero as the second number or an empty id drops the whole summon
        // together with its triggers, so health|19, which a hit of 5 meets, fires nothing.
        assertEquals(0, summonedAfter("summon=" + MINION + "|x|2,trigger=health|19", 5));
        assertEquals(0, summonedAfter("summon=" + MINION + "|2|0,trigger=health|19", 5));
        assertEquals(0, summonedAfter("summon=|2|2,trigger=health|19", 5));
        // healthPct|1.5 and damageTaken|0 are dropped, which leaves the default half health
        // trigger: a hit of 5 misses it and a hit of 10 meets it.
        assertEquals(0, summonedAfter("summon=" + MINION + "|1|1,trigger=healthPct|1.5,trigger=damageTaken|0", 5));
        assertEquals(1, summonedAfter("summon=" + MINION + "|1|1,trigger=healthPct|1.5,trigger=damageTaken|0", 10));
    }

    /**
     * Sets the world time before one update, because periodic waves are timed by world time, then
     * counts the live minions.
     */
    private int tick(EntityLivingBase boss, long time) {
        world.setTotalWorldTime(time);
        boss.onUpdate();
        return minions(boss).size();
    }

    @Test
    void periodicSummonRunsEveryPeriodWithinWaveAndAliveCaps() {
        // damageTaken|1000 is never met here, so only the periodic wave can summon.
        world.setTotalWorldTime(100);
        EntityDestroyer boss = boss(BOSS + "summon=" + MINION + "|1|2,trigger=damageTaken|1000,"
                + "maxwaves=3,maxalive=2,periodic=healthPct|0.5|10");
        // After a hit of 5 the boss is at 0.75 of its 20, above the 0.5 threshold, so nothing
        // spawns.
        boss.func_70097_a(DamageSource.FALL, 5);
        assertEquals(0, tick(boss, 400));
        // At 0.5 the threshold is met, yet the first wave comes at 401 and not at 400.
        boss.func_70097_a(DamageSource.FALL, 5);
        assertEquals(0, tick(boss, 400));
        assertEquals(1, tick(boss, 401));
        assertEquals(1, tick(boss, 410));
        assertEquals(2, tick(boss, 411));
        // Waves came at 401 and 411; at 421 maxalive=2 holds one back, and that skipped wave does
        // not count toward maxwaves.
        assertEquals(2, tick(boss, 421));
        minions(boss).get(0).func_70106_y();
        assertEquals(1, tick(boss, 430));
        assertEquals(2, tick(boss, 431));
        minions(boss).get(0).func_70106_y();
        // Three waves have run, at 401, 411 and 431, so maxwaves=3 stops any more even with room
        // under maxalive.
        assertEquals(1, tick(boss, 441));
        assertEquals(1, tick(boss, 500));

        // World time is still 500 from above. A hit of 25 leaves 15 of 40, under half, so the
        // default trigger summons one; a hit of 5 then reaches 10 of 40, which is 0.25 and under
        // the periodic 0.3, and the wave at 501 adds a second.
        EntityDestroyer late = boss(BOSS + "hp=40,summon=" + MINION + "|1|2,periodic=healthPct|0.3|10");
        late.func_70097_a(DamageSource.FALL, 25);
        assertEquals(1, minions(late).size());
        late.func_70097_a(DamageSource.FALL, 5);
        assertEquals(2, tick(late, 501));
    }

    @Test
    void bossHitsGiveOneDebuffForDebuffDuration() {
        // The bosses below are created but never spawned, since only the damage source matters,
        // and each effect is removed so the next check again expects exactly one.
        Configs.enableEnhancedDefiledlandsBoss = true;
        Configs.debuffDuration = 123;
        // The nine effects a boss hit may pick from; the test checks membership, not which one is
        // chosen.
        List<?> debuffs = Arrays.asList(MobEffects.field_82731_v, MobEffects.field_76421_d, MobEffects.field_76440_q,
                MobEffects.field_76431_k, MobEffects.field_76419_f, MobEffects.field_76436_u, MobEffects.field_76437_t,
                MobEffects.field_76438_s, MobEffects.field_188424_y);

        for (EntityLivingBase boss : new EntityLivingBase[] {new EntityDestroyer(world), new EntityMourner(world)}) {
            player.func_70097_a(DamageSource.causeMobDamage(boss), 1);
            List<PotionEffect> effects = new ArrayList<>(player.func_70651_bq());
            assertEquals(1, effects.size());
            assertTrue(debuffs.contains(effects.get(0).func_188419_a()));
            assertEquals(123, effects.get(0).func_76459_b());
            player.func_184589_d(effects.get(0).func_188419_a());
        }
        // A hit from a mob that is neither boss adds no effect.
        player.func_70097_a(DamageSource.causeMobDamage(new mixinMob(world)), 1);
        assertTrue(player.func_70651_bq().isEmpty());
    }

    @Test
    void goingToBedAtNightHealsButNotInTheDay() {
        // This handler treats 1000 as day and 13000 as night; it heals to 20 only at night and
        // depends on HEALING_BED being switched on before the mod loads.
        player.func_70606_j(5);
        world.func_72877_b(1000);
        MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(player, player.func_180425_c()));
        assertEquals(5f, player.func_110143_aJ());

        world.func_72877_b(13000);
        MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(player, player.func_180425_c()));
        assertEquals(20f, player.func_110143_aJ());
    }

    /**
     * The team must be set before logIn, because the login event makes the ally links.
     */
    private EntityPlayerMP join(String name, String team) {
        UUID id = UUID.randomUUID();
        FTBLibAPI.setTeam(id, team);
        return logIn(name, id);
    }

    @Test
    void loginMakesFtbTeammatesWizardryAllies() {
        // B logs in after A, so a single login must link both directions, while C on the blue
        // team, joining in between, stays unlinked.
        EntityPlayerMP a = join("A", "red");
        EntityPlayerMP c = join("C", "blue");
        EntityPlayerMP b = join("B", "red");

        assertTrue(WizardData.get(a).isPlayerAlly(b));
        assertTrue(WizardData.get(b).isPlayerAlly(a));
        for (EntityPlayerMP p : new EntityPlayerMP[] {a, b}) {
            assertFalse(WizardData.get(p).isPlayerAlly(c));
            assertFalse(WizardData.get(c).isPlayerAlly(p));
        }
    }
}
