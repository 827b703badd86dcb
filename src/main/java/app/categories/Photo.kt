package app.categories

import java.io.Serializable

/**
 * One photo of a PhotoCollection, read by Gson; nothing reads its fields.
 */
class Photo : Serializable
