package app.categories

/**
 * Implemented by the Application: the base address of the app's video service.
 */
interface AppConfigProvider {
    fun baseUrl(): String
}
