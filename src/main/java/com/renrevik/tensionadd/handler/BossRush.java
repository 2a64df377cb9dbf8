/*
 * Runs a per-player boss rush. tryStart records the player's position, dimension and start time in
 * a sub-compound of the player's entity data, then spawns the first entry of the configured boss
 * list. Each entry is a comma-separated wave of entity ids, and the UUIDs of the spawned wave are
 * kept as a string list so that deaths can be matched to it. Player ticks count the timeout and
 * the pause between waves, then spawn the next wave once no tracked boss is loaded. Death events
 * remove the dead boss's UUID and advance the index after the last boss of a wave dies. Changing
 * dimension or running past the timeout fails the run, and passing the list end completes it. Boss
 * bars are held in an in-memory map keyed by player UUID.
 */
package com.renrevik.tensionadd.handler;

import com.renrevik.tensionadd.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class BossRush {

    /**
     * All run state lives in one sub-compound under this key in the player's entity data, and
     * getData creates that sub-compound the first time it is asked for.
     */
    private static final String NBT_KEY = "tensionadd_bossrush";
    private static final String NBT_WAVE_UUIDS = "waveBossUuids";
    /**
     * Keeps the wave's original boss count, so the bar can show remaining over total while the
     * UUID list shrinks.
     */
    private static final String NBT_WAVE_SIZE = "waveSize";
    private static final ResourceLocation ADV_ULTIMATE_EPIC =
            new ResourceLocation("tensionadd", "bossrush/ultimate_epic");

    private BossRush() {
    }

    /**
     * Goes through getData, so calling this also creates the player's empty sub-compound if it is
     * missing.
     */
    public static boolean isActive(EntityPlayerMP player) {
        return getData(player).func_74767_n("active");
    }

    public static void tryStart(EntityPlayerMP player) {
        if (!Configs.bossRushEnabled) return;
        if (player.func_130014_f_().field_72995_K) return;
        NBTTagCompound data = getData(player);
        long last = data.func_74763_f("lastStartMs");
        long now = System.currentTimeMillis();
        // The cooldown is wall-clock milliseconds since lastStartMs, not ticks. With a 300 s
        // cooldown and a start 100000 ms ago, left = 300000 - 100000 = 200000 ms, which is shown
        // as "3m20s".
        if (now - last < Configs.bossRushCooldown * 1000.0D) {
            long left = (long) (Configs.bossRushCooldown * 1000.0D - (now - last));
            player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.cooldown", formatDuration(left)));
            return;
        }
        // This check comes after the cooldown test, so an empty list returns without a message and
        // leaves lastStartMs unchanged.
        if (Configs.bossRushBossList == null || Configs.bossRushBossList.length == 0) return;

        data.func_74757_a("active", true);
        data.func_74768_a("index", 0);
        data.func_74768_a("interval", 0);
        data.func_74768_a("timeout", 0);
        data.func_74768_a("dimension", player.field_71093_bK);
        data.func_74772_a("lastStartMs", now);
        // The start position becomes the spawn centre for every wave of the run, not just the
        // first.
        BlockPos p = player.func_180425_c();
        data.func_74768_a("cx", p.func_177958_n());
        data.func_74768_a("cy", p.func_177956_o());
        data.func_74768_a("cz", p.func_177952_p());
        // Clears the leftover UUIDs of an earlier run, so migrateOldBossUuidIfNeeded cannot turn a
        // stale bossUuid into a wave.
        removeBossUuid(data);
        data.func_82580_o(NBT_WAVE_UUIDS);
        data.func_82580_o(NBT_WAVE_SIZE);

        player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.start"));
        ensureBossBar(player);
        updateBossBar(player);
        // force skips the alive check and wave cleanup, so the first wave spawns at once.
        spawnNextIfReady(player, true);
    }

    /**
     * The order matters: the dimension check, then the timeout counter, then the bar refresh, then
     * the interval countdown, and only then a spawn attempt.
     */
    public static void tick(EntityPlayerMP player) {
        if (!Configs.bossRushEnabled) return;
        if (!isActive(player)) return;

        NBTTagCompound data = getData(player);
        if (data.func_74762_e("dimension") != player.field_71093_bK) {
            fail(player);
            return;
        }

        // The counter is reset to 0 by each spawn and boss death. With bossRushTimeoutTicks at
        // 6000, the run fails on the 6001st tick without progress. A value of zero or less turns
        // the timeout off.
        if (Configs.bossRushTimeoutTicks > 0) {
            int t = data.func_74762_e("timeout") + 1;
            data.func_74768_a("timeout", t);
            if (t > Configs.bossRushTimeoutTicks) {
                fail(player);
                return;
            }
        }

        ensureBossBar(player);
        updateBossBar(player);

        // The interval is set after a wave is cleared, and each tick lowers it by one. With an
        // interval of 100, the 100 ticks bring it down to 0 and the next wave spawns on the 101st
        // tick.
        int interval = data.func_74762_e("interval");
        if (interval > 0) {
            data.func_74768_a("interval", interval - 1);
            return;
        }
        spawnNextIfReady(player, false);
    }

    /**
     * Every online player is scanned because the dead entity carries no link to who started the
     * run. The first player whose tracked UUIDs match handles the death, and the scan stops there.
     */
    public static void onLivingDeath(EntityLiving dead, Entity source) {
        if (dead.field_70170_p.field_72995_K) return;
        UUID deadId = dead.func_110124_au();
        MinecraftServer server = dead.field_70170_p.func_73046_m();
        if (server == null) return;
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (player == null || !isActive(player)) continue;
            NBTTagCompound data = getData(player);
            // Players outside their start dimension are skipped here, and tick fails them on their
            // own next tick.
            if (data.func_74762_e("dimension") != player.field_71093_bK) continue;

            // Migrating first means a lone stored bossUuid becomes a one-element wave and goes
            // through the wave path.
            migrateOldBossUuidIfNeeded(data);
            if (tryHandleWaveBossDeath(player, data, deadId)) return;

            // This is the fallback for a bossUuid that is not in a wave list. It advances the
            // index the same way the wave path does.
            if (data.func_186855_b("bossUuid")) {
                UUID id = data.func_186857_a("bossUuid");
                if (deadId.equals(id)) {
                    removeBossUuid(data);
                    int idx = data.func_74762_e("index") + 1;
                    data.func_74768_a("index", idx);
                    data.func_74768_a("interval", Math.max(0, Configs.bossRushIntervalTicks));
                    data.func_74768_a("timeout", 0);
                    if (idx >= Configs.bossRushBossList.length) {
                        complete(player);
                    } else {
                        updateBossBar(player);
                        player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.spawn", getNextBossName(player)));
                    }
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase and server-side players run the logic, so the client copy of the
        // player never touches run state.
        if (event.phase == TickEvent.Phase.END && event.player instanceof EntityPlayerMP) tick((EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only EntityLiving deaths are passed on, which is the type every spawned boss is checked
        // to have.
        if (event.getEntityLiving() instanceof EntityLiving) onLivingDeath((EntityLiving) event.getEntityLiving(), event.getSource().func_76346_g());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) onLogin((EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.player instanceof EntityPlayerMP) onLogout((EntityPlayerMP) event.player);
    }

    /**
     * The bar map lives only in memory, so a login recreates the bar if needed and re-adds the
     * player to it.
     */
    public static void onLogin(EntityPlayerMP player) {
        if (!Configs.bossRushEnabled) return;
        if (!isActive(player)) return;
        ensureBossBar(player);
        updateBossBar(player);
    }

    /**
     * The player is removed from the bar's viewers, but the map entry is kept, so a later login
     * reuses the same bar.
     */
    public static void onLogout(EntityPlayerMP player) {
        BossInfoServer bar = getBossBar(player);
        if (bar != null) bar.func_186761_b(player);
    }

    /**
     * This spawns the whole wave at the stored index. Without force, it returns while any wave
     * boss is still loaded. A wave whose bosses are all gone or unloaded without dying is dropped,
     * and the same index is spawned again, because only deaths advance the index.
     */
    private static void spawnNextIfReady(EntityPlayerMP player, boolean force) {
        NBTTagCompound data = getData(player);

        migrateOldBossUuidIfNeeded(data);
        if (!force) {
            if (hasAnyTrackedBossAlive(player, data)) return;
            if (data.func_74764_b(NBT_WAVE_UUIDS)) {
                data.func_82580_o(NBT_WAVE_UUIDS);
                data.func_82580_o(NBT_WAVE_SIZE);
                removeBossUuid(data);
            }
        }

        int idx = data.func_74762_e("index");
        // An index outside the list completes the run rather than failing it.
        if (idx < 0 || Configs.bossRushBossList == null || idx >= Configs.bossRushBossList.length) {
            complete(player);
            return;
        }

        String raw = Configs.bossRushBossList[idx];
        List<ResourceLocation> rls = parseBossWave(raw);
        // An entry in which no id parses fails the run.
        if (rls.isEmpty()) {
            fail(player);
            return;
        }

        World world = player.func_130014_f_();
        BlockPos center = new BlockPos(
                data.func_74762_e("cx"),
                data.func_74762_e("cy"),
                data.func_74762_e("cz")
        );

        List<UUID> spawned = new ArrayList<>();
        // Each id gets its own random spawn point around the stored centre. Any id that does not
        // yield an EntityLiving fails the run right away.
        for (ResourceLocation rl : rls) {
            BlockPos spawn = findSpawnPos(world, center, (int) Configs.bossRushRadius);
            Entity e = EntityList.func_188429_b(rl, world);
            if (!(e instanceof EntityLiving)) {
                fail(player);
                return;
            }
            EntityLiving living = (EntityLiving) e;
            // Adding 0.5 puts the entity at the middle of the block rather than on its corner.
            living.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
            world.func_72838_d(living);
            spawned.add(living.func_110124_au());
        }

        setWaveBossUuids(data, spawned);
        data.func_74768_a(NBT_WAVE_SIZE, spawned.size());
        // The first UUID is also written as bossUuid, which the single-UUID fallbacks read.
        if (!spawned.isEmpty()) {
            data.func_186854_a("bossUuid", spawned.get(0));
        }
        data.func_74768_a("timeout", 0);
        updateBossBar(player);
        player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.spawn", getNextBossName(player)));
        // Each wave turns the world to night with a thunderstorm
        player.func_130014_f_().func_72877_b(12000L);
        WorldInfo worldinfo = player.func_130014_f_().func_72912_H();
        worldinfo.func_176142_i(0);
        worldinfo.func_76080_g(12000);
        worldinfo.func_76090_f(12000);
        worldinfo.func_76084_b(true);
        worldinfo.func_76069_a(true);
    }

    /**
     * Prefers the wave list and falls back to the single bossUuid. The result is used only to
     * choose the bar colour.
     */
    private static EntityLiving getTrackedBossEntity(EntityPlayerMP player) {
        List<UUID> ids = getWaveBossUuids(getData(player));
        if (!ids.isEmpty()) {
            return findFirstLoadedLiving(player.func_130014_f_(), ids);
        }
        NBTTagCompound data = getData(player);
        if (!data.func_186855_b("bossUuid")) return null;
        UUID id = data.func_186857_a("bossUuid");
        World world = player.func_130014_f_();

        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityLiving && entity.func_110124_au().equals(id)) return (EntityLiving) entity;
        }

        return null;
    }

    /**
     * Clears the wave state and the bar before granting the advancement, so any later tick sees an
     * inactive run.
     */
    private static void complete(EntityPlayerMP player) {
        NBTTagCompound data = getData(player);
        data.func_74757_a("active", false);
        removeBossUuid(data);
        data.func_82580_o(NBT_WAVE_UUIDS);
        data.func_82580_o(NBT_WAVE_SIZE);
        clearBossBar(player);
        player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.complete"));
        grantUltimateEpic(player);
    }

    /**
     * Does the same cleanup as complete, but sends the fail message and grants nothing.
     */
    private static void fail(EntityPlayerMP player) {
        NBTTagCompound data = getData(player);
        data.func_74757_a("active", false);
        removeBossUuid(data);
        data.func_82580_o(NBT_WAVE_UUIDS);
        data.func_82580_o(NBT_WAVE_SIZE);
        clearBossBar(player);
        player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.fail"));
    }

    /**
     * Hands each criterion listed by the player's progress on the advancement to the player's
     * advancement tracker. A server that has no such advancement loaded returns early.
     */
    private static void grantUltimateEpic(EntityPlayerMP player) {
        MinecraftServer server = player.func_184102_h();
        if (server == null) return;
        AdvancementManager mgr = server.func_191949_aK();
        Advancement adv = mgr.func_192778_a(ADV_ULTIMATE_EPIC);
        if (adv == null) return;

        for (String criterion : player.func_192039_O().func_192747_a(adv).func_192107_d()) {
            player.func_192039_O().func_192750_a(adv, criterion);
        }
    }

    /**
     * Worked example: with 5 entries and index 2, left = 3 and progress = 3/5 = 0.6. For a wave of
     * 3 entries of which one has been killed, the name reads "Name x3 (2/3)". The bar is red while
     * a tracked boss is loaded and blue otherwise, for example during the interval.
     */
    private static void updateBossBar(EntityPlayerMP player) {
        if (!Configs.bossRushShowBossBar) return;
        BossInfoServer bar = ensureBossBar(player);

        NBTTagCompound data = getData(player);
        migrateOldBossUuidIfNeeded(data);
        int idx = Math.max(0, data.func_74762_e("index"));
        int total = Configs.bossRushBossList == null ? 0 : Configs.bossRushBossList.length;
        int left = Math.max(0, total - idx);
        int waveSize = Math.max(0, data.func_74762_e(NBT_WAVE_SIZE));
        int waveLeft = getWaveBossUuids(data).size();
        String nextName = getNextBossName(player);
        // The "(x/y)" suffix only shows for waves larger than one and while a name exists.
        // Clearing a wave removes waveSize, so the suffix disappears between waves.
        if (waveSize > 1 && !nextName.equals("-")) {
            nextName = nextName + " (" + waveLeft + "/" + waveSize + ")";
        }
        bar.func_186739_a(new TextComponentTranslation("bossbar.tensionadd.bossrush.title", left, nextName));
        if (total <= 0) {
            bar.func_186735_a(0F);
        } else {
            bar.func_186735_a(Math.max(0F, Math.min(1F, (float) left / (float) total)));
        }

        EntityLiving tracked = getTrackedBossEntity(player);
        bar.func_186745_a(tracked != null ? BossInfo.Color.RED : BossInfo.Color.BLUE);
    }

    /**
     * Names the entry at the stored index. It returns "-" when that runs past the list end, and
     * the raw string when nothing in it parses.
     */
    private static String getNextBossName(EntityPlayerMP player) {
        NBTTagCompound data = getData(player);
        int idx = data.func_74762_e("index");
        if (Configs.bossRushBossList == null || idx < 0 || idx >= Configs.bossRushBossList.length) return "-";
        String raw = Configs.bossRushBossList[idx];
        List<ResourceLocation> rls = parseBossWave(raw);
        if (rls.isEmpty()) return raw;
        String firstName = resolveEntityName(player, rls.get(0));
        // The count covers every parsed entry, duplicates included: "a:b,a:b,c:d" gives the first
        // name plus " x3".
        if (rls.size() == 1) return firstName;
        return firstName + " x" + rls.size();
    }

    // A UUID is stored as two tags, so both go
    private static void removeBossUuid(NBTTagCompound data) {
        data.func_82580_o("bossUuidMost");
        data.func_82580_o("bossUuidLeast");
    }

    // Converts a single stored boss UUID into the wave list format
    private static void migrateOldBossUuidIfNeeded(NBTTagCompound data) {
        if (data == null) return;
        // Returns once a wave list exists, so conversion happens at most once per run state.
        if (data.func_74764_b(NBT_WAVE_UUIDS)) return;
        if (!data.func_186855_b("bossUuid")) return;
        UUID id = data.func_186857_a("bossUuid");
        List<UUID> ids = new ArrayList<>();
        ids.add(id);
        setWaveBossUuids(data, ids);
        data.func_74768_a(NBT_WAVE_SIZE, 1);
    }

    /**
     * Returns false when the UUID is not in this player's wave, which lets the caller try the next
     * player. Every kill resets the timeout, but only the last kill of a wave advances the index
     * and starts the interval. In a wave of 3, the first two deaths only refresh the bar.
     */
    private static boolean tryHandleWaveBossDeath(EntityPlayerMP player, NBTTagCompound data, UUID deadId) {
        List<UUID> ids = getWaveBossUuids(data);
        if (ids.isEmpty()) return false;
        if (!ids.remove(deadId)) return false;

        setWaveBossUuids(data, ids);
        data.func_74768_a("timeout", 0);

        if (!ids.isEmpty()) {
            updateBossBar(player);
            return true;
        }

        data.func_82580_o(NBT_WAVE_UUIDS);
        data.func_82580_o(NBT_WAVE_SIZE);
        removeBossUuid(data);

        int idx = data.func_74762_e("index") + 1;
        data.func_74768_a("index", idx);
        data.func_74768_a("interval", Math.max(0, Configs.bossRushIntervalTicks));
        data.func_74768_a("timeout", 0);
        // A null list completes the run here, the same as reaching the list end.
        if (Configs.bossRushBossList == null || idx >= Configs.bossRushBossList.length) {
            complete(player);
        } else {
            updateBossBar(player);
            player.func_145747_a(new TextComponentTranslation("msg.tensionadd.bossrush.spawn", getNextBossName(player)));
        }
        return true;
    }

    private static boolean hasAnyTrackedBossAlive(EntityPlayerMP player, NBTTagCompound data) {
        List<UUID> ids = getWaveBossUuids(data);
        if (ids.isEmpty()) return false;
        return findFirstLoadedLiving(player.func_130014_f_(), ids) != null;
    }

    /**
     * Does a linear scan of loaded entities against every id. A boss in an unloaded area is not
     * found and counts as gone.
     */
    private static EntityLiving findFirstLoadedLiving(World world, List<UUID> ids) {
        if (world == null || ids == null || ids.isEmpty()) return null;
        for (Entity entity : world.field_72996_f) {
            if (!(entity instanceof EntityLiving)) continue;
            UUID eid = entity.func_110124_au();
            for (UUID id : ids) {
                if (eid.equals(id)) return (EntityLiving) entity;
            }
        }
        return null;
    }

    /**
     * Splits on commas and trims each piece, so " a:b , ,c:d " gives [a:b, c:d]. Ids whose
     * ResourceLocation constructor throws are dropped.
     */
    private static List<ResourceLocation> parseBossWave(String raw) {
        List<ResourceLocation> out = new ArrayList<>();
        if (raw == null) return out;
        String[] parts = raw.split(",");
        for (String p : parts) {
            if (p == null) continue;
            String s = p.trim();
            if (s.isEmpty()) continue;
            ResourceLocation rl = tryParseRL(s);
            if (rl != null) out.add(rl);
        }
        return out;
    }

    /**
     * Creates a throwaway entity only to read its display name and then calls func_70106_y on it;
     * the entity is never added to the world. Unknown ids fall back to the id string.
     */
    private static String resolveEntityName(EntityPlayerMP player, ResourceLocation rl) {
        if (player == null || rl == null) return "-";
        Entity probe = EntityList.func_188429_b(rl, player.func_130014_f_());
        if (probe != null) {
            String n = probe.func_70005_c_();
            probe.func_70106_y();
            return n;
        }
        return rl.toString();
    }

    /**
     * Builds a new list, so callers can change it freely until they write it back with
     * setWaveBossUuids. Strings that UUID.fromString rejects are skipped.
     */
    private static List<UUID> getWaveBossUuids(NBTTagCompound data) {
        List<UUID> ids = new ArrayList<>();
        if (data == null) return ids;
        if (!data.func_74764_b(NBT_WAVE_UUIDS)) return ids;
        NBTTagList list = data.func_150295_c(NBT_WAVE_UUIDS, 8);
        for (int i = 0; i < list.func_74745_c(); i++) {
            String s = list.func_150307_f(i);
            try {
                ids.add(UUID.fromString(s));
            } catch (Exception ignored) {
            }
        }
        return ids;
    }

    /**
     * Always writes a list tag, even an empty one, and skips null ids.
     */
    private static void setWaveBossUuids(NBTTagCompound data, List<UUID> ids) {
        if (data == null) return;
        NBTTagList list = new NBTTagList();
        if (ids != null) {
            for (UUID id : ids) {
                if (id == null) continue;
                list.func_74742_a(new NBTTagString(id.toString()));
            }
        }
        data.func_74782_a(NBT_WAVE_UUIDS, list);
    }

    private static NBTTagCompound getData(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        if (!root.func_74764_b(NBT_KEY)) root.func_74782_a(NBT_KEY, new NBTTagCompound());
        return root.func_74775_l(NBT_KEY);
    }

    private static ResourceLocation tryParseRL(String s) {
        if (s == null) return null;
        try {
            return new ResourceLocation(s);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Tries up to 16 random offsets in a square around the centre. With radius 8, dx and dz each
     * fall in the range -8 to 8. The first non-null result of func_175672_r is used, and the
     * centre is kept if every attempt gives null.
     */
    private static BlockPos findSpawnPos(World world, BlockPos center, int radius) {
        BlockPos best = center;
        for (int i = 0; i < 16; i++) {
            int dx = (int) Math.round((Math.random() * 2.0D - 1.0D) * radius);
            int dz = (int) Math.round((Math.random() * 2.0D - 1.0D) * radius);
            BlockPos p = center.func_177982_a(dx, 0, dz);
            BlockPos top = world.func_175672_r(p);
            if (top != null) {
                best = top;
                break;
            }
        }
        return best;
    }

    /**
     * Drops fractions of a second. 125500 ms becomes 125 s, shown as "2m5s", while 45000 ms is
     * shown as "45s".
     */
    private static String formatDuration(long ms) {
        long sec = ms / 1000L;
        long m = sec / 60L;
        long s = sec % 60L;
        if (m > 0) return m + "m" + s + "s";
        return s + "s";
    }

    /**
     * Creates the bar with a placeholder title the first time. When the bar is turned off in
     * config, the bar is still created but the player is never added to it.
     */
    private static BossInfoServer ensureBossBar(EntityPlayerMP player) {
        BossInfoServer bar = getBossBar(player);
        if (bar == null) {
            bar = new BossInfoServer(new TextComponentTranslation("bossbar.tensionadd.bossrush.title", 0, "-"), BossInfo.Color.BLUE, BossInfo.Overlay.PROGRESS);
            setBossBar(player, bar);
        }
        if (Configs.bossRushShowBossBar) bar.func_186760_a(player);
        return bar;
    }

    /**
     * Removes the player as a viewer, drops the map entry and removes the "bossbar" flag, so the
     * next ensureBossBar builds a new bar.
     */
    private static void clearBossBar(EntityPlayerMP player) {
        BossInfoServer bar = getBossBar(player);
        if (bar != null) bar.func_186761_b(player);
        BARS.remove(player.func_110124_au());
        getData(player).func_82580_o("bossbar");
    }

    /**
     * Lives only in memory, keyed by player UUID, so bars do not survive a restart. onLogin
     * rebuilds them for active runs.
     */
    private static final Map<UUID, BossInfoServer> BARS = new HashMap<>();

    private static BossInfoServer getBossBar(EntityPlayerMP player) {
        return BARS.get(player.func_110124_au());
    }

    private static void setBossBar(EntityPlayerMP player, BossInfoServer bar) {
        NBTTagCompound data = getData(player);
        data.func_74757_a("bossbar", true);
        BARS.put(player.func_110124_au(), bar);
    }
}
