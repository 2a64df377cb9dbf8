/*
 * Reduces the damage that configured living entities take, per damage category, using rule lines
 * from Configs.bossDamageReductionRules. The rules are parsed into a cache keyed by lowercased
 * entity id, and parsing runs again only when the joined rule text changes. When an entity joins a
 * world, its levels are copied into its entity data under NBT_ROOT. The hurt handler later sorts
 * each damage source into a Type and scales the damage by the stored level for that type.
 */
package com.renrevik.tensionadd.handler;

import com.renrevik.tensionadd.Configs;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class BossDamageReduction {

    private static final String NBT_ROOT = "tensionadd:boss_damage_reduction";

    private enum Type {
        FIRE("fire"),
        PHYSICAL("physical"),
        MAGIC("magic"),
        PROJECTILE("projectile"),
        EXPLOSION("explosion");

        final String id;

        Type(String id) {
            this.id = id;
        }

        @Nullable
        static Type fromId(String id) {
            if (id == null) return null;
            // Matching ignores case, so "FIRE=2" and "fire=2" give the same type; an unknown name
            // gives null, and the parser drops that token.
            switch (id.toLowerCase(Locale.ROOT)) {
                case "fire":
                    return FIRE;
                case "physical":
                    return PHYSICAL;
                case "magic":
                    return MAGIC;
                case "projectile":
                    return PROJECTILE;
                case "explosion":
                    return EXPLOSION;
                default:
                    return null;
            }
        }
    }

    // 缓存：实体ID -> EnumMap<Type, level>
    private static volatile Map<String, EnumMap<Type, Integer>> RULES_CACHE = Collections.emptyMap();
    /**
     * Starts empty, so a null or empty rule array never triggers a parse and the cache stays
     * empty.
     */
    private static volatile String LAST_RULES_FINGERPRINT = "";

    /**
     * Each line reads "<entityId> type=level,type=level". For example, "minecraft:wither fire=2,
     * magic=-1" gives FIRE=2 and MAGIC=0. Tokens with no "=", an unknown type or a non-integer
     * level are dropped. A later line for the same id replaces an earlier one.
     */
    private static void ensureRulesUpToDate() {
        String[] rules = Configs.bossDamageReductionRules;
        String fp = rules == null ? "" : String.join("\n", rules);
        if (fp.equals(LAST_RULES_FINGERPRINT)) {
            return;
        }
        Map<String, EnumMap<Type, Integer>> parsed = new HashMap<>();
        if (rules != null) {
            for (String line : rules) {
                if (line == null) continue;
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                String[] parts = trimmed.split("\\s+", 2);
                if (parts.length < 2) continue;
                String entityId = parts[0].trim().toLowerCase(Locale.ROOT);
                String rhs = parts[1].trim();

                EnumMap<Type, Integer> map = new EnumMap<>(Type.class);
                for (String token : rhs.split(",")) {
                    String t = token.trim();
                    if (t.isEmpty()) continue;
                    String[] kv = t.split("=", 2);
                    if (kv.length != 2) continue;
                    Type type = Type.fromId(kv[0].trim());
                    if (type == null) continue;
                    try {
                        int level = Integer.parseInt(kv[1].trim());
                        if (level < 0) level = 0;
                        map.put(type, level);
                    } catch (NumberFormatException ignored) {
                    }
                }
                // A line whose tokens were all dropped adds nothing, which leaves any earlier line
                // for that id in place.
                if (!map.isEmpty()) {
                    parsed.put(entityId, map);
                }
            }
        }
        // The cache is published before the fingerprint, so a caller that sees the new fingerprint
        // and skips parsing reads the new cache.
        RULES_CACHE = parsed;
        LAST_RULES_FINGERPRINT = fp;
    }

    /**
     * Returns null when the entity has no registry id or no rule. The id is lowercased to match
     * the parser's keys.
     */
    @Nullable
    private static EnumMap<Type, Integer> getRuleFor(EntityLivingBase entity) {
        ensureRulesUpToDate();
        ResourceLocation rl = EntityList.func_191301_a(entity);
        if (rl == null) return null;
        return RULES_CACHE.get(rl.toString().toLowerCase(Locale.ROOT));
    }

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (!Configs.bossDamageReductionEnabled) return;
        if (event.getWorld().field_72995_K) return;
        if (!(event.getEntity() instanceof EntityLivingBase)) return;

        EntityLivingBase living = (EntityLivingBase) event.getEntity();
        // Levels are copied into the entity's data only when it joins, and hurt handling reads
        // only that stored data, so config changes reach an entity the next time it joins. The
        // stored levels are replaced as a whole, and dropped when the entity has no rule left.
        EnumMap<Type, Integer> rule = getRuleFor(living);
        if (rule == null || rule.isEmpty()) {
            living.getEntityData().func_82580_o(NBT_ROOT);
            return;
        }

        NBTTagCompound data = living.getEntityData();
        NBTTagCompound root = new NBTTagCompound();
        for (Map.Entry<Type, Integer> e : rule.entrySet()) {
            root.func_74768_a(e.getKey().id, Math.max(0, e.getValue()));
        }
        data.func_74782_a(NBT_ROOT, root);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!Configs.bossDamageReductionEnabled) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        EntityLivingBase living = event.getEntityLiving();
        NBTTagCompound data = living.getEntityData();
        // Only entities that received levels when they joined are affected; the rules cache is not
        // read here.
        if (!data.func_74764_b(NBT_ROOT)) return;

        Type type = classify(event.getSource());
        if (type == null) return;

        NBTTagCompound root = data.func_74775_l(NBT_ROOT);
        // A missing type, or a level of 0 (for example, from a negative config value), leaves the
        // damage unchanged.
        if (!root.func_74764_b(type.id)) return;
        int level = root.func_74762_e(type.id);
        if (level <= 0) return;

        float amount = event.getAmount();
        if (amount <= 0) return;

        // Reduction grows linearly with level: at 0.1 per level, level 3 gives 0.3, so 10 damage
        // becomes 7.
        double perLevel = Configs.bossDamageReductionPerLevel;
        if (perLevel <= 0) return;
        double reduction = perLevel * level; // 比例
        if (reduction <= 0) return;
        // The cap keeps the multiplier positive: at 0.1 per level, level 12 gives 1.2, which is
        // capped to 0.999, so 10 damage becomes 0.01 and is then raised to the 0.1 floor.
        if (reduction >= 1.0) {
            reduction = 0.999; // 防止 0 伤害 / 负伤害
        }

        float newAmount = (float) (amount * (1.0 - reduction));
        if (newAmount < 0.1F) newAmount = 0.1F;
        event.setAmount(newAmount);
    }

    /**
     * The checks run in order and the first match wins, so a source that passes several checks
     * gets the earliest type; a source that passes none counts as PHYSICAL.
     */
    @Nullable
    private static Type classify(DamageSource source) {
        if (source == null) return null;
        if (source.func_76347_k()) return Type.FIRE;
        if (source.func_82725_o()) return Type.MAGIC;
        if (source.func_76352_a()) return Type.PROJECTILE;
        if (source.func_94541_c()) return Type.EXPLOSION;
        return Type.PHYSICAL;
    }
}
