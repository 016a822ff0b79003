// Stand-in for Minecraft's entity: its id and the level that holds it.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Level level;

    public UUID getUUID() { return uuid; }
    /**
     * Also moves the entity between level lists; Minecraft's only sets the field.
     */
    public void setLevel(Level level) {
        if (this.level != null) this.level.entities.remove(this);
        (this.level = level).entities.add(this);
    }
}
