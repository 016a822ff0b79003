package dev.patch.hwarchivepatch.sable.client;

import net.neoforged.neoforge.client.event.RenderFrameEvent;

// Placeholder: the client portal sync is not written yet
public final class SablePortalClientSync {
    /**
     * Only static members; never instantiated.
     */
    private SablePortalClientSync() {
    }

    public static void onPreGameRender(RenderFrameEvent.Pre event) {
    }
}
