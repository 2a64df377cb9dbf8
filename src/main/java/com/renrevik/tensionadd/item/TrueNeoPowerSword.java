/*
 * Defines a sword whose damage and attack speed come from its own constants rather than from the
 * diamond material. It also has a static player-tick handler that grants two effects to a player
 * holding the sword. That handler acts only when the player's world has field_72995_K false, the
 * dimension is THE_END, and field_70173_aa is a multiple of 20.
 */
package com.renrevik.tensionadd.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TrueNeoPowerSword extends ItemSword {
    /**
     * Reported by both func_150931_i and the main-hand attribute map, so the two paths give the
     * same figure.
     */
    private static final float ATTACK_DAMAGE = 12.0F;
    private static final float ATTACK_SPEED = 1.85F;

    public TrueNeoPowerSword() {
        // The diamond material goes to the superclass, but the overrides below replace the damage
        // figure it would supply.
        super(Item.ToolMaterial.DIAMOND);
        this.setRegistryName("tensionadd", "true_neo_power_sword");
        this.func_77655_b("true_neo_power_sword");
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.RARE;
    }

    @Override
    public float func_150931_i() {
        return ATTACK_DAMAGE;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot equipmentSlot, ItemStack stack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();

        // Any other slot gets an empty map, so the stats apply only from the main hand.
        if (equipmentSlot == EntityEquipmentSlot.MAINHAND) {
            // Operation 0 adds the amount directly, and the modifier reuses the inherited
            // field_111210_e identifier instead of a fresh one per stack.
            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", ATTACK_DAMAGE, 0));
            // Stored as an offset: 1.85 - 4.0 gives -2.15, so with a base value of 4.0 the total
            // comes to 1.85.
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h, "Weapon modifier", ATTACK_SPEED - 4.0F, 0));
        }

        return multimap;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add(I18n.func_135052_a("item.true_neo_power_sword.desc"));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase continues, so the effects are granted once per tick rather than once
        // in each phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        if (player.field_70170_p.field_73011_w.func_186058_p() != DimensionType.THE_END) {
            return;
        }

        if (!isHoldingSword(player)) {
            return;
        }

        // The effects are reapplied every 20 counts with a 60-tick duration, so each refresh lands
        // with about 40 ticks left and the effects do not lapse while the conditions hold.
        if (player.field_70173_aa % 20 != 0) {
            return;
        }

        // Both effects use amplifier 0, and both boolean flags are false.
        player.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 60, 0, false, false));
        player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 60, 0, false, false));
    }

    private static boolean isHoldingSword(EntityPlayer player) {
        // True if the item in either held stack is this class, so the second hand counts too.
        return player.func_184614_ca().func_77973_b() instanceof TrueNeoPowerSword
                || player.func_184592_cb().func_77973_b() instanceof TrueNeoPowerSword;
    }
}
