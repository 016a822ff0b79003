// Stand-in for Sable's pose: a position and an orientation, with no rotation point.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vector3d position, Quaterniond orientation) {
    public Vec3 transformPosition(Vec3 p) {
        Vector3d v = orientation.transform(new Vector3d(p.x(), p.y(), p.z())).add(position);
        return new Vec3(v.x, v.y, v.z);
    }
}
