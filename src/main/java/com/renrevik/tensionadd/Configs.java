/*
 * Holds the mod's settings as static fields that Forge's annotation-driven config system loads
 * from and writes to the config file, with each annotation supplying the file comment, display
 * name, translation key and allowed range. The nested listener copies values edited in the in-game
 * GUI back into these fields.
 */
package com.renrevik.tensionadd;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Binding the class to the mod id makes Forge name the config file after it and lets
 * ConfigManager.sync find it by that id.
 */
@Config(modid = TensionAdd.MODID)
public class Configs {

    /**
     * Boolean switches like this one default to true and appear as toggles in the config GUI.
     */
    @Config.Comment("是否启用增强defiledlands的boss")
    @Config.Name("Enable Enhanced Defiledlands Boss")
    @Config.LangKey("config.tensionadd.enableEnhancedDefiledlandsBoss")
    public static boolean enableEnhancedDefiledlandsBoss = true;

    /**
     * The range annotation bounds this to 1 to 1000, and the default is 200.
     */
    @Config.Comment("debuff持续时间")
    @Config.RangeInt(min = 1, max = 1000)
    @Config.Name("Debuff Duration")
    @Config.LangKey("config.tensionadd.debuffDuration")
    public static int debuffDuration = 200;

    /**
     * Stored as a double bounded to 1 to 100000, so a cooldown below one unit cannot be configured
     * even though the type allows fractions.
     */
    @Config.Comment("冷却时间")
    @Config.Name("Tension Cooldown")
    @Config.RangeDouble(min = 1, max = 100000)
    @Config.LangKey("config.tensionadd.tensionCooldown")
    public static double tensionCooldown = 2;

    @Config.Comment("启用或禁用BossRush")
    @Config.Name("BossRush Enabled")
    @Config.LangKey("config.tensionadd.bossRushEnabled")
    public static boolean bossRushEnabled = true;

    /**
     * In seconds per its comment, the default 600 equals ten minutes; the range allows 1 to
     * 100000.
     */
    @Config.Comment("BossRush cooldown (seconds)")
    @Config.Name("BossRush Cooldown")
    @Config.RangeDouble(min = 1, max = 100000)
    @Config.LangKey("config.tensionadd.bossRushCooldown")
    public static double bossRushCooldown = 600;

    /**
     * Bounded to 4 to 256 blocks, with a default radius of 32.
     */
    @Config.Comment("BossRush radius (blocks)")
    @Config.RangeDouble(min = 4, max = 256)
    @Config.Name("BossRush Radius")
    @Config.LangKey("config.tensionadd.bossRushRadius")
    public static double bossRushRadius = 32;

    @Config.Comment({
        "BossRush entity list (registry name, e.g. defiledlands:the_destroyer)",
        "You can also spawn multiple bosses in one wave by separating registry names with ',' in one element.",
        "Example wave: defiledlands:the_destroyer,minecraft:wither"
    })
    @Config.Name("BossRush Boss List")
    @Config.LangKey("config.tensionadd.bossRushBossList")
    public static String[] bossRushBossList = new String[]{""};

    /**
     * At 20 ticks per second the default 100 is five seconds and the upper bound 72000 is one
     * hour.
     */
    @Config.Comment("BossRush interval (ticks)")
    @Config.RangeInt(min = 0, max = 72000)
    @Config.Name("BossRush Interval Ticks")
    @Config.LangKey("config.tensionadd.bossRushIntervalTicks")
    public static int bossRushIntervalTicks = 100;

    /**
     * The upper bound 1728000 ticks is 24 hours at 20 ticks per second, and the default 12000 is
     * ten minutes.
     */
    @Config.Comment("BossRush timeout (ticks); 0 means no timeout")
    @Config.RangeInt(min = 0, max = 1728000)
    @Config.Name("BossRush Timeout Ticks")
    @Config.LangKey("config.tensionadd.bossRushTimeoutTicks")
    public static int bossRushTimeoutTicks = 12000;

    @Config.Comment("显示 BossRush bossbar")
    @Config.Name("BossRush Show BossBar")
    @Config.LangKey("config.tensionadd.bossRushShowBossBar")
    public static boolean bossRushShowBossBar = true;

    @Config.Comment("首领/精英怪物产生可配置的伤害减少")
    @Config.Name("Boss Damage Reduction Enabled")
    @Config.LangKey("config.tensionadd.bossDamageReductionEnabled")
    public static boolean bossDamageReductionEnabled = true;

    /**
     * The range annotation keeps this between 0.0 and 1.0, with a default of 0.1.
     */
    @Config.Comment("每级减少的伤害比例（例如0.1表示每级减少10%的伤害）")
    @Config.Name("Boss Damage Reduction Per Level")
    @Config.RangeDouble(min = 0.0, max = 1.0)
    @Config.LangKey("config.tensionadd.bossDamageReductionPerLevel")
    public static double bossDamageReductionPerLevel = 0.1;
    
    @Config.Comment({
        "首领/精英怪物伤害减少规则（每行一条）",
        "格式： <实体注册名> <类型>=<等级>[,<类型>=<等级>...]",
        "示例： defiledlands:the_destroyer fire=2,physical=1",
        "支持的类型： fire, magic, projectile, explosion, physical(这个是除了前4个之外的其他伤害)",
        "等级为非负整数；0表示不减少伤害"
    })
    @Config.Name("Boss Damage Reduction Rules")
    @Config.LangKey("config.tensionadd.bossDamageReductionRules")
    public static String[] bossDamageReductionRules = new String[]{""};

    @Config.Comment("是否启用配置驱动的实体属性/技能调整")
    @Config.Name("Entity Tweaks Enabled")
    @Config.LangKey("config.tensionadd.entityTweakEnabled")
    public static boolean entityTweakEnabled = true;

    @Config.Comment({
        "实体调整规则（每行一条）",
        "格式： <实体注册名> <key>=<value>[,<key>=<value>...]",
        "支持key： hp, follow, speed, damage, knockback, summon, summonTrigger, summonPeriodic",
        "summon格式（支持多个候选小怪，随机选择）： summon=<小怪1>|<小怪2>|...|<数量>|<半径>|<setSummoned可选>",
        "  - 兼容旧格式： summon=<小怪>|<数量>|<半径>|<setSummoned可选>",
        "summonTrigger格式（召唤触发条件，可选，不写则默认半血）：",
        "  - 累计掉血触发： summonTrigger=damageTaken|<阈值>   （单位：血量点，累计受到伤害>=阈值触发）",
        "  - 掉到一定血量触发： summonTrigger=health|<阈值>        （单位：血量点，预测血量<=阈值触发）",
        "  - 掉到一定血量百分比触发： summonTrigger=healthPct|<阈值> （0~1，预测血量/max<=阈值触发，例如0.5为半血）",
        "  - 多条件 OR：同一行可以写多个 summonTrigger=...，任意一个满足就会触发（OR关系）",
        "summonPeriodic格式（到达阈值后，周期性召唤；即使不再受伤也会继续）：",
        "  - summonPeriodic=<阈值类型>|<阈值>|<周期ticks>",
        "    阈值类型同 summonTrigger：health / healthPct；例如 summonPeriodic=healthPct|0.5|200 表示到半血后每200tick召唤一次",
        "周期召唤防刷怪（可选）：",
        "  - summonPeriodicMaxWaves=<整数>    （最多执行多少次周期召唤波次，<=0 或不写表示不限制）",
        "  - summonPeriodicMaxAlive=<整数>    （附近存活已召唤小怪数量上限，<=0 或不写表示不限制；需要 summon 的最后一段 setSummoned=true 才能正确统计）",
        "示例： defiledlands:the_destroyer hp=200,follow=128,speed=0.32,damage=16,knockback=1,",
        "      summon=minecraft:zombie|minecraft:skeleton|3|12|true,",
        "      summonTrigger=damageTaken|50,summonTrigger=healthPct|0.5,",
        "      summonPeriodic=healthPct|0.5|200,summonPeriodicMaxWaves=10,summonPeriodicMaxAlive=12",
        "注意：这里的属性是 setBaseValue，会覆盖原版/模组的默认值。"
    })
    @Config.Name("Entity Tweak Rules")
    @Config.LangKey("config.tensionadd.entityTweakRules")
    public static String[] entityTweakRules = new String[]{""};

    /**
     * Defaults to three sample messages: plain text, one with a formatting code, and one using the
     * i18n: prefix.
     */
    @Config.Comment({
        "倾听物品右键点击时发送的聊天消息池。",
        "随机选择一条消息并发送给玩家。",
        "支持原版格式化代码（例如 §a）和通过前缀 'i18n:' 指定翻译键（例如 i18n:msg.tensionadd.xxx）。"
    })
    @Config.Name("SimungTalk Message Pool")
    @Config.LangKey("config.tensionadd.simungTalkMessagePool")
    public static String[] simungTalkMessagePool = new String[]{
        "Hello!",
        "§aGreen message example",
        "i18n:msg.tensionadd.simungtalk.example"
    };

    @Mod.EventBusSubscriber
    public static class ConfigChangeListener {
        @SubscribeEvent
        public static void onConfigChanged(final ConfigChangedEvent.OnConfigChangedEvent eventArgs) {
            // Copies values edited in the config GUI into the static fields above; the event's mod
            // id is not checked, so a config change from any mod resyncs this class.
            ConfigManager.sync(TensionAdd.MODID, Config.Type.INSTANCE);
        }
    }
}
