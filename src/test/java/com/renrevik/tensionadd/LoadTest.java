/*
 * Checks that loading the mod wires everything up: proxy, capability, entity, network message,
 * event listeners, items with their models and textures, the config screen, the mixin config,
 * translations and the owned-mob team rule. Resources are read from the test classpath and parsed
 * as JSON with Gson. Mixin classes are inspected with ASM without being loaded. The config test
 * changes shared values and puts them back before returning.
 */
package com.renrevik.tensionadd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexthe666.iceandfire.item.IafItemRegistry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevik.tensionadd.cap.IPlayerData;
import com.renrevik.tensionadd.cap.PlayerData;
import com.renrevik.tensionadd.config.KModConfig;
import com.renrevik.tensionadd.core.MixinPlugin;
import com.renrevik.tensionadd.entity.projectile.EntityDisorderedDart;
import com.renrevik.tensionadd.event.AutoMateEvent;
import com.renrevik.tensionadd.event.HealingBedEvent;
import com.renrevik.tensionadd.handler.ExtraJumpMessage;
import com.renrevik.tensionadd.item.ItemRegister;
import com.renrevik.tensionadd.item.TrueNeoPowerSword;
import com.renrevik.tensionadd.mixin.vanilla.MixinContainerBrewingStand;
import com.renrevik.tensionadd.mixin.vanilla.mixinMob;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class LoadTest extends ModTest {
    @Test
    void loadRegistersProxyCapabilityEntityMessageHandlersAndItemModels() throws Exception {
        assertNotNull(TensionAdd.instance);
        // The test runs with the client proxy, which adds nothing over the common one.
        assertInstanceOf(ClientProxy.class, TensionAdd.proxy);
        // The injected capability is named after the interface, which shows that register() ran
        // and Forge filled the field.
        assertEquals(IPlayerData.class.getName(), PlayerData.PLAYER_DATA.getName());
        assertEquals(EntityDisorderedDart.class,
                EntityList.getEntries().get(new ResourceLocation(TensionAdd.MODID, "disordered_dart_projectile")));
        assertTrue(NetworkRegistry.INSTANCE.getChannels().get(TensionAdd.MODID).getMessages().containsValue(ExtraJumpMessage.class));
        assertTrue(MinecraftForge.EVENT_BUS.getListenerOwners().containsAll(
                Arrays.asList(HealingBedEvent.class, AutoMateEvent.class, TrueNeoPowerSword.class)));

        List<Item> items = new ArrayList<>();
        // Every public field of ItemRegister must hold an Item, or the cast fails. There must be
        // 21 of them, and they must be exactly the set in the item registry.
        for (Field field : ItemRegister.class.getFields()) {
            items.add((Item) field.get(null));
        }
        assertEquals(21, items.size());
        assertEquals(new HashSet<>(items), new HashSet<>(ForgeRegistries.ITEMS.getValuesCollection()));
        for (Item item : items) {
            // Each item's inventory model is named after its registry name, and the layer0 texture
            // that the model names must exist as a png on the classpath.
            ModelResourceLocation model = ModelLoader.getLocations().get(item);
            assertEquals(item.getRegistryName() + "#inventory", String.valueOf(model));
            ResourceLocation texture = new ResourceLocation(json("assets/" + model.getResourceDomain() + "/models/item/"
                    + model.func_110623_a() + ".json").getAsJsonObject("textures").get("layer0").getAsString());
            assertNotNull(resource("assets/" + texture.getResourceDomain() + "/textures/" + texture.func_110623_a() + ".png"), texture.toString());
        }
    }

    @Test
    void configScreenSavesAndResyncsBothConfigClasses() {
        GuiConfig screen = (GuiConfig) new ConfigGuiFactory().createConfigGui(null);
        assertEquals(TensionAdd.MODID, screen.modID);
        // Entries are found by their display name, and setting one changes only the screen until
        // it closes.
        IConfigElement duration = entry(screen, "Debuff Duration");
        IConfigElement autoTeam = entry(screen, "EBwizardry Auto Team");
        try {
            duration.set(321);
            autoTeam.set(false);
            assertEquals(200, Configs.debuffDuration);
            // Closing the screen saves and resyncs, so Configs and KModConfig both take the new
            // values.
            screen.onGuiClosed();
            assertEquals(321, Configs.debuffDuration);
            assertFalse(KModConfig.EBWIZ_AUTO_TEAM);
        } finally {
            duration.set(200);
            autoTeam.set(true);
            screen.onGuiClosed();
        }
        assertEquals(200, Configs.debuffDuration);
    }

    @Test
    void playerDataIsSavedAndLoadedWithThePlayer() {
        assertTrue(player.hasCapability(PlayerData.PLAYER_DATA, null));
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("kills", 7);
        // The kills value written into the capability must survive the player's own NBT round trip
        // into a second player.
        player.getCapability(PlayerData.PLAYER_DATA, null).deserializeNBT(data);

        EntityPlayerMP loaded = new EntityPlayerMP(server, world, UUID.randomUUID(), "Loaded");
        loaded.readFromNBT(player.writeToNBT(new NBTTagCompound()));
        assertEquals(7, loaded.getCapability(PlayerData.PLAYER_DATA, null).serializeNBT().func_74762_e("kills"));
    }

    @Test
    void mixinConfigListsBothMixinsAndRefmap() throws Exception {
        List<String> configs = new MixinPlugin().getMixinConfigs();
        // Exactly one mixin config is listed, and its package plus each entry names a class file.
        assertEquals(Collections.singletonList("mixins.tensionadd.json"), configs);
        JsonObject config = json(configs.get(0));
        List<String> mixins = new ArrayList<>();
        for (JsonElement mixin : config.getAsJsonArray("mixins")) {
            String name = config.get("package").getAsString() + "." + mixin.getAsString();
            ClassNode node = new ClassNode();
            // Only the class structure is read, and method bodies are skipped. The test expects
            // @Mixin among the invisible annotations, the ones not kept for run-time reflection.
            new ClassReader(resource(name.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
            assertTrue(node.invisibleAnnotations.stream().anyMatch(a -> a.desc.equals(Type.getDescriptor(Mixin.class))), name);
            mixins.add(name);
        }
        assertEquals(Arrays.asList(MixinContainerBrewingStand.class.getName(), mixinMob.class.getName()), mixins);
        // The refmap must map the brewing stand mixin's isValidBrewingFuel target to a name that
        // contains func_185004_b_.
        String target = json(config.get("refmap").getAsString()).getAsJsonObject("mappings")
                .getAsJsonObject(Type.getInternalName(MixinContainerBrewingStand.class)).get("isValidBrewingFuel").getAsString();
        assertTrue(target.contains("func_185004_b_"), target);
    }

    @Test
    void brewingStandTakesOnlySirenTear() throws Exception {
        // The injector returns true for siren tear and false for the stone, although the result
        // starts out as true.
        assertTrue(brewingFuel(IafItemRegistry.siren_tear));
        assertFalse(brewingFuel(ItemRegister.TENSION_STONE));
    }

    @Test
    void ownedMobIsOnlyOnItsOwnersTeam() {
        mixinMob mob = new mixinMob(world);
        EntityPlayerMP other = logIn("Other");
        // An unowned mob is on no player's team. Once owned, it is on its owner's team only.
        assertFalse(mob.func_184191_r(player));
        mob.setOwner(player.func_110124_au());
        assertTrue(mob.func_184191_r(player));
        assertFalse(mob.func_184191_r(other));
    }

    @Test
    void ownedMobKeepsItsOwnerThroughASave() {
        mixinMob mob = new mixinMob(world);
        mob.setOwner(player.func_110124_au());
        mixinMob loaded = new mixinMob(world);
        loaded.readFromNBT(mob.writeToNBT(new NBTTagCompound()));
        assertTrue(loaded.func_184191_r(player));
        assertFalse(loaded.func_184191_r(logIn("Other")));

        // Round-tripping an unowned mob through NBT must not give it an owner.
        mixinMob unowned = new mixinMob(world);
        unowned.readFromNBT(unowned.writeToNBT(new NBTTagCompound()));
        assertFalse(unowned.func_184191_r(player));
    }

    @Test
    void everyKeyTheModUsesTranslates() throws Exception {
        List<String> keys = new ArrayList<>(Arrays.asList("msg.tensionadd.stats", "msg.tensionadd.simungtalk.example",
                "msg.tensionadd.bossrush.start", "msg.tensionadd.bossrush.spawn", "msg.tensionadd.bossrush.complete",
                "msg.tensionadd.bossrush.fail", "msg.tensionadd.bossrush.cooldown", "bossbar.tensionadd.bossrush.title",
                "entity." + EntityList.getEntityString(new EntityDisorderedDart(world)) + ".name"));
        // Every item needs a name key. An item whose class overrides func_77624_a also needs a
        // desc key under its registry path.
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection()) {
            keys.add(item.getUnlocalizedName() + ".name");
            if (item.getClass().getMethod("func_77624_a", ItemStack.class, World.class, List.class, ITooltipFlag.class)
                    .getDeclaringClass() != Item.class) {
                keys.add("item." + item.getRegistryName().func_110623_a() + ".desc");
            }
        }
        // Config fields with a LangKey add that key as well.
        for (Field field : Configs.class.getFields()) {
            Config.LangKey key = field.getAnnotation(Config.LangKey.class);
            if (key != null) {
                keys.add(key.value());
            }
        }
        // Comparing the untranslatable keys with an empty list makes a failure print exactly the
        // keys that are missing.
        assertEquals(Collections.emptyList(), keys.stream().filter(key -> !I18n.canTranslate(key)).collect(Collectors.toList()));

        List<String> tooltip = new ArrayList<>();
        // A null tooltip flag is passed, and the ring's two lines must come out in this order.
        ItemRegister.WARRIOR_RING.func_77624_a(new ItemStack(ItemRegister.WARRIOR_RING), world, tooltip, null);
        assertEquals(Arrays.asList("+15% melee damage", "-30% projectile damage"), tooltip);
    }

    private static IConfigElement entry(GuiConfig screen, String name) {
        return screen.configElements.stream().filter(e -> e.getName().equals(name)).findFirst()
                .orElseThrow(() -> new AssertionError("No config entry " + name));
    }

    /**
     * Calls the injector through reflection, made accessible, with a callback preset to true, and
     * returns the value the injector leaves.
     */
    private static boolean brewingFuel(Item item) throws Exception {
        Method inject = MixinContainerBrewingStand.class.getDeclaredMethod("mixinIsValidBrewingFuel", ItemStack.class, CallbackInfoReturnable.class);
        inject.setAccessible(true);
        CallbackInfoReturnable<Boolean> result = new CallbackInfoReturnable<>("isValidBrewingFuel", true);
        result.setReturnValue(true);
        inject.invoke(null, new ItemStack(item), result);
        return result.getReturnValue();
    }

    /**
     * Returns null when the path is missing, which json turns into a failed assertion naming the
     * path.
     */
    private static InputStream resource(String path) {
        return LoadTest.class.getClassLoader().getResourceAsStream(path);
    }

    private static JsonObject json(String path) throws IOException {
        InputStream in = resource(path);
        assertNotNull(in, path);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
