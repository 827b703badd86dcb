package app.core

import com.belmerix.spoco.model.MobileWebContentResponse

interface MobileWebContentApi {

    /**
     * Both calls send the path value in the URL and the article id as the subid1 query parameter.
     */
    @Endpoint("api/dan/{name}/article")
    suspend fun fetchArticleByName(
        @PathParam("name") name: String,
        @QueryParam("subid1") articleId: String,
        @QueryParam("debug") debug: Boolean
    ): MobileWebContentResponse

    @Endpoint("api/dan/{id}")
    suspend fun fetchArticleById(
        @PathParam("id") id: Int,
        @QueryParam("subid1") articleId: Int,
        @QueryParam("debug") debug: Boolean
    ): MobileWebContentResponse
}
