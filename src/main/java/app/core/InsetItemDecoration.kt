package app.core

/**
 * Insets only the rows whose position [applyInsets] picks (the ad rows).
 */
abstract class InsetItemDecoration @JvmOverloads constructor(inset: Int, sideInset: Int = inset) :
    SpacingItemDecoration(inset, sideInset) {

    abstract override fun applyInsets(position: Int): Boolean
}
