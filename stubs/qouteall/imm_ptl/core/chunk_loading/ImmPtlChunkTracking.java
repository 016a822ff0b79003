// Stand-in for Immersive Portals' ImmPtlChunkTracking, a mixin target.
package qouteall.imm_ptl.core.chunk_loading;

public class ImmPtlChunkTracking {
}
