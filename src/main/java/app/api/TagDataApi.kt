package app.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API interface for fetching the raw data of a single tag.
 */
interface TagDataApi {
    /**
     * Returns the raw body undecoded, so callers must parse it themselves; tag fills the path.
     */
    @GET("explore/tags/{tag}/")
    fun tagDataResponse(
        @Path("tag") tag: String,
        @Query("__a") resultType: Int = 1,
        @Query("__d") display: String = "dis"
    ): Call<ResponseBody>
}
