package app.core

/**
 * Told the sort index (0 popular, 1 healthiest, 2 newest, 3 quickest, 4 cheapest) the user chose.
 */
interface SortChangeListener {
    fun onSortChanged(sort: Int)
}
