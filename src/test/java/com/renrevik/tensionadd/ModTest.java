package com.renrevik.tensionadd;

import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.api.cap.IBaublesItemHandler;

import com.renrevik.tensionadd.config.KModConfig;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once per JVM as the host does, on the client (single player) with every outside mod
 * present, and gives each test a new server whose overworld holds one logged-in player, with the
 * config back at its saved values.
 */
public abstract class ModTest {
    protected MinecraftServer server;
    protected WorldServer world;
    protected EntityPlayerMP player;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        // This run's config file turns Healing Bed on; init reads it once.
        KModConfig.HEALING_BED = true;
        Loader.load(Side.CLIENT, TensionAdd.class, "baubles", "mixinbooter", "potioncore", "ebwizardry", "ftblib", "defiledlands", "iceandfire");
    }

    @BeforeEach
    void newServer() {
        ConfigManager.sync(TensionAdd.MODID, Config.Type.INSTANCE);
        server = new MinecraftServer();
        Minecraft.func_71410_x().setIntegratedServer(server);
        world = server.getWorld(0);
        player = logIn("Player");
    }

    protected EntityPlayerMP logIn(String name) {
        return logIn(name, UUID.randomUUID());
    }

    protected EntityPlayerMP logIn(String name, UUID id) {
        EntityPlayerMP joined = new EntityPlayerMP(server, world, id, name);
        server.func_184103_al().playerLoggedIn(joined);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
        return joined;
    }

    protected <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.func_70107_b(x, y, z);
        entity.field_70170_p.func_72838_d(entity);
        return entity;
    }

    /** Puts the bauble into the first empty slot its type allows. */
    protected static ItemStack wear(EntityPlayer wearer, Item bauble) {
        IBaublesItemHandler handler = BaublesApi.getBaublesHandler(wearer);
        ItemStack stack = new ItemStack(bauble);
        for (int slot : ((IBauble) bauble).getBaubleType(stack).getValidSlots()) {
            if (handler.getStackInSlot(slot).isEmpty()) {
                handler.setStackInSlot(slot, stack);
                return stack;
            }
        }
        throw new IllegalStateException("No free slot for " + bauble.getRegistryName());
    }

    /** Right-clicks with whatever the player holds in the main hand. */
    protected static ActionResult<ItemStack> use(EntityPlayer user) {
        return user.func_184614_ca().func_77973_b().func_77659_a(user.field_70170_p, user, EnumHand.MAIN_HAND);
    }

    protected static String lastChat(EntityPlayer receiver) {
        return receiver.receivedMessages.isEmpty() ? null
                : receiver.receivedMessages.get(receiver.receivedMessages.size() - 1).getUnformattedText();
    }
}
