/*
 * Declares a Retrofit GET that searches tags by text and rank token, returning at most count
 * results (default 30) as a TagResultContainer.
 */
package app.api

import retro.falconapi.models.output.Containers.TagResultContainer
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API interface for searching tags by query.
 */
interface TagSearchApi {

    @GET("v1/tags/search/")
    fun searchTags(
        @Query("q") query: String,
        @Query("rank_token") rankToken: String,
        @Query("count") count: Int = 30
    ): Call<TagResultContainer>
}
