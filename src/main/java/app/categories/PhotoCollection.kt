/*
 * Holds one photo collection read by Gson, with each field bound to its JSON key through
 * SerializedName. Fields with private setters are read-only from outside. Description, page and
 * per_page stay private, and the class is Serializable for Java serialization.
 */
package app.categories

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A class represents a photo collection.
 */
class PhotoCollection : Serializable {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("page")
    private var page = 0

    @SerializedName("per_page")
    private var perPage = 0

    @SerializedName("total_results")
    var totalResults = 0
        private set

    @SerializedName("photos")
    var photos: List<Photo>? = null
        private set

    companion object {
        private const val VERSION = 1
    }
}
