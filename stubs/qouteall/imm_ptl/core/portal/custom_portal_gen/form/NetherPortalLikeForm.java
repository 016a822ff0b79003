// Stand-in for Immersive Portals' NetherPortalLikeForm, a mixin target.
package qouteall.imm_ptl.core.portal.custom_portal_gen.form;

public class NetherPortalLikeForm {
}
