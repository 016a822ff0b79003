/*
 * Wraps migrateSubLevel at its call sites in both afterPhysicsSubstep and
 * beforePlayerPortalTeleport, so that breakable portal entities on the sub-level follow it through
 * migration. The portals are listed from the original sub-level, the migration then runs, and the
 * list is handed over together with the resulting sub-level. Listing must come before the call,
 * because the list is built from the original sub-level in its state before migration.
 */
package dev.patch.hwarchivepatch.mixin.immptl;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.patch.hwarchivepatch.sable.SablePortalMigration;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import qouteall.imm_ptl.core.compat.sable.SableDimensionStackCompat;
import qouteall.imm_ptl.core.portal.Portal;
import qouteall.imm_ptl.core.portal.nether_portal.BreakablePortalEntity;

@Mixin(value = SableDimensionStackCompat.class, remap = false)
public abstract class SableSubLevelMigrationMixin {
    // Carry plot portals across the sub-level migration by listing the entities before it and handing them over after
    @WrapOperation(method = {"afterPhysicsSubstep", "beforePlayerPortalTeleport"}, at = @At(value = "INVOKE", target = "Lqouteall/imm_ptl/core/compat/sable/SableDimensionStackCompat;migrateSubLevel(Ldev/ryanhcode/sable/api/sublevel/ServerSubLevelContainer;Ldev/ryanhcode/sable/sublevel/ServerSubLevel;Lqouteall/imm_ptl/core/portal/Portal;Ldev/ryanhcode/sable/companion/math/Pose3d;)Ldev/ryanhcode/sable/sublevel/ServerSubLevel;"))
    private static ServerSubLevel hwarchivepatch$carryPortals(ServerSubLevelContainer container, ServerSubLevel original, Portal stackPortal, Pose3d previousPose, Operation<ServerSubLevel> call) {
        List<BreakablePortalEntity> carried = SablePortalMigration.collectPortals(container.getLevel(), original);
        // The migration receives its arguments unchanged, and its result goes back to the caller
        // unchanged.
        ServerSubLevel migrated = call.call(container, original, stackPortal, previousPose);
        SablePortalMigration.afterMigrate(carried, migrated);
        return migrated;
    }
}
