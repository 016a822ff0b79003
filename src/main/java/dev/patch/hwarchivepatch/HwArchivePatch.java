/*
 * Acts as the mod entry point. On construction it reads the presence flags, registers runtime
 * listeners for each mod pairing that has them, and logs one line showing which patch groups are
 * active. The pairings it logs follow the same gating that CompatMixinPlugin applies to the
 * mixins.
 */
package dev.patch.hwarchivepatch;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

// Entry point loaded when the mod is present
@Mod(HwArchivePatch.MOD_ID)
public final class HwArchivePatch {
    public static final String MOD_ID = "hw_archive_patch";
    private static final Logger LOGGER = LogUtils.getLogger();

    public HwArchivePatch() {
        boolean immptl = ModPresence.immersivePortals();
        boolean sc = ModPresence.securityCraft();
        boolean sodium = ModPresence.sodium();
        boolean sable = ModPresence.sable();
        boolean lso = ModPresence.lso();
        boolean vamp = ModPresence.vampirism();
        boolean ai = ModPresence.enhancedAi();

        // Each registration runs only when every mod it touches is loaded.
        if (immptl && sable) SablePortalFeatures.register();
        if (lso && vamp) VampirismFeatures.registerLso();
        if (vamp && ai) VampirismFeatures.registerEnhancedAi();

        // The arguments line up with the placeholders in order, so a new patch group needs both a
        // placeholder and a status argument in the matching position.
        LOGGER.info("[HW] Patches Archive: Sable x Immersive Portals fixes {}, SecurityCraft camera fix {}, Sodium portal fix {}, Sable roof fix {}, Sable x LSO fixes {}, LSO x Vampirism HUD fix {}, Vampirism x Enhanced AI fix {}",
                status(immptl && sable), status(immptl && sc), status(immptl && sodium), status(sable), status(sable && lso),
                status(lso && vamp), status(vamp && ai));
    }

    private static String status(boolean on) {
        return on ? "enabled" : "disabled (mod missing)";
    }
}
