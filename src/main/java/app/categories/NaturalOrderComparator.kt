package app.categories

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    /**
     * This returns the shared REVERSE_ORDER instance through an unchecked cast.
     */
    override fun reversed() = REVERSE_ORDER as Comparator<Comparable<Any>>
}
