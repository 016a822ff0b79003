// Stand-in for Sable's server sub-level: the host sets the players tracking it.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public class ServerSubLevel extends SubLevel {
    public final List<ServerPlayer> players = new ArrayList<>();

    public ServerSubLevel(ServerLevel level, ChunkPos plot, Pose3d pose) { super(level, plot, pose); }
}
