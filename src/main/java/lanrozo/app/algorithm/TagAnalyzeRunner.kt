/*
 * Sends a list of hashtags to the remote analyze call and stores the returned popularity figures
 * in the local tag analysis table. run goes through analyzeServer, which may shorten the input,
 * awaits the call and then passes its output to saveAnalyzeInfos. Errors from either step are not
 * caught here.
 */
package lanrozo.app.algorithm

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagAnalyzerInput
import lanrozo.app.callables.output.TagAnalyzeInfoContainerOutput
import lanrozo.app.enums.EUserActions
import lanrozo.app.util.AppConfig
import lanrozo.app.util.extensions.stripHashtag
import billing.ProManager

class TagAnalyzeRunner(private val hashtags: List<String>) : TagRunner() {
    suspend fun run() {
        analyzeServer(hashtags)
    }


    private suspend fun analyzeServer(hashtags: List<String>): Pair<Int, Throwable?> {
        // Without pro, the input is clamped to the configured limit
        val filteredHashtagsInput = if (!ProManager.isPro() && !EUserActions.ANALYZE.isFree()) {
            val dailyLimit = AppConfig.getAppProLimit()
            val size = dailyLimit
            hashtags.take(size)
        } else {
            hashtags
        }
        val callableAnswer = CallableServices.callHashtagAnalyze(
            TagAnalyzerInput(
                hashtags = filteredHashtagsInput,
                allowClientRetrieval = false,
            )
        )

        callableAnswer.let {
            saveAnalyzeInfos(it)
        }

        return Pair(1, null)
    }

    private suspend fun saveAnalyzeInfos(input: TagAnalyzeInfoContainerOutput) {
        val dao = App.instance.db.tagAnalysisDao

        // Each result becomes one row whose tag and tagId are both the stripHashtag result and
        // whose tagLength is the length of that text. All rows go to the DAO in a single insertAll
        // call.
        input.analyzeInfos
            .map {
                TagAnalysisREntity(
                    tag = it.hashtag.stripHashtag(),
                    tagId = it.hashtag.stripHashtag(),
                    popularity = it.popularity,
                    tagLength = it.hashtag.stripHashtag().length
                )
            }
            .let {
                dao.insertAll(it)
            }


    }
}
