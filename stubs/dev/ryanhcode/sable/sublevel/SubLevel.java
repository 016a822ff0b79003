// Stand-in for Sable's sub-level: its id, its level, the plot chunk holding its blocks and its
// pose; it joins its level's container.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import java.util.UUID;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class SubLevel {
    private final UUID id = UUID.randomUUID();
    private final Level level;
    public final ChunkPos plot;
    public Pose3d pose;

    SubLevel(Level level, ChunkPos plot, Pose3d pose) {
        this.level = level;
        this.plot = plot;
        this.pose = pose;
        SubLevelContainer.getContainer(level).subLevels.add(this);
    }

    public UUID getUniqueId() { return id; }
    public Level getLevel() { return level; }
    public Pose3d logicalPose() { return pose; }
}
