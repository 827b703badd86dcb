/*
 * An open, internal subclass of BasePlaceholder with no members of its own.
 */
package app.categories

internal open class RecipePlaceholder : BasePlaceholder()
