// Stand-in for Immersive Portals' breakable portal.
package qouteall.imm_ptl.core.portal.nether_portal;

import qouteall.imm_ptl.core.portal.Portal;

public abstract class BreakablePortalEntity extends Portal {
}
