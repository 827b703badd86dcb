/*
 * Declares two suspend calls, one keyed by a name and one by a numeric id. Each takes subid1 and
 * debug query parameters and returns a MobileWebContentResponse.
 */
package app.categories

import com.belmerix.spoco.model.MobileWebContentResponse

interface RecipeApi2 {
    @Endpoint("api/dan/{name}/article")
    suspend fun fetchArticle(
        @PathParam("name") name: String,
        @QueryParam("subid1") subId: String,
        @QueryParam("debug") debug: Boolean
    ): MobileWebContentResponse

    @Endpoint("api/dan/{id}")
    suspend fun fetchRecipe(
        @PathParam("id") id: Int,
        @QueryParam("subid1") subId: Int,
        @QueryParam("debug") debug: Boolean
    ): MobileWebContentResponse
}
