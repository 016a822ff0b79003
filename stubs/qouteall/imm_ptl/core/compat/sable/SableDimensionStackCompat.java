// Stand-in for Immersive Portals' SableDimensionStackCompat, a mixin target.
package qouteall.imm_ptl.core.compat.sable;

public class SableDimensionStackCompat {
}
