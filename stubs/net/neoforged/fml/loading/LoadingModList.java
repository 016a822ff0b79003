// Stand-in for FML's loading mod list: the host sets the list of the mods present.
package net.neoforged.fml.loading;

import java.util.Set;

public record LoadingModList(Set<String> modIds) {
    public static LoadingModList list;

    public static LoadingModList get() { return list; }
    /**
     * Returns the id, not FML's mod file info.
     */
    public String getModFileById(String modId) { return modIds.contains(modId) ? modId : null; }
}
