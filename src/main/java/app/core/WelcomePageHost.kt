package app.core

/**
 * Hosts the welcome pages; a page asks it to move on.
 */
interface WelcomePageHost {
    fun onNextRequested()
}
