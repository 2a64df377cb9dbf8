/*
 * Configurable base for Baubles accessories. Subclass constructors chain the fluent setters to fix
 * stat bonuses, flags and permanent potion effects, and the IBauble callbacks turn them into
 * attribute modifiers and effects. Stat bonuses become modifiers with name-derived UUIDs. They are
 * added on equip, removed on unequip and re-added on any worn tick where they are missing, so each
 * one must get the same UUID every time for removal to match. On the server, each worn tick also
 * caps current health at the maximum and tops up the permanent effects. Combat hooks are empty by
 * default, and the static factories mark damage that subclasses deal so it can be recognised.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BaubleItemBase extends Item implements IBauble {

    /**
     * Damage source attributed to the player. Its class, not its type string, marks it as bauble
     * damage, so to everything else it still reads as "player" or "explosion.player" damage.
     */
    private static final class BaubleDamageSource extends EntityDamageSource {
        private BaubleDamageSource(EntityPlayer player) {
            this(player, "player", false);
        }

        /**
         * The explosion variant also sets two flags inherited from DamageSource; the plain variant
         * leaves them at their defaults.
         */
        private BaubleDamageSource(EntityPlayer player, String damageType, boolean explosion) {
            super(damageType, player);
            if (explosion) {
                func_76351_m();
                func_94540_d();
            }
        }
    }

    public static DamageSource causeBaubleDamage(EntityPlayer player) {
        return new BaubleDamageSource(player);
    }

    /**
     * Used for area blasts such as the melee explosion in ChildrenOfExtinctionItem.
     */
    public static DamageSource causeBaubleExplosionDamage(EntityPlayer player) {
        return new BaubleDamageSource(player, "explosion.player", true);
    }

    /**
     * True only for sources made by the two factories above; an ordinary source with the same type
     * string returns false.
     */
    public static boolean isBaubleDamage(DamageSource source) {
        return source instanceof BaubleDamageSource;
    }

    private final BaubleType baubleType;

    /**
     * One effect to keep on the wearer. The potion is fetched through the supplier on every
     * refresh, so it can be resolved later than this item's construction, and a null result is
     * skipped.
     */
    private static final class PermanentBuff {
        private final Supplier<Potion> potion;
        private final int amplifier;

        private PermanentBuff(Supplier<Potion> potion, int amplifier) {
            this.potion = potion;
            this.amplifier = amplifier;
        }
    }

    /**
     * Filled by permanentBuff in call order; duplicates are kept and each one is refreshed
     * separately.
     */
    private final List<PermanentBuff> permanentBuffs = new ArrayList<>();
    /**
     * Defaults are neutral: 1.0 for multipliers, 0 for bonuses, false for flags and COMMON for
     * rarity. getModifiers only emits modifiers for fields that differ from these, so an
     * unconfigured item adds no attribute modifiers.
     */
    private float meleeMultiplier = 1.0F;
    private double meleeFlatBonus = 0.0D;
    private float projectileMultiplier = 1.0F;
    private float attackSpeedMultiplier = 1.0F;
    private double attackSpeedFlatBonus = 0.0D;
    private float movementSpeedMultiplier = 1.0F;
    private double armorBonus = 0.0D;
    private double maxHealthBonus = 0.0D;
    private double knockbackBonus = 0.0D;
    private int extraArrows = 0;
    private float bowDrawSpeedBonus = 0.0F;
    private float killHealAmount = 0.0F;
    private float jumpHeightBonus = 0.0F;
    private int extraJumps = 0;
    private boolean fluidWalking = false;
    private boolean preventFallDamage = false;
    private boolean alwaysGlint = false;
    private EnumRarity rarity = EnumRarity.COMMON;

    /**
     * One UUID per modifier, so each modifier can be looked up and removed. Melee damage and
     * attack speed get two each because each can carry both a flat and a multiplicative modifier.
     */
    private final UUID meleeModifierUuid;
    private final UUID meleeFlatModifierUuid;
    private final UUID armorModifierUuid;
    private final UUID attackSpeedModifierUuid;
    private final UUID attackSpeedFlatModifierUuid;
    private final UUID movementSpeedModifierUuid;
    private final UUID maxHealthModifierUuid;

    /**
     * The name sets the registry path and also seeds all seven modifier UUIDs, so two items built
     * with the same name would share them.
     */
    public BaubleItemBase(String name, BaubleType baubleType) {
        setRegistryName("tensionadd", name);
        func_77655_b(name);
        func_77625_d(1);
        this.baubleType = baubleType;

        // Stable per-item UUIDs so modifiers can be found and removed again
        this.meleeModifierUuid = modifierUuid("melee", name);
        this.armorModifierUuid = modifierUuid("armor", name);
        this.meleeFlatModifierUuid = modifierUuid("melee_flat", name);
        this.attackSpeedModifierUuid = modifierUuid("attack_speed", name);
        this.attackSpeedFlatModifierUuid = modifierUuid("attack_speed_flat", name);
        this.movementSpeedModifierUuid = modifierUuid("movement_speed", name);
        this.maxHealthModifierUuid = modifierUuid("max_health", name);
    }

    /**
     * Name-based UUID over the UTF-8 bytes of "tensionadd.<key>.<name>", e.g.
     * "tensionadd.armor.children_of_extinction". The same key and item name give the same UUID on
     * every run.
     */
    private static UUID modifierUuid(String key, String name) {
        return UUID.nameUUIDFromBytes(("tensionadd." + key + "." + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fluent setters return this so a subclass constructor can chain them. They only store values;
     * getModifiers reads the fields each time it runs, so the values in force when a callback
     * fires are the ones used.
     */
    public BaubleItemBase meleeMultiplier(float value) {
        this.meleeMultiplier = value;
        return this;
    }

    public BaubleItemBase meleeFlatBonus(double value) {
        this.meleeFlatBonus = value;
        return this;
    }

    public BaubleItemBase projectileMultiplier(float value) {
        this.projectileMultiplier = value;
        return this;
    }

    public BaubleItemBase attackSpeedMultiplier(float value) {
        this.attackSpeedMultiplier = value;
        return this;
    }

    public BaubleItemBase attackSpeedFlatBonus(double value) {
        this.attackSpeedFlatBonus = value;
        return this;
    }

    public BaubleItemBase movementSpeedMultiplier(float value) {
        this.movementSpeedMultiplier = value;
        return this;
    }

    public BaubleItemBase armorBonus(double value) {
        this.armorBonus = value;
        return this;
    }

    public BaubleItemBase maxHealthBonus(double value) {
        this.maxHealthBonus = value;
        return this;
    }

    public BaubleItemBase knockbackBonus(double value) {
        this.knockbackBonus = value;
        return this;
    }

    public BaubleItemBase extraArrows(int value) {
        this.extraArrows = value;
        return this;
    }

    public BaubleItemBase bowDrawSpeedBonus(float value) {
        this.bowDrawSpeedBonus = value;
        return this;
    }

    public BaubleItemBase killHealAmount(float value) {
        this.killHealAmount = value;
        return this;
    }

    public BaubleItemBase jumpHeightBonus(float value) {
        this.jumpHeightBonus = value;
        return this;
    }

    public BaubleItemBase extraJumps(int value) {
        this.extraJumps = value;
        return this;
    }

    public BaubleItemBase fluidWalking() {
        this.fluidWalking = true;
        return this;
    }

    public BaubleItemBase preventFallDamage() {
        this.preventFallDamage = true;
        return this;
    }

    public BaubleItemBase enchantedGlow() {
        this.alwaysGlint = true;
        return this;
    }

    public BaubleItemBase rarity(EnumRarity rarity) {
        this.rarity = rarity;
        return this;
    }

    /**
     * Wraps an already-resolved potion in a constant supplier so both overloads share one list.
     */
    public BaubleItemBase permanentBuff(Potion potion, int amplifier) {
        return permanentBuff(() -> potion, amplifier);
    }

    /**
     * The amplifier is zero-based as in PotionEffect, so 1 gives level II.
     */
    public BaubleItemBase permanentBuff(Supplier<Potion> potion, int amplifier) {
        permanentBuffs.add(new PermanentBuff(potion, amplifier));
        return this;
    }

    /**
     * None of these values feed getModifiers or any other method here; the getters are their only
     * use in this class.
     */
    public float getProjectileMultiplier() {
        return projectileMultiplier;
    }

    public double getKnockbackBonus() {
        return knockbackBonus;
    }

    public int getExtraArrows() {
        return extraArrows;
    }

    public float getBowDrawSpeedBonus() {
        return bowDrawSpeedBonus;
    }

    public float getKillHealAmount() {
        return killHealAmount;
    }

    public float getJumpHeightBonus() {
        return jumpHeightBonus;
    }

    public int getExtraJumps() {
        return extraJumps;
    }

    public boolean canWalkOnFluids() {
        return fluidWalking;
    }

    public boolean preventsFallDamage() {
        return preventFallDamage;
    }

    /**
     * Builds a fresh multimap keyed by attribute name, the form taken by the attribute map's bulk
     * apply and remove calls. Flat bonuses use operation 0, which adds the amount. Multipliers use
     * operation 2 with amount m - 1, which scales the final value by m. For example,
     * meleeMultiplier 0.6 gives -0.4, turning 10 attack damage into 6. One attribute can hold both
     * a flat and a multiplier entry, kept apart by their UUIDs.
     */
    private Multimap<String, AttributeModifier> getModifiers() {
        Multimap<String, AttributeModifier> modifiers = HashMultimap.create();
        if (meleeFlatBonus != 0.0D) {
            modifiers.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(meleeFlatModifierUuid, "Bauble melee damage flat", meleeFlatBonus, 0));
        }
        if (meleeMultiplier != 1.0F) {
            modifiers.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(meleeModifierUuid, "Ring melee damage", meleeMultiplier - 1.0D, 2));
        }
        if (attackSpeedMultiplier != 1.0F) {
            modifiers.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                    new AttributeModifier(attackSpeedModifierUuid, "Bauble attack speed", attackSpeedMultiplier - 1.0D, 2));
        }
        if (attackSpeedFlatBonus != 0.0D) {
            modifiers.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                    new AttributeModifier(attackSpeedFlatModifierUuid, "Bauble attack speed flat", attackSpeedFlatBonus, 0));
        }
        if (movementSpeedMultiplier != 1.0F) {
            modifiers.put(SharedMonsterAttributes.field_111263_d.func_111108_a(),
                    new AttributeModifier(movementSpeedModifierUuid, "Bauble movement speed", movementSpeedMultiplier - 1.0D, 2));
        }
        if (armorBonus != 0.0D) {
            modifiers.put(SharedMonsterAttributes.field_188791_g.func_111108_a(),
                    new AttributeModifier(armorModifierUuid, "Ring armor", armorBonus, 0));
        }
        if (maxHealthBonus != 0.0D) {
            modifiers.put(SharedMonsterAttributes.field_111267_a.func_111108_a(),
                    new AttributeModifier(maxHealthModifierUuid, "Bauble max health", maxHealthBonus, 0));
        }
        return modifiers;
    }

    @Override
    public void onEquipped(ItemStack stack, EntityLivingBase player) {
        // Adds every modifier, then lowers health if a negative max-health bonus left it above the
        // new maximum.
        player.func_110140_aT().func_111147_b(getModifiers());
        clampHealthToMax(player);
    }

    @Override
    public void onUnequipped(ItemStack stack, EntityLivingBase player) {
        // Removal matches on the same UUIDs produced at equip, which is why they come from fixed
        // strings and not from random generation.
        player.func_110140_aT().func_111148_a(getModifiers());
        clampHealthToMax(player);
    }

    @Override
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        // Runs on both sides before the client check, so a modifier missing from either side's
        // attribute map is restored on the next tick.
        ensureModifiersApplied(player);
        // Health clamping and effect renewal run only on the server world.
        if (player.field_70170_p.field_72995_K) {
            return;
        }
        clampHealthToMax(player);
        refreshPermanentBuffs(player);
    }

    /**
     * Adds back each modifier the wearer's attributes lack, matched by UUID. Checking first keeps
     * a modifier from being added a second time while it is already present.
     */
    private void ensureModifiersApplied(EntityLivingBase player) {
        Multimap<String, AttributeModifier> modifiers = getModifiers();
        for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
            IAttributeInstance instance = player.func_110140_aT().func_111152_a(entry.getKey());
            // An entity without this attribute registered is skipped rather than failing.
            if (instance == null) {
                continue;
            }
            if (instance.func_111127_a(entry.getValue().func_111167_a()) == null) {
                instance.func_111121_a(entry.getValue());
            }
        }
    }

    private void clampHealthToMax(EntityLivingBase player) {
        // Only a max-health bonus can push the maximum below current health, a negative one when
        // worn and a positive one when taken off, so other items skip the check.
        if (maxHealthBonus != 0.0D && player.func_110143_aJ() > player.func_110138_aP()) {
            player.func_70606_j(player.func_110138_aP());
        }
    }

    /**
     * Called on every server tick while the item is worn, so each listed effect is checked 20
     * times a second.
     */
    private void refreshPermanentBuffs(EntityLivingBase player) {
        for (PermanentBuff buff : permanentBuffs) {
            Potion potion = buff.potion.get();
            if (potion == null) {
                continue;
            }
            // Renew shortly before the effect expires or when a weaker one is active
            PotionEffect active = player.func_70660_b(potion);
            // Example: an effect with 25 ticks left is kept. At 20 ticks left it is replaced by a
            // fresh 40-tick one, so a refreshed effect cycles between 40 and 20 ticks remaining.
            // The two true flags make it ambient with particles shown.
            if (active == null || active.func_76459_b() <= 20 || active.func_76458_c() < buff.amplifier) {
                player.func_70690_d(new PotionEffect(potion, 40, buff.amplifier, true, true));
            }
        }
    }

    /**
     * Empty default hooks for subclasses. The event is passed along so an override can read or
     * adjust its amount, and onDamageDealtFinalized also receives a separately supplied damage
     * figure.
     */
    public void onMeleeHit(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {}

    public void onDamageDealt(ItemStack stack, EntityPlayer player, EntityLivingBase target, LivingHurtEvent event) {}

    public void onDamageDealtFinalized(ItemStack stack, EntityPlayer player, EntityLivingBase target,
            LivingHurtEvent event, float finalizedDamage) {}

    /**
     * Passes the hit to onDamaged only when an attacking entity is known, so onDamaged can rely on
     * a non-null attacker; a subclass overriding onHurt bypasses this forwarding.
     */
    public void onHurt(ItemStack stack, EntityPlayer player, @Nullable EntityLivingBase attacker, LivingHurtEvent event) {
        if (attacker != null) {
            onDamaged(stack, player, attacker, event);
        }
    }

    public void onDamaged(ItemStack stack, EntityPlayer player, EntityLivingBase attacker, LivingHurtEvent event) {}

    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return baubleType;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        // An explicit non-COMMON rarity wins; COMMON defers to the inherited rule instead of
        // forcing common.
        return rarity != EnumRarity.COMMON ? rarity : super.func_77613_e(stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_77636_d(ItemStack stack) {
        // Glint is forced when enchantedGlow was set; otherwise the inherited check decides.
        return alwaysGlint || super.func_77636_d(stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        // Looks up "item.<registry path>.desc", e.g. item.celestial_abyss_curse.desc.
        String desc = I18n.func_135052_a("item." + getRegistryName().func_110623_a() + ".desc");
        // Translated text may contain the two characters backslash and n; these become real line
        // breaks and each piece becomes one tooltip line, so A\nB yields two lines.
        for (String line : desc.replace("\\n", "\n").split("\n")) {
            tooltip.add(line);
        }
    }
}
