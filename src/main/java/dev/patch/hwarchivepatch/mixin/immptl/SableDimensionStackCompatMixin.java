/*
 * Wraps the portal-crossing lookup in afterPhysicsSubstep so that a sub-level never counts as
 * crossing a portal mounted on that same sub-level. The original lookup still runs every time;
 * only its result is filtered.
 */
package dev.patch.hwarchivepatch.mixin.immptl;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.patch.hwarchivepatch.sable.SablePortalAnchor;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import qouteall.imm_ptl.core.compat.sable.SableDimensionStackCompat;
import qouteall.imm_ptl.core.portal.Portal;

@Mixin(value = SableDimensionStackCompat.class, remap = false)
public abstract class SableDimensionStackCompatMixin {
    @WrapOperation(method = "afterPhysicsSubstep", at = @At(value = "INVOKE", target = "Lqouteall/imm_ptl/core/compat/sable/SableDimensionStackCompat;findCrossedPortal(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;)Lqouteall/imm_ptl/core/portal/Portal;"))
    private static Portal hwarchivepatch$ignoreOwnPortal(ServerLevel level, Vec3 from, Vec3 targetWorldPos, Operation<Portal> original, @Local(ordinal = 0) ServerSubLevel subLevel) {
        Portal portal = original.call(level, from, targetWorldPos);
        if (portal == null) {
            return null;
        }
        // A portal carried by this sub-level is reported as no crossing; any other portal is
        // returned as found.
        return SablePortalAnchor.isPortalOnSubLevel(portal, subLevel.getUniqueId()) ? null : portal;
    }
}
