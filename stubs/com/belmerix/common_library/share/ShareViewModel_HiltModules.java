/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the view-model key of the share screen.
 */
package com.belmerix.common_library.share;

/** Dependency-injection modules of ShareViewModel. */
public final class ShareViewModel_HiltModules {

    private ShareViewModel_HiltModules() {
    }

    /** Marks ShareViewModel as a view model the injector builds. */
    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
