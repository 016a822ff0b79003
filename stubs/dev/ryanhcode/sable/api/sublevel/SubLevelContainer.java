// Stand-in for Sable's container of a level's sub-levels; the plot grid is every chunk from x = GRID.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class SubLevelContainer {
    public static final int GRID = 64;
    private static final Map<Level, SubLevelContainer> CONTAINERS = new HashMap<>();
    public final List<SubLevel> subLevels = new ArrayList<>();

    public SubLevelContainer(Level level) { CONTAINERS.put(level, this); }

    public static SubLevelContainer getContainer(Level level) { return CONTAINERS.get(level); }
    public static ServerSubLevelContainer getContainer(ServerLevel level) { return (ServerSubLevelContainer) CONTAINERS.get(level); }
    public boolean inBounds(ChunkPos pos) { return pos.x() >= GRID; }
    public SubLevel getSubLevel(UUID id) { return subLevels.stream().filter(s -> s.getUniqueId().equals(id)).findFirst().orElse(null); }
    public SubLevel inPlot(ChunkPos pos) { return subLevels.stream().filter(s -> s.plot.equals(pos)).findFirst().orElse(null); }
}
