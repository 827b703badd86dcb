package app.core;

public interface Toggleable {
    boolean isReady();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    void toggle();

    // Default implementations for implementers
    abstract class ToggleableDefaults {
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
