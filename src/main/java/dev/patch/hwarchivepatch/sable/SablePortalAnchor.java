package dev.patch.hwarchivepatch.sable;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import qouteall.imm_ptl.core.portal.Portal;

// Keeps portals built on a sub-level fixed to it, by their placement in plot space
public final class SablePortalAnchor {
    // Keyed by the portal's entity UUID, which is the same on client and server
    static final Map<UUID, Anchor> ANCHORS = new ConcurrentHashMap<>();

    /**
     * Plot-space placement taken when the portal is first seen in a plot, with the UUID of the
     * sub-level that owned it then.
     */
    record Anchor(UUID subLevel, Vec3 origin, Vec3 axisW, Vec3 axisH) {
    }

    private SablePortalAnchor() {
    }

    /**
     * Levels without a Sable container are skipped, so their portals stay as they are. A portal
     * first found inside a plot is anchored, then every anchored portal is moved to its
     * sub-level's current pose and synced.
     */
    public static void onServerPortalTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container == null) {
                continue;
            }
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Portal portal) {
                    // Anchored once, when first seen in a plot; afterwards it only follows.
                    SubLevel owner = ANCHORS.containsKey(portal.getUUID()) ? null : SableCompanion.INSTANCE.getContaining(level, portal.getOriginPos());
                    // Also null when the origin lies outside every plot, so such a portal is never
                    // anchored.
                    if (owner != null) {
                        ANCHORS.put(portal.getUUID(), new Anchor(owner.getUniqueId(), portal.getOriginPos(), portal.getAxisW(), portal.getAxisH()));
                    }
                    // Anchored portals are re-placed and synced on every tick, whether or not the
                    // pose changed.
                    if (place(portal, container)) {
                        portal.reloadAndSyncToClient();
                    }
                }
            }
        }
    }

    // False when the portal has no anchor or its sub-level is not in this container
    private static boolean place(Portal portal, SubLevelContainer container) {
        Anchor anchor = ANCHORS.get(portal.getUUID());
        // Looked up in this container only, so a portal anchored to another level's sub-level, or
        // to one that is gone, is left where it is.
        SubLevel subLevel = anchor == null ? null : container.getSubLevel(anchor.subLevel());
        if (subLevel == null) {
            return false;
        }
        Pose3d pose = subLevel.logicalPose();
        // For a half turn about Y plus (1, 2, 3), origin (1028, 64, 8) becomes (-1027, 66, -5) and
        // axis (1, 0, 0) becomes (-1, 0, 0).
        Vec3 origin = pose.transformPosition(anchor.origin());
        portal.setOriginPos(origin);
        // Axes are directions, so the pose's position cancels out of each difference.
        portal.setOrientation(pose.transformPosition(anchor.origin().add(anchor.axisW())).subtract(origin),
                pose.transformPosition(anchor.origin().add(anchor.axisH())).subtract(origin));
        return true;
    }

    /**
     * False for a portal that was never anchored.
     */
    public static boolean isPortalOnSubLevel(Portal portal, UUID subLevel) {
        Anchor anchor = ANCHORS.get(portal.getUUID());
        return anchor != null && anchor.subLevel().equals(subLevel);
    }
}
