/*
 * Decides for each mixin of this patch whether it applies, based on which other mods are
 * installed. onLoad caches the presence flags once. shouldApplyMixin then strips the package root
 * from the mixin's name and matches the first subpackage against those flags. A mixin in a
 * subpackage that is not listed, or one outside the root, is always rejected. A new mixin
 * subpackage therefore needs its own branch here before it can ever apply.
 */
package dev.patch.hwarchivepatch;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

// Decides per-mixin whether to apply based on which mods are present
public class CompatMixinPlugin implements IMixinConfigPlugin {
    private static final String MIXIN_ROOT = "dev.patch.hwarchivepatch.mixin.";
    private boolean immersivePortals;
    private boolean securityCraft;
    private boolean sodium;
    private boolean sable;
    private boolean lso;
    /**
     * Holds Vampirism and Enhanced AI together, because the vampirism subpackage is gated on that
     * pair alone.
     */
    private boolean vampirismEnhancedAi;

    /**
     * Fills the flags that shouldApplyMixin reads; they keep their default false until this runs.
     */
    @Override public void onLoad(String mixinPackage) {
        immersivePortals = ModPresence.immersivePortals();
        securityCraft = ModPresence.securityCraft();
        sodium = ModPresence.sodium();
        sable = ModPresence.sable();
        lso = ModPresence.lso();
        vampirismEnhancedAi = ModPresence.vampirism() && ModPresence.enhancedAi();
    }

    @Override
    public boolean shouldApplyMixin(String targetClass, String mixinClass) {
        // Example: "dev.patch.hwarchivepatch.mixin.immptl.NetherPortalLikeFormMixin" becomes
        // "immptl.NetherPortalLikeFormMixin", which the immptl branch matches.
        String relative = mixinClass.startsWith(MIXIN_ROOT)
                ? mixinClass.substring(MIXIN_ROOT.length()) : mixinClass;

        // The SecurityCraft and Sodium branches also require Immersive Portals, because the fixes
        // they carry act on its portals.
        if (relative.startsWith("securitycraft.")) {
            return securityCraft && immersivePortals;
        }
        if (relative.startsWith("sodium.")) {
            return sodium && immersivePortals;
        }
        // The world subpackage depends on Sable only, with no second mod.
        if (relative.startsWith("world.")) {
            return sable;
        }
        if (relative.startsWith("vampirism.")) {
            return vampirismEnhancedAi;
        }
        if (relative.startsWith("lso.")) {
            return lso && sable;
        }
        // Immersive Portals x Sable mixins need both mods
        if (relative.startsWith("immptl.") || relative.startsWith("sable.")) {
            return immersivePortals && sable;
        }
        // An unknown subpackage falls through to here and stays off.
        return false;
    }

    /**
     * Returning null keeps the config's own refmap and adds no mixins beyond the ones the config
     * lists.
     */
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) { }
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClass, ClassNode target, String mixinClass, IMixinInfo info) { }
    @Override public void postApply(String targetClass, ClassNode target, String mixinClass, IMixinInfo info) { }
}
