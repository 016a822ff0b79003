package dev.patch.hwarchivepatch;

// Placeholder: the Vampirism fixes are not written yet
final class VampirismFeatures {
    /**
     * Only static members; the private constructor keeps it from being instantiated.
     */
    private VampirismFeatures() {
    }

    static void registerLso() {
    }

    static void registerEnhancedAi() {
    }
}
