/*
 * Runs hashtag searches for one user by enqueueing TagSearchApi calls whose results come back
 * through RetrofitCallback.
 */
package retro.falconapi

import app.api.ResponseCallback
import network.RetrofitCallback
import retro.falconapi.errors.FalconError
import retro.falconapi.models.output.Containers.TagResultContainer
import retrofit2.Response
import java.util.UUID

class TagSearcher(private val userId: Long, private val errorHandler: ResponseCallback?) {

    /**
     * Taken once from FalconApi's per-user cache, so searchers for the same user share one
     * service.
     */
    private var service = FalconApi.getService(userId)

    fun search(
        query: String,
        success: (response: Response<TagResultContainer>) -> Unit,
        error: ((error: FalconError) -> Unit)?
    ) {
        // Each search sends a fresh random UUID string along with the query.
        val requestCandidate =
            service.searchTags(query, UUID.randomUUID().toString())

        requestCandidate.enqueue(
            RetrofitCallback<TagResultContainer>(
                success,
                error,
                userId,
                errorHandler
            )
        )
    }
}
