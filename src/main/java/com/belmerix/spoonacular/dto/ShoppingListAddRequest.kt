/*
 * Holds a Gson-mapped, Java-serializable shopping-list add request made of optional item and aisle
 * text plus a parse flag that defaults to false.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingListAddRequest (

    @SerializedName("item")
    @Expose
    val item: String? = null,

    @SerializedName("aisle")
    @Expose
    val aisle: String? = null,

    @SerializedName("parse")
    @Expose
    val parse: Boolean = false,
) : Serializable{
    companion object {
        /**
         * Fixed serialization version; changing it makes previously serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID = 8888142920138986990L
    }
}
