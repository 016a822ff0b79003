/*
 * Rewrites the source position handed to the position mapping call inside perform. A block inside
 * Sable's plot grid is first projected out to where it sits in world space, so the destination is
 * worked out from that world location. Positions outside the plot grid pass through unchanged.
 */
package dev.patch.hwarchivepatch.mixin.immptl;

import dev.ryanhcode.sable.companion.SableCompanion;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import qouteall.imm_ptl.core.portal.custom_portal_gen.form.NetherPortalLikeForm;

// Positions inside a Sable plot are projected to world space before portal position mapping
@Mixin(value = NetherPortalLikeForm.class, remap = false)
public abstract class NetherPortalLikeFormMixin {
    /**
     * Index 0 picks out fromPos; the handler also receives the other call arguments so it can use
     * fromWorld.
     */
    @ModifyArg(method = "perform", at = @At(value = "INVOKE", target = "Lqouteall/imm_ptl/core/portal/custom_portal_gen/CustomPortalGeneration;mapPosition(Lnet/minecraft/core/BlockPos;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/server/level/ServerLevel;)Lnet/minecraft/core/BlockPos;"), index = 0)
    private BlockPos hwarchivepatch$mapFromWorldPosition(BlockPos fromPos, ServerLevel fromWorld, ServerLevel toWorld) {
        if (!SableCompanion.INSTANCE.isInPlotGrid(fromWorld, fromPos)) {
            return fromPos;
        }

        // The block's center is projected, and BlockPos.containing floors the result back to a
        // block; for example, fromPos (10, 64, 10) is projected from (10.5, 64.5, 10.5).
        return BlockPos.containing(SableCompanion.INSTANCE.projectOutOfSubLevel(fromWorld, fromPos.getCenter()));
    }
}
