// Stand-in for Immersive Portals' portal entity: its placement; syncing to clients needs a network
// and does nothing here.
package qouteall.imm_ptl.core.portal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Portal extends Entity {
    private Vec3 originPos;
    private Vec3 axisW;
    private Vec3 axisH;

    public Vec3 getOriginPos() { return originPos; }
    public void setOriginPos(Vec3 originPos) { this.originPos = originPos; }
    public Vec3 getAxisW() { return axisW; }
    public Vec3 getAxisH() { return axisH; }
    public void setOrientation(Vec3 axisW, Vec3 axisH) { this.axisW = axisW; this.axisH = axisH; }
    public void reloadAndSyncToClient() { }
}
