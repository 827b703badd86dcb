package app.categories

/**
 * Open base with no members.
 */
internal abstract class AbstractPlaceholder
