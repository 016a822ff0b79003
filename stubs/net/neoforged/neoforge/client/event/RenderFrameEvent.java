// Stand-in for NeoForge's frame event.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {
    public static final class Pre extends RenderFrameEvent {
    }
}
