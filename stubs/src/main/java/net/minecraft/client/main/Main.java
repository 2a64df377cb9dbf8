// Stand-in for Minecraft's client launcher: loads the named mod in single player, puts one player into a server world and prints what loaded.
package net.minecraft.client.main;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    /** Arguments: the @Mod class, then the outside mods that are present. */
    public static void main(String[] args) throws ReflectiveOperationException {
        // Takes the mod class and the present mod ids as arguments, unlike Minecraft's launcher,
        // which parses game options such as the username and game directory and then starts the
        // game.
        Class<?> modClass = Class.forName(args[0]);
        Loader.load(Side.CLIENT, modClass, Arrays.copyOfRange(args, 1, args.length));
        String modid = modClass.getAnnotation(Mod.class).modid();

        MinecraftServer server = new MinecraftServer();
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.setIntegratedServer(server);
        // The player's id is random on each run, unlike the game, which takes it from the
        // logged-in session.
        UUID id = UUID.randomUUID();
        EntityPlayerMP player = new EntityPlayerMP(server, server.getWorld(0), id, "Player");
        server.func_184103_al().playerLoggedIn(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        minecraft.field_71439_g = new EntityPlayerSP(new World(server, DimensionType.OVERWORLD, true), id, "Player");

        System.out.println("Loaded " + modid + " on the client with " + Loader.getLoadedMods());
        System.out.println("Items (" + ForgeRegistries.ITEMS.getValuesCollection().size() + "):");
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection()) {
            System.out.println("  " + item.getRegistryName() + " \"" + I18n.translateToLocal(item.getUnlocalizedName() + ".name")
                    + "\" model " + ModelLoader.getLocations().get(item));
        }
        for (Map.Entry<ResourceLocation, Class<? extends Entity>> entry : EntityList.getEntries().entrySet()) {
            if (entry.getKey().getResourceDomain().equals(modid)) {
                System.out.println("Entity " + entry.getKey() + " -> " + entry.getValue().getName());
            }
        }
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.getChannels().values()) {
            System.out.println("Channel " + channel.getChannelName() + " messages " + channel.getMessages());
        }
        System.out.println("Event handlers:");
        for (Class<?> owner : MinecraftForge.EVENT_BUS.getListenerOwners()) {
            System.out.println("  " + owner.getName());
        }
        for (Capability<?> capability : CapabilityManager.INSTANCE.getCapabilities()) {
            System.out.println("Capability " + capability.getName() + " on " + player.func_70005_c_() + ": " + player.hasCapability(capability, null));
        }
    }
}
