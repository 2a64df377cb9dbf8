/*
 * Defines a high-damage sword that keeps the player holding it in either hand from dropping below
 * MIN_HEALTH. Three static handlers, registered through the class annotation, share that floor.
 * Damage is trimmed or cancelled before it lands, a death is cancelled and health is reset, and
 * each player tick lifts any positive health under the floor back up. All three return early when
 * the world's field_72995_K is set, and all use isHolding to decide whether to act.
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
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class UltimateSkySword extends ItemSword {
    private static final float ATTACK_DAMAGE = 62.0F;
    private static final float ATTACK_SPEED = 2.0F;
    private static final float MIN_HEALTH = 3.0F;

    public UltimateSkySword() {
        super(Item.ToolMaterial.DIAMOND);
        this.setRegistryName("tensionadd", "ultimate_sky_sword");
        this.func_77655_b("ultimate_sky_sword");
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    public float func_150931_i() {
        return ATTACK_DAMAGE;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot equipmentSlot, ItemStack stack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();

        if (equipmentSlot == EntityEquipmentSlot.MAINHAND) {
            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", ATTACK_DAMAGE, 0));
            // 2.0 - 4.0 stores -2.0 as the speed offset.
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h, "Weapon modifier", ATTACK_SPEED - 4.0F, 0));
        }

        return multimap;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add(I18n.func_135052_a("item.ultimate_sky_sword.desc"));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        if (!isHolding(player)) {
            return;
        }

        float health = player.func_110143_aJ();
        // At or below the floor the whole hit is cancelled, which also covers health already
        // pushed under 3 by other means.
        if (health <= MIN_HEALTH) {
            event.setCanceled(true);
            return;
        }

        // Damage is capped so the player ends exactly at the floor: with health 10 and a 20-point
        // hit, allowed is 7 and 3 remains.
        float allowed = health - MIN_HEALTH;

        // Hits no larger than the allowed amount pass through unchanged.
        if (event.getAmount() > allowed) {
            event.setAmount(allowed);
        }
    }

    /**
     * HIGHEST priority makes this cancel and reset run before handlers at lower priorities see the
     * death.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        if (!isHolding(player)) {
            return;
        }

        // Cancels the death and passes MIN_HEALTH to func_70606_j, catching any loss that got past
        // the damage cap.
        event.setCanceled(true);
        player.func_70606_j(MIN_HEALTH);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        EntityPlayer player = event.player;
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        // The health > 0 test skips dead players, while a value such as 1.5 is raised to 3.0.
        if (isHolding(player) && player.func_110143_aJ() > 0.0F && player.func_110143_aJ() < MIN_HEALTH) {
            player.func_70606_j(MIN_HEALTH);
        }
    }

    private static boolean isHolding(EntityPlayer player) {
        // Either held stack qualifies.
        return player.func_184614_ca().func_77973_b() instanceof UltimateSkySword
                || player.func_184592_cb().func_77973_b() instanceof UltimateSkySword;
    }
}
