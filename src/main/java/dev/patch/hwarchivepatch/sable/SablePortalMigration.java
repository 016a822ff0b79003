package dev.patch.hwarchivepatch.sable;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import qouteall.imm_ptl.core.portal.nether_portal.BreakablePortalEntity;

// Hands the portals fixed to a sub-level over to the sub-level that migration makes of it
public final class SablePortalMigration {
    private SablePortalMigration() {
    }

    /**
     * Only breakable portals anchored to original are collected, and all other portals stay out.
     * The list is empty when none match.
     */
    public static List<BreakablePortalEntity> collectPortals(ServerLevel level, ServerSubLevel original) {
        List<BreakablePortalEntity> portals = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof BreakablePortalEntity portal && SablePortalAnchor.isPortalOnSubLevel(portal, original.getUniqueId())) {
                portals.add(portal);
            }
        }
        return portals;
    }

    /**
     * carried is the list from collectPortals. A portal whose anchor has gone still changes level
     * but stays unanchored.
     */
    public static void afterMigrate(List<BreakablePortalEntity> carried, ServerSubLevel migrated) {
        // A failed migration leaves the sub-level, and so its portals, where they were.
        if (migrated == null) {
            return;
        }
        for (BreakablePortalEntity portal : carried) {
            // Migration keeps the sub-level's plot slot, so the plot-space placement stays and only
            // the owner changes; the next server tick places the portal at the new pose.
            SablePortalAnchor.ANCHORS.computeIfPresent(portal.getUUID(), (id, anchor) -> new SablePortalAnchor.Anchor(migrated.getUniqueId(), anchor.origin(), anchor.axisW(), anchor.axisH()));
            // Moves the portal into the level that holds the migrated sub-level.
            portal.setLevel(migrated.getLevel());
        }
    }
}
