/*
 * Creates each item of the mod once as a static constant and hands them to Forge through two event
 * subscribers. Simple baubles are configured inline with BaubleItemBase's chained setters, while
 * the rest have their own classes. ALL_ITEMS is the one list both handlers walk, so a constant
 * left out of it is neither registered nor given an inventory model.
 */
package com.renrevik.tensionadd.item;

import baubles.api.BaubleType;

import com.renrevik.tensionadd.util.ModPotions;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "tensionadd")
public class ItemRegister {

    public static final TensionStone TENSION_STONE = new TensionStone();
    public static final SimungTalk SIMUNG_TALK = new SimungTalk();
    public static final NeoPowerSword NEO_POWER_SWORD = new NeoPowerSword();
    public static final TrueNeoPowerSword TRUE_NEO_POWER_SWORD = new TrueNeoPowerSword();
    public static final UltimateSkySword ULTIMATE_SKY_SWORD = new UltimateSkySword();
    public static final DisorderedDartItem DISORDERED_DART = new DisorderedDartItem();
    /**
     * Arguments are name, melee multiplier, projectile multiplier, armor bonus and the empowerment
     * flag, so this ring passes 1.15 to meleeMultiplier and 0.7 to projectileMultiplier.
     */
    public static final RingItem WARRIOR_RING = new RingItem("warrior_ring", 1.15f, 0.7f, 0.0, false);
    public static final RingItem ARCHER_RING = new RingItem("archer_ring", 0.6f, 1.2f, 0.0, false);
    /**
     * The only ring of the three with an armor bonus (2.0) and the empowerment buff.
     */
    public static final RingItem WIZARD_RING = new RingItem("wizard_ring", 0.6f, 1.0f, 2.0, true);
    /**
     * The constant name and registry name follow TensionGripItem's own "tension_grid" string, not
     * its class name.
     */
    public static final TensionGripItem TENSION_GRID = new TensionGripItem();
    public static final HydraPendantItem HYDRA_PENDANT = new HydraPendantItem();
    public static final ChildrenOfExtinctionItem CHILDREN_OF_EXTINCTION = new ChildrenOfExtinctionItem();
    public static final CelestialAbyssCurseItem CELESTIAL_ABYSS_CURSE = new CelestialAbyssCurseItem();
    public static final HeartOfWrathfulThunderItem HEART_OF_WRATHFUL_THUNDER = new HeartOfWrathfulThunderItem();
    public static final WarEnduredTogetherItem WAR_ENDURED_TOGETHER = new WarEnduredTogetherItem();
    public static final TensionSignsItem TENSION_SIGNS = new TensionSignsItem();
    public static final ThreeInOneBalloonItem THREE_IN_ONE_BALLOON = new ThreeInOneBalloonItem();
    public static final DimensionalIsomorphismItem DIMENSIONAL_ISOMORPHISM = new DimensionalIsomorphismItem();

    /**
     * Each setter returns the BaubleItemBase, so a whole item fits in one initializer;
     * permanentBuff can be chained more than once to add several effects.
     */
    public static final BaubleItemBase ARCANE_CRANIUM = new BaubleItemBase("arcane_cranium", BaubleType.TRINKET)
            .rarity(EnumRarity.RARE)
            .meleeMultiplier(0.7f)
            .knockbackBonus(0.5)
            .permanentBuff(ModPotions::ward, 0)
            .permanentBuff(MobEffects.field_76428_l, 0);

    public static final BaubleItemBase RING_OF_THE_DRAGON_QUEEN = new BaubleItemBase("ring_of_the_dragon_queen", BaubleType.RING)
            .rarity(EnumRarity.RARE)
            .meleeMultiplier(0.6f)
            .projectileMultiplier(1.15f)
            .bowDrawSpeedBonus(0.4f)
            .extraArrows(1)
            .permanentBuff(ModPotions::stability, 0);

    public static final BaubleItemBase THE_END_OF_ORDER = new BaubleItemBase("the_end_of_order", BaubleType.TRINKET)
            .rarity(EnumRarity.RARE)
            .projectileMultiplier(1.2f)
            .maxHealthBonus(-10.0)
            .killHealAmount(1.0f)
            .extraArrows(2)
            .permanentBuff(ModPotions::cure, 0)
            .enchantedGlow();

    /**
     * Declared after every constant, so static initialization has already built each item when
     * this array is filled; placed above them it would hold nulls. All 21 constants appear once,
     * and this order is the order of registration and model binding.
     */
    private static final Item[] ALL_ITEMS = {
            TENSION_STONE,
            SIMUNG_TALK,
            NEO_POWER_SWORD,
            TRUE_NEO_POWER_SWORD,
            ULTIMATE_SKY_SWORD,
            DISORDERED_DART,
            WARRIOR_RING,
            ARCHER_RING,
            WIZARD_RING,
            TENSION_GRID,
            HYDRA_PENDANT,
            ARCANE_CRANIUM,
            RING_OF_THE_DRAGON_QUEEN,
            CHILDREN_OF_EXTINCTION,
            THE_END_OF_ORDER,
            CELESTIAL_ABYSS_CURSE,
            HEART_OF_WRATHFUL_THUNDER,
            WAR_ENDURED_TOGETHER,
            TENSION_SIGNS,
            THREE_IN_ONE_BALLOON,
            DIMENSIONAL_ISOMORPHISM
    };

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        for(Item item : ALL_ITEMS){
            event.getRegistry().register(item);
        }
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        for (Item item : ALL_ITEMS) {
            // Binds metadata 0 only, to the item's registry name with the "inventory" variant.
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }
    }

}
