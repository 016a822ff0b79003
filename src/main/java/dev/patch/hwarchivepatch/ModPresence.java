/*
 * Answers whether a mod id is present in FML's loading mod list, with one shortcut method for each
 * mod this patch works with. Both the mixin plugin's onLoad and the mod constructor call these
 * methods.
 */
package dev.patch.hwarchivepatch;

import net.neoforged.fml.loading.LoadingModList;

// Runtime mod presence lookup through the loading mod list
public final class ModPresence {
    /**
     * These are the mod ids as the loading list knows them; a wrong id makes its check report
     * false every time.
     */
    public static final String IMMERSIVE_PORTALS = "immersive_portals_core";
    public static final String SECURITYCRAFT = "securitycraft";
    public static final String SODIUM = "sodium";
    public static final String SABLE = "sable";
    public static final String LSO = "legendarysurvivaloverhaul";
    public static final String VAMPIRISM = "vampirism";
    public static final String ENHANCED_AI = "enhancedai";

    private ModPresence() {
    }

    public static boolean isLoaded(String modId) {
        LoadingModList mods = LoadingModList.get();
        // When the list is not available, every mod reports as absent rather than throwing.
        return mods != null && mods.getModFileById(modId) != null;
    }

    public static boolean immersivePortals() {
        return isLoaded(IMMERSIVE_PORTALS);
    }

    public static boolean securityCraft() {
        return isLoaded(SECURITYCRAFT);
    }

    public static boolean sodium() {
        return isLoaded(SODIUM);
    }

    public static boolean sable() {
        return isLoaded(SABLE);
    }

    public static boolean lso() {
        return isLoaded(LSO);
    }

    public static boolean vampirism() {
        return isLoaded(VAMPIRISM);
    }

    public static boolean enhancedAi() {
        return isLoaded(ENHANCED_AI);
    }
}
