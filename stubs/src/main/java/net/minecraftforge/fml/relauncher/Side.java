// Stand-in for FML's Side: the client (single player holds both halves) or a dedicated server.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
