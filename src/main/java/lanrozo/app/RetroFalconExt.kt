/*
 * Runs a hashtag search in the background and hands one TagContainingInternalOutput to success,
 * with UseInternalContainingParam choosing the source. The searcher's callback API becomes a
 * suspending call through suspendCoroutine, ResumeOnSuccess and ResumeOnFailure. Named remote
 * results are saved as JSON in the Room data cache and then mapped to items with a logarithmic
 * popularity. getFromInternal, backed by CallableServices, supplies the results whenever the
 * setting calls for the internal service.
 */
package lanrozo.app

import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.SearchUploadInput
import lanrozo.app.callables.input.SearchUploadInputData
import lanrozo.app.callables.input.TagContainingInternalInput
import lanrozo.app.callables.output.TagContainingInternalOutput
import lanrozo.app.callables.output.TagContainingItemOutput
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam.UseInternalContainingParam
import lanrozo.app.util.extensions.stripHashtag
import kotlinx.coroutines.launch
import retro.falconapi.TagSearcher
import retro.falconapi.errors.FalconError
import retro.falconapi.models.output.Containers.TagResultContainer
import retrofit2.Response
import kotlin.coroutines.suspendCoroutine

/**
 * Awaits the internal callable with the query as given, untrimmed, unlike the remote search.
 */
private suspend fun getFromInternal(query: String): TagContainingInternalOutput {
    return CallableServices.callHashtagContainingInternal(
            TagContainingInternalInput(
                    query
            )
    )
}

/**
 * Results reach success; a search error reaches failure through ResumeOnFailure, and any other
 * error is handed to failure unless setting 1 falls back to the internal service. With setting 2
 * the remote search is skipped.
 */
fun TagSearcher.callTagSearchWithCollectAndSave(
        query: String,
        success: (Response<TagContainingInternalOutput>) -> Unit,
        failure: ((FalconError) -> Unit)? = null
) {
    // The function returns at once, and success or failure is called later from this coroutine on
    // the app-wide scope.
    App.instance.appScope.launch {
        try {
            // The setting is read afresh at each check below, so each check sees its value at that
            // moment.
            if (UseInternalContainingParam.getValue() == 2) {
                val tagContainingInternalOutput = getFromInternal(query)
                success(Response.success(tagContainingInternalOutput))
            } else {
                // Suspends until one of the two callbacks resumes cont. A failure resume rethrows
                // the FalconError at this point, so it lands in the catch below.
                val rsp = suspendCoroutine<Response<TagResultContainer>> { cont ->
                    val trimmed = query.trim().toString()
                    this@callTagSearchWithCollectAndSave.search(
                            trimmed,
                            ResumeOnSuccess(cont),
                            ResumeOnFailure(cont, failure)
                    )
                }
                // A null body leaves filtered null, so listToLog is empty. Results with a null or
                // empty name are dropped.
                val filtered = rsp.body()?.getResults()?.filter {
                    !it.getName().isNullOrEmpty()
                }
                val listToLog = filtered?.map {
                    SearchUploadInputData(
                            name = it.getName().trim().toString().stripHashtag(),
                            mediaCount = it.getMedia_count().toLong()
                    )
                } ?: listOf()
                if (listToLog.isNotEmpty()) {
                    // Milliseconds divided by 10000 gives units of ten seconds; for example,
                    // 25,000 ms becomes 2.
                    val time = (System.currentTimeMillis() / 10000).toInt()
                    // The key uses the trimmed query, so queries that differ only in outer
                    // whitespace share one cache entry.
                    val cacheEntity = DataCacheEntity(
                            "containing_${query.trim()}",
                            DataCacheEntityTypeRM.CONTAINING_RESULTS,
                            GeneralKTUtil.gson.toJson(SearchUploadInput(listToLog)),
                            time
                    )
                    App.instance.db.dataCacheDao.insertArray(cacheEntity)
                }

                // An empty list under setting 1 goes to the internal service. Under any other
                // setting, success still gets an output, possibly with no items.
                if (listToLog.isEmpty() && (UseInternalContainingParam.getValue() == 1)) {
                    val tagContainingInternalOutput = getFromInternal(query)
                    success(Response.success(tagContainingInternalOutput))
                } else {
                    // name and id are built from the same trimmed name.
                    val containingOutput = filtered?.map {
                        // Popularity is the media count passed through logarithmicProgress and
                        // converted to Double.
                        TagContainingItemOutput(
                                name = it.getName().trim().toString().stripHashtag(),
                                popularity = GeneralKTUtil.logarithmicProgress(
                                        it.getMedia_count().toLong()
                                ).toDouble(),
                                id = it.getName().trim().toString().stripHashtag()
                        )
                    } ?: listOf()
                    val res = TagContainingInternalOutput(containingOutput)
                    success(Response.success(res))
                }
            }
        } catch (t: Throwable) {
            // Falls back to the internal service when the search fails
            if (UseInternalContainingParam.getValue() == 1) {
                val tagContainingInternalOutput = getFromInternal(query)
                success(Response.success(tagContainingInternalOutput))
            } else if (t !is FalconError) {
                // A search error has reached failure already; any other error reaches it here.
                failure?.invoke(FalconError())
            }
        }
    }
}
