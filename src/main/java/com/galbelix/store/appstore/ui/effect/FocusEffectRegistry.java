package com.galbelix.store.appstore.ui.effect;

/** Where the tiles get their focus effect. */
public final class FocusEffectRegistry {
    private FocusEffectRegistry() {
    }

    public static final class FocusEffectFactory {
        private FocusEffectFactory() {
        }

        /** A new effect each time, so one tile's scale does not change another's. */
        public static FocusEffect get() {
            return new FocusEffect();
        }
    }
}
