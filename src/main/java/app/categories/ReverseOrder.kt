/*
 * Comparator for descending order that swaps its arguments; reversing it gives
 * NaturalOrderComparator.
 */
package app.categories

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
