// Stand-in for Immersive Portals' helper: the host sets the running server.
package qouteall.q_misc_util;

import net.minecraft.server.MinecraftServer;

public final class MiscHelper {
    public static MinecraftServer server;

    public static MinecraftServer getServer() { return server; }
}
