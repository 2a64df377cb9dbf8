/*
 * A sword item built on the DIAMOND tool material that also throws a spread of dart projectiles.
 * Its attribute map swaps the tier's damage and speed for the constants below. func_77659_a only
 * works in the main hand and is gated by a short per-item cooldown. Each successful use plays a
 * sound and, when field_72995_K is false, spawns one EntityDisorderedDart per YAW_OFFSETS entry.
 * Tooltip lines come from a translation key split on newlines.
 */
package com.renrevik.tensionadd.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.renrevik.tensionadd.entity.projectile.EntityDisorderedDart;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class DisorderedDartItem extends ItemSword {

    /**
     * Added to attack damage as an operation-0 main-hand modifier; func_150931_i returns the same
     * value.
     */
    private static final float ATTACK_DAMAGE_MODIFIER_AMOUNT = 5.5f;
    /**
     * Stored as an offset from 4.0 rather than directly: the modifier below is -(4.0 - 1.8) =
     * -2.2.
     */
    private static final float ATTACK_SPEED = 1.8f;
    /**
     * Passed as the cooldown length on every successful throw; until it runs out, the use method
     * returns FAIL.
     */
    private static final int THROW_COOLDOWN_TICKS = 5;
    private static final float PROJECTILE_VELOCITY = 1.5f;

    /* Nominal yaw of each dart from the player's centerline, in degrees. */
    private static final float[] YAW_OFFSETS = {
            -20F, -10F, 0F, 10F, 20F
    };

    public DisorderedDartItem() {
        super(Item.ToolMaterial.DIAMOND);
        this.setRegistryName("tensionadd", "disordered_dart");
        this.func_77655_b("disordered_dart");
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.RARE;
    }

    public float func_150931_i() {
        return ATTACK_DAMAGE_MODIFIER_AMOUNT;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot equipmentSlot, ItemStack stack) {
        // A new map is built on each call, and any slot other than MAINHAND gets an empty one, so
        // nothing is added in the offhand or armor slots.
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        if (equipmentSlot == EntityEquipmentSlot.MAINHAND) {
            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", ATTACK_DAMAGE_MODIFIER_AMOUNT, 0));
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h, "Weapon modifier", -(4.0f - ATTACK_SPEED), 0));
        }
        return multimap;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack item = player.func_184586_b(hand);

        // Offhand use returns PASS with the stack untouched and starts no cooldown.
        if (hand != EnumHand.MAIN_HAND) {
            return new ActionResult<>(EnumActionResult.PASS, item);
        }

        /* Prevent the player from throwing as long as they are on cooldown. */
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, item);
        } else {
            // The cooldown is set before anything spawns, so a second use within 5 ticks reaches
            // the FAIL branch above.
            player.func_184811_cZ().func_185145_a(this, THROW_COOLDOWN_TICKS);
        }

        // Pitch is 0.9 plus up to 0.2 from the item's Random, so it falls between 0.9 and just
        // under 1.1.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187797_fA,
                SoundCategory.PLAYERS, 0.7F, 0.9F + (field_77697_d.nextFloat() * 0.2F));
        // Only spawning sits inside this check; the sound, swing and stat lines run either way.
        if (!world.field_72995_K) {
            /* Generate "shotgun" pattern of projectiles */
            for (float yawOffset : YAW_OFFSETS) {
                EntityDisorderedDart throwing = new EntityDisorderedDart(world, player);
                // Each dart takes the player's pitch and yaw plus its offset, so a player at yaw
                // 90 fires darts at 70, 80, 90, 100 and 110, all with PROJECTILE_VELOCITY and 0 as
                // the last two arguments.
                throwing.func_184538_a(player, player.field_70125_A, player.field_70177_z+yawOffset, 0.0F,
                        PROJECTILE_VELOCITY, 0F);
                world.func_72838_d(throwing);
            }
        }

        player.func_184609_a(hand);
        player.func_71029_a(StatList.func_188057_b(this));
        // SUCCESS is returned even on the side where no dart was spawned.
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, item);
    }

    /**
     * allows items to add custom lines of information to the mouseover description
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        // Replace "\n" by real newlines to support multi-line descriptions.
        String text = I18n.func_135052_a("item.disordered_dart.desc").replace("\\n", "\n");
        // Text with no escaped newline gives one tooltip line; each "\n" adds another.
        for (String line : text.split("\n")) {
            tooltip.add(line);
        }
    }
}
