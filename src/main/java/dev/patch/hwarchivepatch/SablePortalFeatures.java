/*
 * Wires up the Sable portal listeners on the NeoForge event bus; HwArchivePatch calls register
 * only when both Immersive Portals and Sable are loaded.
 */
package dev.patch.hwarchivepatch;

import dev.patch.hwarchivepatch.sable.SablePortalAnchor;
import dev.patch.hwarchivepatch.sable.client.SablePortalClientSync;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

// Sable x Immersive Portals glue, only wired when both mods are present
final class SablePortalFeatures {
    private SablePortalFeatures() {
    }

    static void register() {
        NeoForge.EVENT_BUS.addListener(SablePortalAnchor::onServerPortalTick);
        // The client sync listener is added only on the physical client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(SablePortalClientSync::onPreGameRender);
        }
    }
}
