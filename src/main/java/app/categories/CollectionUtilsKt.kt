/*
 * Returns a receiver as a Collection, copying it only when needed or when
 * FeatureFlags.useArrayPaths asks for it. Sets come back unchanged. Other collections come back
 * unchanged unless the flag is on and the receiver is an ArrayList with more than two elements.
 * Non-collection iterables are always copied, into an ArrayList when the flag is on and into a
 * list otherwise.
 */
package app.categories

import java.util.ArrayList

internal fun <T : Any?> Iterable<T>.asFlag(source: Iterable<T>): Collection<T> {
    val flag: Collection<T>
    if (this is Set) {
        return this
    } else if (this is Collection) {
        flag = this
        // A source collection with zero or one element means the receiver is returned uncopied,
        // whatever the flag says.
        if (source is Collection && source.size < 2) {
            return this
        } else if (flag.isSafeToConvert()) {
            return CollectionUtils.toArrayList(this)
        } else {
            return this
        }
    } else {
        val isActive: Boolean
        if (FeatureFlags.useArrayPaths) {
            isActive = true
        } else {
            isActive = false
        }
        val components: Collection<T>
        if (isActive) {
            components = CollectionUtils.toArrayList(this)
        } else {
            components = CollectionUtils.toList(this)
        }
        return components
    }
}

/**
 * All three must hold. For example, an ArrayList of 3 with the flag on gives true, but one of 2
 * elements gives false.
 */
private fun <T> Collection<T>.isSafeToConvert(): Boolean {
    return FeatureFlags.useArrayPaths && size > 2 && this is ArrayList
}
