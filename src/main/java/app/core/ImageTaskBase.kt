package app.core

/**
 * Base of tasks built from a creator function, which it keeps to run later.
 */
open class ImageTaskBase(protected val creator: (Any?) -> Any?)
