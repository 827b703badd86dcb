/*
 * A single-method contract for components that can reload their content when refresh is called.
 */
package app.categories

interface Refreshable {
    fun refresh()
}
