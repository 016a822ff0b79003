// Stand-in for Sable's server container.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final ServerLevel level;

    public ServerSubLevelContainer(ServerLevel level) { super(level); this.level = level; }

    public ServerLevel getLevel() { return level; }
    public List<ServerPlayer> getPlayersTracking(ChunkPos pos) {
        ServerSubLevel subLevel = (ServerSubLevel) inPlot(pos);
        return subLevel == null ? List.of() : subLevel.players;
    }
}
