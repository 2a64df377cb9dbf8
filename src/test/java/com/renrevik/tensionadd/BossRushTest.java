/*
 * Drives the boss rush through the tension stone and BossRush.tryStart in the ModTest world,
 * changing static Configs fields to set the boss list, timing, radius and bar. Tests use the
 * stone, tick the world, kill spawned bosses, and post login and logout events. They then check
 * chat messages, active state, spawned mobs, the shown boss bar and the granted advancement.
 */
package com.renrevik.tensionadd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrevik.tensionadd.handler.BossRush;
import com.renrevik.tensionadd.item.ItemRegister;

import java.util.List;
import java.util.stream.Collectors;

import lykrast.defiledlands.common.entity.boss.EntityDestroyer;
import lykrast.defiledlands.common.entity.boss.EntityMourner;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.stats.StatisticsManagerServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.BossInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

import org.junit.jupiter.api.Test;

class BossRushTest extends ModTest {
    @Test
    void stoneShowsStatsThenFourthQuickUseStartsRush() {
        StatisticsManagerServer stats = server.func_184103_al().func_152602_a(player);
        stats.increaseStat(StatList.field_188070_B, 7);
        stats.increaseStat(StatList.field_188069_A, 2);
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        holdStone();

        // The first use reports the two counted stats. The second and third are silent, and the
        // fourth starts the rush with one boss spawned.
        use(player);
        assertEquals("Mob kills: 7, Deaths: 2", lastChat(player));
        use(player);
        use(player);
        assertEquals(1, player.receivedMessages.size());
        assertFalse(BossRush.isActive(player));

        use(player);
        assertTrue(BossRush.isActive(player));
        assertEquals("Boss Rush started!", player.receivedMessages.get(1).getUnformattedText());
        assertEquals(1, bosses().size());
    }

    @Test
    void stoneCountsOnlyTheUsesOfOneWindowAndStartsOverAfterRush() {
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        holdStone();
        for (int i = 0; i < 3; i++) {
            use(player);
        }
        // The three earlier uses fall out of the window once 30 ms outlast the 0.01 setting, so
        // this use counts as a first one and prints the stats again.
        Configs.tensionCooldown = 0.01;
        sleep(30);
        use(player);
        assertEquals("Mob kills: 0, Deaths: 0", lastChat(player));
        Configs.tensionCooldown = 2;
        use(player);
        use(player);
        assertFalse(BossRush.isActive(player));
        use(player);
        assertTrue(BossRush.isActive(player));

        // During the rush the count starts over: three uses say nothing, and the fourth only
        // reports the cooldown.
        int seen = player.receivedMessages.size();
        for (int i = 0; i < 3; i++) {
            use(player);
        }
        assertEquals(seen, player.receivedMessages.size());
        use(player);
        assertTrue(lastChat(player).startsWith("Boss Rush is on cooldown"), lastChat(player));
    }

    @Test
    void bossRushFromStoneRunsBothWavesAndGrantsUltimateEpic() {
        // Each array entry is one wave, and a comma-separated entry spawns several bosses
        // together, here two.
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer", "defiledlands:the_mourner,defiledlands:the_destroyer"};
        Configs.bossRushIntervalTicks = 2;
        Configs.bossRushRadius = 5;
        player.func_70107_b(100.5, 64, -50.5);
        holdStone();
        for (int i = 0; i < 4; i++) {
            use(player);
        }

        List<EntityMob> wave = bosses();
        assertEquals(1, wave.size());
        assertTrue(wave.get(0) instanceof EntityDestroyer);
        // The boss lands within the 5-block radius of the player on both x and z.
        assertTrue(Math.abs(wave.get(0).field_70165_t - 100.5) <= 5 && Math.abs(wave.get(0).field_70161_v + 50.5) <= 5);
        assertEquals("Boss Rush - Waves left: 2 - Boss: The Destroyer", bar());
        assertEquals("Boss Rush: here comes The Destroyer", lastChat(player));
        assertEquals(BossInfo.Color.RED, player.connection.shownBossBars.get(0).getColor());

        kill(wave.get(0));
        // Killing a boss turns the bar from red to blue.
        assertEquals(BossInfo.Color.BLUE, player.connection.shownBossBars.get(0).getColor());
        // With an interval of 2, the next wave is still absent after two ticks and appears on the
        // third.
        tick(2);
        assertTrue(bosses().isEmpty());
        tick(1);
        wave = bosses();
        assertEquals(2, wave.size());
        assertTrue(wave.stream().anyMatch(e -> e instanceof EntityMourner));
        assertEquals("Boss Rush - Waves left: 1 - Boss: The Mourner x2 (2/2)", bar());

        // A wave ends only when all its bosses are dead. The last wave ends the run, clears the
        // bar and grants the advancement.
        kill(wave.get(0));
        assertTrue(BossRush.isActive(player));
        kill(wave.get(1));
        assertEquals("Boss Rush complete!", lastChat(player));
        assertFalse(BossRush.isActive(player));
        assertTrue(player.connection.shownBossBars.isEmpty());
        Advancement adv = server.func_191949_aK().func_192778_a(new ResourceLocation("tensionadd", "bossrush/ultimate_epic"));
        assertTrue(player.func_192039_O().func_192747_a(adv).isDone());
    }

    @Test
    void runFailsOnDimensionChangeTimeoutOrBadEntryAndCooldownRefusesStart() {
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        Configs.bossRushCooldown = 0;
        // Changing dimension while the rush runs fails it on the next tick.
        BossRush.tryStart(player);
        player.field_71093_bK = -1;
        tick(1);
        assertFailed();

        player.field_71093_bK = 0;
        // With a timeout of 3, the run is still active after three ticks and fails on the fourth.
        Configs.bossRushTimeoutTicks = 3;
        BossRush.tryStart(player);
        tick(3);
        assertTrue(BossRush.isActive(player));
        tick(1);
        assertFailed();

        // An unknown entity id fails the run at start, without any tick.
        Configs.bossRushBossList = new String[]{"defiledlands:no_such_boss"};
        BossRush.tryStart(player);
        assertFailed();

        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        // The cooldown counts from the run that just failed, so 600 seconds reads 10m0s, or 9m59s
        // if a second has passed. Nothing spawns.
        Configs.bossRushCooldown = 600;
        int before = bosses().size();
        BossRush.tryStart(player);
        assertTrue(lastChat(player).matches("Boss Rush is on cooldown: (10m0s|9m59s) left"), lastChat(player));
        assertFalse(BossRush.isActive(player));
        assertEquals(before, bosses().size());
    }

    @Test
    void barLeavesOnLogoutAndReturnsOnLogin() {
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        BossRush.tryStart(player);
        assertEquals(1, player.connection.shownBossBars.size());

        // Logging out hides the bar, and logging in shows it again while the run stays active.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertTrue(player.connection.shownBossBars.isEmpty());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, player.connection.shownBossBars.size());
        assertTrue(BossRush.isActive(player));
    }

    @Test
    void noBarIsShownWhenTheBossBarIsOff() {
        // With the bar turned off, no bar is shown at start, on a tick or on login.
        Configs.bossRushShowBossBar = false;
        Configs.bossRushBossList = new String[]{"defiledlands:the_destroyer"};
        BossRush.tryStart(player);
        tick(1);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(BossRush.isActive(player));
        assertTrue(player.connection.shownBossBars.isEmpty());
    }

    private void assertFailed() {
        assertEquals("Boss Rush failed.", lastChat(player));
        assertFalse(BossRush.isActive(player));
        assertTrue(player.connection.shownBossBars.isEmpty());
    }

    private void holdStone() {
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(ItemRegister.TENSION_STONE));
    }

    /**
     * Counts every living EntityMob in the world, not only the ones the rush spawned.
     */
    private List<EntityMob> bosses() {
        return world.field_72996_f.stream().filter(e -> e instanceof EntityMob && e.func_70089_S())
                .map(e -> (EntityMob) e).collect(Collectors.toList());
    }

    private String bar() {
        return player.connection.shownBossBars.get(0).getName().getUnformattedText();
    }

    private void kill(EntityMob boss) {
        // A million points of magic damage kills the boss in one call.
        boss.func_70097_a(DamageSource.MAGIC, 1.0E6F);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            world.tick();
        }
    }

    /**
     * The stone's window test needs real time to pass. An interrupt is rethrown as an unchecked
     * exception.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
