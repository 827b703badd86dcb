/*
 * Leaves only toggle to implement; the other defaults delegate to static helpers that report
 * enabled as true and ready as false, and that ignore setEnabled.
 */
package app.core;

public interface Toggleable {
    default boolean isReady() {
        return ToggleableDefaults.defaultIsReady(this);
    }
    default boolean isEnabled() {
        return ToggleableDefaults.defaultIsEnabled(this);
    }
    default void setEnabled(boolean enabled) {
        ToggleableDefaults.defaultSetEnabled(this, enabled);
    }
    void toggle();

    // Default implementations for implementers
    abstract class ToggleableDefaults {
        /**
         * Empty body, so implementers that want enabled state must override both setEnabled and
         * isEnabled.
         */
        public static void defaultSetEnabled(Toggleable toggleable, boolean enabled) {

        }
        public static boolean defaultIsEnabled(Toggleable toggleable) {
            return true;
        }
        public static boolean defaultIsReady(Toggleable toggleable) {
            return false;
        }
    }
}
