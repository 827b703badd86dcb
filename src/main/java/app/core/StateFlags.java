package app.core;

/**
 * Marker for classes that hold request state flags.
 */
interface StateFlags {
}
