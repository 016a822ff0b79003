// Stand-in for Minecraft's level: the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    public final List<Entity> entities = new ArrayList<>();
}
