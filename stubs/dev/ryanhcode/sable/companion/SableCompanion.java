// Stand-in for Sable's companion API: plot look-ups, and projection through a sub-level's pose.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();

    public boolean isInPlotGrid(Level level, BlockPos pos) {
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        return container != null && container.inBounds(new ChunkPos(pos));
    }
    public Vec3 projectOutOfSubLevel(Level level, Vec3 p) {
        SubLevel subLevel = getContaining(level, p);
        return subLevel == null ? p : subLevel.logicalPose().transformPosition(p);
    }
    public SubLevel getContaining(Level level, Vec3 p) {
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        return container == null ? null : container.inPlot(new ChunkPos(BlockPos.containing(p)));
    }
}
