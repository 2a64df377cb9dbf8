// Stand-in for Minecraft's EntityLivingBase: health, attributes, held items, potion effects and the Forge damage chain.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class EntityLivingBase extends Entity {
    private final AbstractAttributeMap attributeMap = new AbstractAttributeMap();
    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<>();
    private final Map<EnumHand, ItemStack> heldItems = new EnumMap<>(EnumHand.class);
    private float health;
    private EntityLivingBase revengeTarget;

    public EntityLivingBase(World world) {
        super(world);
        applyEntityAttributes();
        this.health = func_110138_aP();
    }

    protected void applyEntityAttributes() {
        attributeMap.registerAttribute(SharedMonsterAttributes.field_111267_a);
        attributeMap.registerAttribute(SharedMonsterAttributes.field_111266_c);
        attributeMap.registerAttribute(SharedMonsterAttributes.field_111263_d);
        attributeMap.registerAttribute(SharedMonsterAttributes.field_188791_g);
    }

    public AbstractAttributeMap func_110140_aT() {
        return attributeMap;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributeMap.getAttributeInstance(attribute);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, func_110138_aP()));
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).getAttributeValue();
    }

    public void func_70691_i(float amount) {
        if (health > 0.0F) {
            // Posts no LivingHealEvent, unlike Forge, where a listener can change or cancel the
            // heal.
            func_70606_j(health + amount);
        }
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    public double getEyeHeight() {
        return field_70131_O * 0.85D;
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return heldItems.getOrDefault(hand, ItemStack.EMPTY);
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(EnumHand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(EnumHand.OFF_HAND);
    }

    /** Swaps the held item's attribute modifiers, as the game does when the equipment changes. */
    public void setHeldItem(EnumHand hand, ItemStack stack) {
        EntityEquipmentSlot slot = hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND;
        ItemStack old = func_184586_b(hand);
        if (!old.isEmpty()) {
            attributeMap.func_111148_a(old.func_77973_b().getAttributeModifiers(slot, old));
        }
        heldItems.put(hand, stack);
        if (!stack.isEmpty()) {
            attributeMap.func_111147_b(stack.func_77973_b().getAttributeModifiers(slot, stack));
        }
    }

    public void func_70690_d(PotionEffect effect) {
        // Replaces any effect of the same potion outright, unlike Minecraft, which merges it with
        // the existing effect and applies the potion's attribute modifiers.
        activePotions.put(effect.func_188419_a(), effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion);
    }

    public boolean func_70644_a(Potion potion) {
        return activePotions.containsKey(potion);
    }

    public PotionEffect func_184589_d(Potion potion) {
        return activePotions.remove(potion);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return new ArrayList<>(activePotions.values());
    }

    public void func_70604_c(EntityLivingBase target) {
        this.revengeTarget = target;
    }

    public EntityLivingBase getRevengeTarget() {
        return revengeTarget;
    }

    public boolean func_184613_cA() {
        return false;
    }

    public boolean func_70617_f_() {
        return false;
    }

    /** Attack, hurt and damage events in turn, each able to cancel; then knock-back and death. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || !func_70089_S()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
            return false;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return false;
        }
        // Takes the amount straight off health, with no armor, resistance or absorption and no
        // immunity ticks between hits, unlike Minecraft.
        func_70606_j(health - damage.getAmount());
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase && attacker != this) {
            knockBack(attacker, 0.4F, attacker.field_70165_t - field_70165_t, attacker.field_70161_v - field_70161_v);
        }
        if (health <= 0.0F) {
            onDeath(source);
        }
        return true;
    }

    public void knockBack(Entity attacker, float strength, double xRatio, double zRatio) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, attacker, attacker, strength, xRatio, zRatio);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        double length = Math.sqrt(event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ());
        // Scales the push by one minus knock-back resistance (strength 0.4 at resistance 0.5 gives
        // 0.2), unlike Minecraft, which skips the knock-back with that chance and also lifts a
        // grounded entity.
        double push = event.getStrength() * (1.0D - func_110148_a(SharedMonsterAttributes.field_111266_c).getAttributeValue());
        if (length > 0.0D && push > 0.0D) {
            field_70159_w = field_70159_w / 2.0D - event.getRatioX() / length * push;
            field_70179_y = field_70179_y / 2.0D - event.getRatioZ() / length * push;
            field_70133_I = true;
        }
    }

    public void onDeath(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        // Removes the entity at once, unlike Minecraft, which drops loot and removes it after the
        // death animation.
        func_70106_y();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Posted after the tick with a cancel ignored, unlike Forge, which posts it first and
        // skips the tick when cancelled.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this));
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a("Health", health);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        health = compound.func_74760_g("Health");
    }
}
