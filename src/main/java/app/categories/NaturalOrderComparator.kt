package app.categories

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    /**
     * This returns the shared ReverseOrder instance.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
