package app.categories

/**
 * Marker interface with no members.
 */
internal interface Marker
