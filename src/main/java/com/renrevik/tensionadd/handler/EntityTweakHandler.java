/*
 * Applies per-entity-type tweaks from the config rule list: attribute overrides when a living
 * entity joins a server world, and minion summoning when it is hurt. Rule lines are parsed lazily
 * into a cached map keyed by lowercase entity id, and they are parsed again only when the joined
 * config text changes. The join handler tags entities that have a summon rule in a nested compound
 * of their persistent data. The hurt handler reads that tag, adds up damage, fires a one-shot
 * summon when any trigger matches and can switch on a periodic mode. The per-tick update handler
 * then spawns periodic waves until a limit stops them, with all per-entity state kept in that
 * compound.
 */
package com.renrevik.tensionadd.handler;

import com.renrevik.tensionadd.Configs;
import com.renrevik.tensionadd.util.IModified;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class EntityTweakHandler {

    /**
     * Name of the nested compound in each entity's persistent data that holds the summon state
     * keys below; NBT_OWNER is the exception and is written straight into a minion's own data.
     */
    private static final String NBT_ROOT = "tensionadd:entity_tweaks";
    /**
     * Set just before the one-shot summon spawns, so that summon fires at most once per entity.
     */
    private static final String KEY_SUMMON_DONE = "summon_done";
    private static final String NBT_OWNER = "owner";
    //加入世界时标记带有召唤规则
    private static final String KEY_HAS_SUMMON = "has_summon";
    //累计伤害，用于“受到伤害”触发器
    private static final String KEY_DAMAGE_TAKEN = "damage_taken";
    /**
     * True while periodic waves are running; maybeActivatePeriodic sets it and the update handler
     * clears it once maxWaves waves are done.
     */
    private static final String KEY_PERIODIC_ACTIVE = "periodic_active";
    /**
     * World tick at or after which the next periodic wave may spawn.
     */
    private static final String KEY_PERIODIC_NEXT_TICK = "periodic_next_tick";
    /**
     * Number of periodic waves spawned so far; it is never reset.
     */
    private static final String KEY_PERIODIC_WAVES_DONE = "periodic_waves_done";

    /**
     * Parsed rules keyed by lowercase entity id, e.g. minecraft:zombie. The whole map is replaced
     * on each parse and not changed after it is stored.
     */
    private static volatile Map<String, Rule> RULES_CACHE = Collections.emptyMap();
    /**
     * Config lines joined with newlines at the last parse; an equal string means the cached map
     * still matches the config.
     */
    private static volatile String LAST_RULES_FINGERPRINT = "";

    /**
     * One parsed config line. A null field leaves that attribute untouched, and a rule is kept
     * only if at least one field is set.
     */
    private static class Rule {
        @Nullable
        Double maxHealth;
        @Nullable
        Double followRange;
        @Nullable
        Double movementSpeed;
        @Nullable
        Double attackDamage;
        @Nullable
        Double knockbackResistance;
        @Nullable
        SummonRule summonRule;
    }

    /**
     * HALF_HEALTH is never parsed from text; sanitizeSummonRule adds it as the default trigger
     * when a summon rule has none.
     */
    private enum SummonTriggerType {
        HALF_HEALTH,
        DAMAGE_TAKEN,
        HEALTH,
        HEALTH_PCT
    }

    /**
     * Threshold checked by matchesAnyTrigger: value is total damage for DAMAGE_TAKEN, remaining
     * health for HEALTH and a fraction of max health between 0 and 1 for HEALTH_PCT.
     */
    private static class TriggerCondition {
        final SummonTriggerType type;
        final double value;

        private TriggerCondition(SummonTriggerType type, double value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Repeating waves: the health threshold (only HEALTH or HEALTH_PCT) starts them, then one wave
     * spawns every periodTicks ticks. A maxWaves or maxAlive of 0 means no limit.
     */
    private static class PeriodicSummon {
        final SummonTriggerType thresholdType;
        final double thresholdValue;
        final int periodTicks;
        final int maxWaves;
        final int maxAlive;

        private PeriodicSummon(SummonTriggerType thresholdType, double thresholdValue, int periodTicks, int maxWaves, int maxAlive) {
            this.thresholdType = thresholdType;
            this.thresholdValue = thresholdValue;
            this.periodTicks = periodTicks;
            this.maxWaves = maxWaves;
            this.maxAlive = maxAlive;
        }
    }

    /**
     * Minion ids to pick from at random, how many spawn per wave and the spawn radius in blocks;
     * setSummonedTag decides whether minions get the owner UUID that maxAlive counting relies on.
     */
    private static class SummonRule {
        String[] minionEntityIds;
        int count;
        int radius;
        boolean setSummonedTag;
        final List<TriggerCondition> triggers = new ArrayList<>();
        @Nullable
        PeriodicSummon periodic;

        SummonRule(String[] minionEntityIds, int count, int radius, boolean setSummonedTag) {
            this.minionEntityIds = minionEntityIds;
            this.count = count;
            this.radius = radius;
            this.setSummonedTag = setSummonedTag;
        }
    }

    /**
     * Parses Configs.entityTweakRules again when its joined text differs from the last parse. Each
     * line is an entity id, whitespace, then comma-separated key=value tokens. For example
     * "minecraft:zombie hp=40,summon=minecraft:husk|2|3,trigger=damage|20" gives max health 40 and
     * two husks within 3 blocks once 20 damage has been taken.
     */
    private static void ensureRulesUpToDate() {
        String[] rules = Configs.entityTweakRules;
        // A null config is treated like an empty one and yields an empty map.
        String fp = (rules == null) ? "" : String.join("\n", rules);
        if (fp.equals(LAST_RULES_FINGERPRINT)) return;

        Map<String, Rule> parsed = new HashMap<>();
        if (rules != null) {
            for (String line : rules) {
                if (line == null) continue;
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;

                // Splits only at the first run of whitespace, so spaces inside the right-hand side
                // survive to the token split.
                String[] parts = trimmed.split("\\s+", 2);
                if (parts.length < 2) continue;

                String entityId = parts[0].trim().toLowerCase(Locale.ROOT);
                String rhs = parts[1].trim();
                if (rhs.isEmpty()) continue;

                Rule rule = new Rule();
                // Wave and alive limits are held here and read when the periodic token is parsed,
                // so they only take effect if they come before it on the line.
                int periodicMaxWaves = 0;
                int periodicMaxAlive = 0;
                for (String token : rhs.split(",")) {
                    String t = token.trim();
                    if (t.isEmpty()) continue;
                    String[] kv = t.split("=", 2);
                    if (kv.length != 2) continue;
                    String key = kv[0].trim().toLowerCase(Locale.ROOT);
                    String value = kv[1].trim();
                    // The catch below covers every number parse in the switch, so a bad number
                    // drops only its own token and the rest of the line is still used.
                    try {
                        switch (key) {
                            case "hp":
                            case "maxhealth":
                                rule.maxHealth = Double.parseDouble(value);
                                break;
                            case "follow":
                            case "followrange":
                                rule.followRange = Double.parseDouble(value);
                                break;
                            case "speed":
                            case "movementspeed":
                                rule.movementSpeed = Double.parseDouble(value);
                                break;
                            case "damage":
                            case "attackdamage":
                                rule.attackDamage = Double.parseDouble(value);
                                break;
                            case "knockback":
                            case "knockbackresistance":
                                rule.knockbackResistance = Double.parseDouble(value);
                                break;
                            case "summon": {
                                //格式：怪物ID（可多个，随机选取）|数量|半径|生成标记（可选）
                                String[] sp = value.split("\\|");
                                if (sp.length >= 3) {
                                    boolean setSummoned = true;
                                    // The last two fields are count and radius, unless there are
                                    // four or more fields and the last is true or false, which
                                    // shifts them one place left; everything before the count is a
                                    // minion id. "a|b|3|5" gives ids a and b, count 3, radius 5;
                                    // "a|2|4|false" gives id a, count 2, radius 4 and no owner
                                    // tag.
                                    int countIndex = sp.length - 2;
                                    int radiusIndex = sp.length - 1;
                                    if (sp.length >= 4) {
                                        int setSummonedIndex = sp.length - 1;
                                        String maybeBool = sp[setSummonedIndex].trim();
                                        boolean hasBool = "true".equalsIgnoreCase(maybeBool) || "false".equalsIgnoreCase(maybeBool);
                                        if (hasBool) {
                                            setSummoned = Boolean.parseBoolean(maybeBool);
                                            countIndex = sp.length - 3;
                                            radiusIndex = sp.length - 2;
                                        }
                                    }

                                    int count = Integer.parseInt(sp[countIndex].trim());
                                    int radius = Integer.parseInt(sp[radiusIndex].trim());

                                    //去空项，保留合法ID列表
                                    int minionCount = countIndex;
                                    // A count at index 0 means no ids come before it, as in
                                    // "3|5|true", so the token is ignored.
                                    if (minionCount <= 0) {
                                        break;
                                    }
                                    String[] minionIds = new String[minionCount];
                                    int idx = 0;
                                    for (int i = 0; i < minionCount; i++) {
                                        String id = sp[i].trim();
                                        if (!id.isEmpty()) {
                                            minionIds[idx++] = id;
                                        }
                                    }
                                    // Blank ids, as in "a||2|3", are left out and the array is
                                    // shrunk to the filled part.
                                    if (idx != minionIds.length) {
                                        String[] shrunk = new String[idx];
                                        System.arraycopy(minionIds, 0, shrunk, 0, idx);
                                        minionIds = shrunk;
                                    }
                                    if (minionIds.length <= 0 || count <= 0 || radius <= 0) {
                                        break;
                                    }
                                    // A summon token replaces any earlier summonRule, including a
                                    // placeholder made by trigger or periodic tokens, so those
                                    // tokens must come after it.
                                    rule.summonRule = new SummonRule(minionIds, count, radius, setSummoned);
                                }
                                break;
                            }
                            case "summontrigger":
                            case "summon_trigger":
                            case "trigger": {
                                //格式：damageTaken|20 或 health|12 或 healthPct|0.3
                                String[] spTrigger = value.split("\\|");
                                if (spTrigger.length < 2) break;
                                SummonTriggerType tt = parseTriggerType(spTrigger[0]);
                                if (tt == null) break;
                                double dv = Double.parseDouble(spTrigger[1].trim());
                                // A trigger seen before any summon token goes into a placeholder
                                // rule with no ids, which the validity check after the loop
                                // removes.
                                if (rule.summonRule == null) {
                                    rule.summonRule = new SummonRule(new String[0], 0, 0, true);
                                }
                                // An out-of-range value is dropped without notice. Several trigger
                                // tokens add up, and any one of them matching fires the summon.
                                TriggerCondition cond = sanitizeTriggerCondition(tt, dv);
                                if (cond != null) rule.summonRule.triggers.add(cond);
                                break;
                            }
                            case "summonperiodicmaxwaves":
                            case "summon_periodic_max_waves":
                            case "periodicmaxwaves":
                            case "periodic_max_waves":
                            case "maxwaves":
                                periodicMaxWaves = Integer.parseInt(value);
                                break;
                            case "summonperiodicmaxalive":
                            case "summon_periodic_max_alive":
                            case "periodicmaxalive":
                            case "periodic_max_alive":
                            case "maxalive":
                                periodicMaxAlive = Integer.parseInt(value);
                                break;
                            case "summonperiodic":
                            case "summon_periodic":
                            case "periodic": {
                                //格式：half|0|20  或 health|12|20  或 healthPct|0.4|20
                                String[] spP = value.split("\\|");
                                if (spP.length < 2) break;
                                SummonTriggerType thresholdType;
                                double thresholdValue;
                                String t0 = spP[0].trim().toLowerCase(Locale.ROOT);
                                // half and its aliases mean a 0.5 fraction of max health and
                                // ignore the number field, though that field must still be
                                // present.
                                if ("half".equals(t0) || "halfhealth".equals(t0) || "halfhp".equals(t0)) {
                                    thresholdType = SummonTriggerType.HEALTH_PCT;
                                    thresholdValue = 0.5;
                                } else {
                                    thresholdType = parseTriggerType(t0);
                                    // Only health-based thresholds are allowed here; damage or
                                    // unknown types drop the token.
                                    if (thresholdType != SummonTriggerType.HEALTH && thresholdType != SummonTriggerType.HEALTH_PCT) break;
                                    thresholdValue = Double.parseDouble(spP[1].trim());
                                }
                                int periodTicks = 0;
                                if (spP.length >= 3) {
                                    periodTicks = Integer.parseInt(spP[2].trim());
                                }
                                if (rule.summonRule == null) {
                                    rule.summonRule = new SummonRule(new String[0], 0, 0, true);
                                }
                                TriggerCondition thresholdCond = sanitizeTriggerCondition(thresholdType, thresholdValue);
                                // A missing or non-positive period leaves periodic unset. Negative
                                // limits are clamped to 0, which means no limit.
                                if (thresholdCond != null && periodTicks > 0) {
                                    int mw = periodicMaxWaves;
                                    int ma = periodicMaxAlive;
                                    if (mw < 0) mw = 0;
                                    if (ma < 0) ma = 0;
                                    rule.summonRule.periodic = new PeriodicSummon(thresholdCond.type, thresholdCond.value, periodTicks, mw, ma);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                // A summon rule needs at least one id, a positive count and a positive radius;
                // placeholders from trigger or periodic tokens fail this check and are removed.
                if (rule.summonRule != null) {
                    boolean validSummon = rule.summonRule.minionEntityIds != null
                            && rule.summonRule.minionEntityIds.length > 0
                            && rule.summonRule.count > 0
                            && rule.summonRule.radius > 0;
                    if (!validSummon) {
                        rule.summonRule = null;
                    } else {
                        sanitizeSummonRule(rule.summonRule);
                    }
                }
                if (rule.maxHealth != null || rule.followRange != null || rule.movementSpeed != null || rule.attackDamage != null
                        || rule.knockbackResistance != null || rule.summonRule != null) {
                    // A later line for the same id replaces an earlier one.
                    parsed.put(entityId, rule);
                }
            }
        }

        RULES_CACHE = parsed;
        LAST_RULES_FINGERPRINT = fp;
    }

    /**
     * Maps case-insensitive aliases: damagetaken, damage and dmg; health and hp; healthpct, hppct,
     * percent and pct. Anything else, including half, gives null.
     */
    @Nullable
    private static SummonTriggerType parseTriggerType(String raw) {
        if (raw == null) return null;
        String type = raw.trim().toLowerCase(Locale.ROOT);
        if ("damagetaken".equals(type) || "damage".equals(type) || "dmg".equals(type)) {
            return SummonTriggerType.DAMAGE_TAKEN;
        }
        if ("health".equals(type) || "hp".equals(type)) {
            return SummonTriggerType.HEALTH;
        }
        if ("healthpct".equals(type) || "hppct".equals(type) || "percent".equals(type) || "pct".equals(type)) {
            return SummonTriggerType.HEALTH_PCT;
        }
        return null;
    }

    /**
     * Returns null for out-of-range values: damage must be above 0, health at least 0, and a
     * fraction strictly between 0 and 1, so healthPct|0.3 is kept but healthPct|30 is dropped.
     */
    @Nullable
    private static TriggerCondition sanitizeTriggerCondition(SummonTriggerType type, double value) {
        if (type == null) return null;
        switch (type) {
            case DAMAGE_TAKEN:
                return value > 0 ? new TriggerCondition(type, value) : null;
            case HEALTH:
                return value >= 0 ? new TriggerCondition(type, value) : null;
            case HEALTH_PCT:
                return (value > 0 && value < 1) ? new TriggerCondition(type, value) : null;
            default:
                return new TriggerCondition(SummonTriggerType.HALF_HEALTH, 0);
        }
    }

    /**
     * Gives a summon rule with no triggers the half-health default, removes periodic settings
     * whose period is not positive and clamps negative limits to 0.
     */
    private static void sanitizeSummonRule(SummonRule rule) {
        if (rule == null) return;
        if (rule.triggers.isEmpty()) {
            rule.triggers.add(new TriggerCondition(SummonTriggerType.HALF_HEALTH, 0));
        }
        if (rule.periodic != null) {
            if (rule.periodic.periodTicks <= 0) {
                rule.periodic = null;
            } else if (rule.periodic.maxWaves < 0 || rule.periodic.maxAlive < 0) {
                rule.periodic = new PeriodicSummon(
                        rule.periodic.thresholdType,
                        rule.periodic.thresholdValue,
                        rule.periodic.periodTicks,
                        Math.max(0, rule.periodic.maxWaves),
                        Math.max(0, rule.periodic.maxAlive)
                );
            }
        }
    }

    /**
     * Refreshes the cache first, which joins the whole config array on every call, including each
     * tick for tagged entities whose periodic mode is active.
     */
    @Nullable
    private static Rule getRuleFor(EntityLivingBase entity) {
        ensureRulesUpToDate();
        // Looks up the entity's registered id; entities without one get no rule.
        ResourceLocation rl = EntityList.func_191301_a(entity);
        if (rl == null) return null;
        return RULES_CACHE.get(rl.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * Server side only. Applies attribute overrides each time a matching living entity joins a
     * world, and sets the has_summon flag that the hurt and update handlers check before doing
     * anything.
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (!Configs.entityTweakEnabled) return;
        if (event.getWorld().field_72995_K) return;
        if (!(event.getEntity() instanceof EntityLivingBase)) return;
        EntityLivingBase living = (EntityLivingBase) event.getEntity();

        Rule rule = getRuleFor(living);
        if (rule == null) return;

        // Only max health also heals the entity to the new maximum, and only when it changes the
        // base value; the other attributes just set the base value. All of this runs on every join
        // event for the entity.
        applyAttributeIfPresent(living, SharedMonsterAttributes.field_111267_a, rule.maxHealth, true);
        applyAttributeIfPresent(living, SharedMonsterAttributes.field_111265_b, rule.followRange, false);
        applyAttributeIfPresent(living, SharedMonsterAttributes.field_111263_d, rule.movementSpeed, false);
        applyAttributeIfPresent(living, SharedMonsterAttributes.field_111264_e, rule.attackDamage, false);
        applyAttributeIfPresent(living, SharedMonsterAttributes.field_111266_c, rule.knockbackResistance, false);

        //带召唤规则的目标：记录标记，后续在受伤时判断
        if (rule.summonRule != null) {
            // Writing the compound back is needed when it did not exist yet; keys that are already
            // there, such as summon_done, are kept across joins.
            NBTTagCompound root = living.getEntityData().func_74775_l(NBT_ROOT);
            root.func_74757_a(KEY_HAS_SUMMON, true);
            living.getEntityData().func_74782_a(NBT_ROOT, root);
        }
    }

    /**
     * Sets the base value only when the rule gives one and the entity has that attribute; entities
     * lacking it are skipped.
     */
    private static void applyAttributeIfPresent(EntityLivingBase living, IAttribute attribute, @Nullable Double value, boolean alsoHealToMax) {
        if (value == null) return;
        IAttributeInstance inst = living.func_110148_a(attribute);
        if (inst == null) return;
        // The old base is read before it is overwritten, so a rejoin with the same max health does
        // not heal a hurt entity to full again.
        boolean changed = inst.func_111125_b() != value;
        inst.func_111128_a(value);
        if (alsoHealToMax && changed && attribute == SharedMonsterAttributes.field_111267_a) {
            living.func_70606_j(living.func_110138_aP());
        }
    }

    /**
     * Runs on the server for entities tagged on join. It checks triggers against the health left
     * after this hit, adds the hit to the stored damage total and may start periodic waves; the
     * one-shot summon aims its minions at the attacker.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingDamageEvent event) {
        if (!Configs.entityTweakEnabled) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityLivingBase living = event.getEntityLiving();

        NBTTagCompound data = living.getEntityData();
        if (!data.func_74764_b(NBT_ROOT)) return;
        NBTTagCompound root = data.func_74775_l(NBT_ROOT);
        if (!root.func_74767_n(KEY_HAS_SUMMON)) return;
        // Nothing is left to do once the one-shot has fired and periodic waves are running; if
        // either is still pending, the handler goes on.
        if (root.func_74767_n(KEY_SUMMON_DONE) && root.func_74767_n(KEY_PERIODIC_ACTIVE)) return;

        Rule rule = getRuleFor(living);
        if (rule == null) return;
        SummonRule summon = rule.summonRule;
        if (summon == null) return;

        float max = living.func_110138_aP();
        // A max health of zero would make the fraction checks divide by zero.
        if (max <= 0) return;

        //以实际伤害为准，避免吃伤害已死亡时触发（health<=0）。
        float predicted = living.func_110143_aJ() - event.getAmount();
        // A hit that would bring health to zero or below neither adds to the damage total nor
        // fires triggers, so a killing blow spawns nothing.
        if (predicted <= 0f) return;

        //更新累计受伤，用于damageTaken触发器
        float newDamageTaken = root.func_74760_g(KEY_DAMAGE_TAKEN) + Math.max(0f, event.getAmount());
        // With trigger damage|20, hits of 8, 8 and 8 bring the stored total to 8, 16 and 24, and
        // the third hit fires; negative amounts add nothing.
        root.func_74776_a(KEY_DAMAGE_TAKEN, newDamageTaken);

        //周期召唤：达到生命触发阈值时启动
        maybeActivatePeriodic(ownerWorldTime(living), root, data, summon, max, predicted);

        // The done flag is stored before spawning, so the one-shot summon fires at most once per
        // entity; later hits can still start the periodic summon.
        if (!root.func_74767_n(KEY_SUMMON_DONE) && matchesAnyTrigger(summon, max, predicted, newDamageTaken)) {
            root.func_74757_a(KEY_SUMMON_DONE, true);
            data.func_74782_a(NBT_ROOT, root);
            // Passing the event lets the new minions take the attacker as their target.
            summonMinionsNear(living, summon, event);
        } else {
            // Stores the updated damage total even when no summon fires.
            data.func_74782_a(NBT_ROOT, root);
        }
    }

    /**
     * Returns 0 when the entity has no world.
     */
    private static long ownerWorldTime(EntityLivingBase owner) {
        return owner.field_70170_p == null ? 0L : owner.field_70170_p.func_82737_E();
    }

    /**
     * Returns true as soon as one trigger matches. With max health 40 and 18 health left,
     * HEALTH_PCT 0.5 checks 0.45 <= 0.5 and fires, the half-health default checks 36 <= 40 and
     * fires, and HEALTH 15 does not fire.
     */
    private static boolean matchesAnyTrigger(SummonRule rule, float maxHealth, float predictedHealth, float damageTaken) {
        if (rule == null || rule.triggers.isEmpty()) return false;
        for (TriggerCondition c : rule.triggers) {
            if (c == null) continue;
            switch (c.type) {
                case DAMAGE_TAKEN:
                    if (damageTaken >= (float) c.value) return true;
                    break;
                case HEALTH:
                    if (predictedHealth <= (float) c.value) return true;
                    break;
                case HEALTH_PCT:
                    if ((predictedHealth / maxHealth) <= (float) c.value) return true;
                    break;
                case HALF_HEALTH:
                default:
                    if (predictedHealth * 2f <= maxHealth) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * Switches on periodic waves the first time the health left after a hit reaches the threshold,
     * and returns at once if they are already on. Any type other than HEALTH is read as a
     * fraction, which covers HEALTH_PCT and the half alias.
     */
    private static void maybeActivatePeriodic(long nowTick, NBTTagCompound root, NBTTagCompound data, SummonRule rule, float maxHealth, float predictedHealth) {
        if (rule == null || rule.periodic == null) return;
        if (root.func_74767_n(KEY_PERIODIC_ACTIVE)) return;
        boolean reached;
        if (rule.periodic.thresholdType == SummonTriggerType.HEALTH) {
            reached = predictedHealth <= (float) rule.periodic.thresholdValue;
        } else {
            reached = (predictedHealth / maxHealth) <= (float) rule.periodic.thresholdValue;
        }
        if (reached) {
            root.func_74757_a(KEY_PERIODIC_ACTIVE, true);
            //从下一tick开始召唤，避免当tick立刻召唤一波。
            root.func_74772_a(KEY_PERIODIC_NEXT_TICK, nowTick + 1L);
            data.func_74782_a(NBT_ROOT, root);
        }
    }

    /**
     * On each server tick for tagged entities with periodic mode active, spawns one wave once the
     * stored next tick has come, subject to the wave and alive limits, then schedules the next
     * wave periodTicks later. Waves carry no attacker, so their minions get no target here.
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!Configs.entityTweakEnabled) return;
        EntityLivingBase living = event.getEntityLiving();
        if (living.field_70170_p == null || living.field_70170_p.field_72995_K) return;

        NBTTagCompound data = living.getEntityData();
        if (!data.func_74764_b(NBT_ROOT)) return;
        NBTTagCompound root = data.func_74775_l(NBT_ROOT);
        if (!root.func_74767_n(KEY_HAS_SUMMON)) return;
        if (!root.func_74767_n(KEY_PERIODIC_ACTIVE)) return;

        Rule rule = getRuleFor(living);
        if (rule == null || rule.summonRule == null) return;
        if (rule.summonRule.periodic == null) return;

        long now = living.field_70170_p.func_82737_E();
        long next = root.func_74763_f(KEY_PERIODIC_NEXT_TICK);
        // Schedules the first wave a full period out and waits, instead of spawning now.
        if (next <= 0L) {
            //没有写入next时，按配置补一个
            next = now + rule.summonRule.periodic.periodTicks;
            root.func_74772_a(KEY_PERIODIC_NEXT_TICK, next);
            data.func_74782_a(NBT_ROOT, root);
            return;
        }
        if (now < next) return;

        //死亡/血量归零：周期召唤停止
        if (living.field_70128_L || living.func_110143_aJ() <= 0f) return;

        int wavesDone = root.func_74762_e(KEY_PERIODIC_WAVES_DONE);
        int maxWaves = rule.summonRule.periodic.maxWaves;
        // With maxWaves 3 and periodTicks 20, waves spawn 1, 21 and 41 ticks after activation, and
        // the check at 61 switches periodic mode off. Because the wave count is kept, a later hit
        // that switches it back on is switched off again at the next check, with no new wave.
        if (maxWaves > 0 && wavesDone >= maxWaves) {
            root.func_74757_a(KEY_PERIODIC_ACTIVE, false);
            data.func_74782_a(NBT_ROOT, root);
            return;
        }

        //数量上限（只统计带 owner 标记的随从）
        int maxAlive = rule.summonRule.periodic.maxAlive;
        // The cap is checked only when minions carry the owner UUID. When the cap is full, this
        // wave is skipped, the next try moves one period out and the wave count does not grow.
        if (maxAlive > 0 && rule.summonRule.setSummonedTag) {
            int alive = countAliveSummonedMinionsNear(living, rule.summonRule.radius);
            if (alive >= maxAlive) {
                root.func_74772_a(KEY_PERIODIC_NEXT_TICK, now + rule.summonRule.periodic.periodTicks);
                data.func_74782_a(NBT_ROOT, root);
                return;
            }
        }

        summonMinionsNear(living, rule.summonRule, null);
        root.func_74768_a(KEY_PERIODIC_WAVES_DONE, wavesDone + 1);
        root.func_74772_a(KEY_PERIODIC_NEXT_TICK, now + rule.summonRule.periodic.periodTicks);
        data.func_74782_a(NBT_ROOT, root);
    }

    private static int countAliveSummonedMinionsNear(EntityLivingBase owner, int radius) {
        if (owner.field_70170_p == null) return 0;
        // Counts in a cube reaching r blocks each way, the same radius minions spawn in, so
        // minions that wander farther away do not count toward maxAlive.
        int r = Math.max(1, radius);
        AxisAlignedBB box = new AxisAlignedBB(
                owner.field_70165_t - r,
                owner.field_70163_u - r,
                owner.field_70161_v - r,
                owner.field_70165_t + r,
                owner.field_70163_u + r,
                owner.field_70161_v + r
        );
        List<EntityLivingBase> list = owner.field_70170_p.func_72872_a(EntityLivingBase.class, box);
        int count = 0;
        for (EntityLivingBase e : list) {
            if (e == null || e == owner) continue;
            if (!e.func_70089_S()) continue;
            NBTTagCompound ed = e.getEntityData();
            // Counts only living entities whose stored owner UUID equals this entity's; the owner
            // itself is skipped.
            if (ed.func_186855_b(NBT_OWNER) && owner.func_110124_au().equals(ed.func_186857_a(NBT_OWNER))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Spawns rule.count minions, each with an id picked at random from the list, at a random
     * whole-block offset around the owner on the owner's Y level.
     */
    private static void summonMinionsNear(EntityLivingBase owner, SummonRule rule, @Nullable LivingDamageEvent hurtEvent) {
        if (owner.field_70170_p == null || owner.field_70170_p.field_72995_K) return;
        String[] candidates = rule.minionEntityIds;
        if (candidates == null || candidates.length == 0) return;

        for (int i = 0; i < rule.count; i++) {
            String chosen = (candidates.length == 1)
                    ? candidates[0]
                    : candidates[owner.func_70681_au().nextInt(candidates.length)];
            if (chosen == null || chosen.trim().isEmpty()) continue;

            ResourceLocation id = new ResourceLocation(chosen.trim());
            // An unknown id or a non-living entity produces nothing for that slot and the loop
            // goes on, so a wave can spawn fewer than count minions.
            Entity e = EntityList.func_188429_b(id, owner.field_70170_p);
            if (e instanceof EntityLivingBase) {
                EntityLivingBase minion = (EntityLivingBase) e;
                int r = Math.max(1, rule.radius);
                // nextInt(2r+1)-r gives a whole offset from -r to r; with radius 3 that is -3 to
                // 3, picked separately for X and Z.
                double x = owner.field_70165_t + (owner.func_70681_au().nextInt(r * 2 + 1) - r);
                double y = owner.field_70163_u;
                double z = owner.field_70161_v + (owner.func_70681_au().nextInt(r * 2 + 1) - r);
                minion.func_70107_b(x, y, z);
                if (minion instanceof EntityLiving) {
                    EntityLiving el = (EntityLiving) minion;
                    // For mob types, runs spawn setup with the difficulty at the minion's position
                    // before the minion enters the world.
                    el.func_180482_a(owner.field_70170_p.func_175649_E(new BlockPos(minion)), null);
                    el.func_98053_h(false);
                }

                if (rule.setSummonedTag) {
                    // The owner UUID written here is what countAliveSummonedMinionsNear matches
                    // on; IModified minions also get it through setOwner.
                    minion.getEntityData().func_186854_a(NBT_OWNER, owner.func_110124_au());
                    if (minion instanceof IModified) {
                        ((IModified) minion).setOwner(owner.func_110124_au());
                    }
                }

                //先加入世界，再设置仇恨
                owner.field_70170_p.func_72838_d(minion);
                owner.field_70170_p.func_72960_a(minion, (byte) 32);

                // Targets are set only for a hurt event whose true source is a living entity;
                // periodic waves pass null and skip this.
                if (hurtEvent != null && hurtEvent.getSource() != null && hurtEvent.getSource().func_76346_g() instanceof EntityLivingBase) {
                    minion.func_70604_c((EntityLivingBase) hurtEvent.getSource().func_76346_g());
                    if (minion instanceof EntityLiving) {
                        ((EntityLiving) minion).func_70624_b((EntityLivingBase) hurtEvent.getSource().func_76346_g());
                    }
                }
            }
        }
    }
}
