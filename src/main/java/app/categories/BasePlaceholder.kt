package app.categories

/**
 * Open base with no members.
 */
internal open class BasePlaceholder
