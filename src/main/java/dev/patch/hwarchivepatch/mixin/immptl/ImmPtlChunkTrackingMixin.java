/*
 * Replaces Immersive Portals' answer to which players are viewing a chunk whenever that chunk
 * falls within the bounds of Sable's sub-level container, asking the container instead. Any other
 * chunk, or any lookup that fails along the way, lets the original method run unchanged.
 */
package dev.patch.hwarchivepatch.mixin.immptl;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import qouteall.imm_ptl.core.chunk_loading.ImmPtlChunkTracking;
import qouteall.q_misc_util.MiscHelper;

/**
 * Remapping is off because the target is a mod class whose member names need no mapping.
 */
@Mixin(value = ImmPtlChunkTracking.class, remap = false)
public abstract class ImmPtlChunkTrackingMixin {
    // Chunks inside Sable's plot area report the players tracking them through Sable's container
    @Inject(method = "getPlayersViewingChunk(Lnet/minecraft/resources/ResourceKey;IIZ)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    private static void hwarchivepatch$sablePlotWatchers(ResourceKey<Level> dimension, int chunkX, int chunkZ, boolean manualTracking, CallbackInfoReturnable<List<ServerPlayer>> cir) {
        // Every early return leaves the callback untouched, so the original method computes the
        // result.
        MinecraftServer server = MiscHelper.getServer();
        if (server == null) {
            return;
        }
        ServerLevel level = server.getLevel(dimension);
        if (level == null) {
            return;
        }
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        // The manualTracking argument plays no part in the answer for chunks in the plot area.
        if (container == null || !container.inBounds(pos)) {
            return;
        }
        // Setting a return value on this cancellable injection skips the original body, so plot
        // chunks never reach Immersive Portals' own tracking.
        cir.setReturnValue(container.getPlayersTracking(pos));
    }
}
