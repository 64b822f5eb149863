/*
 * Sends typed requests to named server-side callable functions and turns their replies back into
 * typed results. Most methods follow the same path. The input's manualMap gives the parameter map,
 * and putFieldsHash adds a hash over the input's fieldsToHash. The shared
 * App.instance.firebaseFunctions client then calls the named function and the coroutine suspends
 * on await. Finally the reply data is round-tripped through the shared GeneralKTUtil.gson into the
 * output class. Methods differ mainly in how they fail: most return an empty or default result,
 * some return null, one wraps the error in ServerError, and the upload and event calls drop it.
 */
package lanrozo.app.callables

import callableinput.AppStartInput
import callableinput.putFieldsHash
import lanrozo.app.App
import lanrozo.app.callables.input.AnalyticsEventCheckInput
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.DeviceCheckInput
import lanrozo.app.callables.input.DeviceRegisterInput
import lanrozo.app.callables.input.HashtagSetActionInput
import lanrozo.app.callables.input.HashtagsUploadInput
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.callables.input.SearchBannedTagsInput
import lanrozo.app.callables.input.SearchUploadInput
import lanrozo.app.callables.input.TagAnalyzerInput
import lanrozo.app.callables.input.TagContainingInternalInput
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.callables.input.TagRelatedInput
import lanrozo.app.callables.output.AnalyticsEventCheckOutput
import lanrozo.app.callables.output.AppStartTopAndCollectionInfoOutput
import lanrozo.app.callables.output.CheckBannedTagsOutput
import lanrozo.app.callables.output.DeviceCheckOutput
import lanrozo.app.callables.output.DeviceRegisterOutput
import lanrozo.app.callables.output.HashtagsUploadOutput
import lanrozo.app.callables.output.RelatedCollectionsOutput
import lanrozo.app.callables.output.SearchBannedTagsOutput
import lanrozo.app.callables.output.TagAnalyzeInfoContainerOutput
import lanrozo.app.callables.output.TagContainingInternalOutput
import lanrozo.app.callables.output.TagFinderOutput
import lanrozo.app.callables.output.TagRelatedOutput
import lanrozo.app.errors.ServerError
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException

/**
 * Holds no fields; each call reads the callable client and Gson from App.instance and
 * GeneralKTUtil, and no method depends on another having run first.
 */
object CallableServices {

    suspend fun callHashtagAnalyze(input: TagAnalyzerInput) : TagAnalyzeInfoContainerOutput{
        return try {
            // The map is built first so that putFieldsHash, whose result is unused, can add its
            // hash entry to the same map that is sent; the hash covers only the fields the input
            // lists in fieldsToHash.
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-analyze")
                .call(params).await()

            // res.data arrives as generic maps and lists; serialising it to JSON and parsing that
            // back lets Gson bind it to the output class, ignoring reply names that match no
            // field.
            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), TagAnalyzeInfoContainerOutput::class.java)
        } catch (e: Throwable){
            // Any failure, whether network, server or parsing, gives an analysis with an empty
            // list, so callers cannot tell a failure from an empty result.
            TagAnalyzeInfoContainerOutput(emptyList())
        }
    }

    suspend fun callHashtagFind(input: TagFinderInput) : TagFinderOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-find")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), TagFinderOutput::class.java)
        } catch (e: Throwable){
            // Unlike the other lookups, this one reports failure: a CancellationException is
            // rethrown unchanged so coroutine cancellation still propagates, and every other error
            // is wrapped in ServerError for the caller to handle.
            throw if(e is CancellationException){ throw e } else { ServerError(e) }
        }
    }

    suspend fun callHashtagRelated(input: TagRelatedInput) : TagRelatedOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-related")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), TagRelatedOutput::class.java)
        } catch (e: Throwable){
            // Failure gives an empty related list, as in the analyze call.
            TagRelatedOutput(emptyList())
        }
    }

    suspend fun callHashtagsUpload(input: HashtagsUploadInput) : HashtagsUploadOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-upload")
                .call(params).await()

            val result = GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), HashtagsUploadOutput::class.java)
            result
        } catch (e: Throwable){
            // Failure yields an output built with no arguments, so callers see its default values.
            HashtagsUploadOutput()
        }
    }

    suspend fun callHashtagContainingInternal(input: TagContainingInternalInput) : TagContainingInternalOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-containingInternal")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), TagContainingInternalOutput::class.java)
        } catch (e: Throwable){
            // As with the upload, failure yields a no-argument default output.
            TagContainingInternalOutput()
        }
    }

    suspend fun callSearchBannedTags(input: SearchBannedTagsInput) : SearchBannedTagsOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-searchBannedTags")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), SearchBannedTagsOutput::class.java)
        } catch (e: Throwable){
            SearchBannedTagsOutput(emptyList())
        }
    }

    suspend fun callHashtagSetActionCore(input: HashtagSetActionInput) {
        // Inputs rejected by CallableUtil.checkIfActionInputCanBeProcessed are dropped before
        // anything is written or sent.
        if(!CallableUtil.checkIfActionInputCanBeProcessed(input)) { return }

        try {
            // The action is stored locally first; if that insert throws, the method returns and
            // the server event is never sent, so the server only hears of actions saved on the
            // device.
            App.instance.db.wordDao.insertWords(arrayOf(input.mapToLogsREntity()))
        } catch (e: Throwable){
            return
        }
        try {
            // The last action time is recorded before the network call, so it is updated even when
            // the call below fails.
            GeneralUtil.setLastHashtagActionTime(input.event)
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            // The reply is not read and any error is swallowed, so a failed send is neither
            // retried nor reported here.
            App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-event").call(params).await()
        } catch (e: Throwable){
        }
    }

    suspend fun callAppStartTagAndCollectionInfo() : AppStartTopAndCollectionInfoOutput?{
        return try {
            // Takes no caller input: a fresh AppStartInput supplies both the parameter map and the
            // hashed fields.
            val params = AppStartInput().manualMap()
            params.putFieldsHash(AppStartInput().fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-appStartTagAndCollectionInfo")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), AppStartTopAndCollectionInfoOutput::class.java)
        } catch (e: Throwable){
            // Returning null on any failure lets callers tell a failed start-up fetch apart from a
            // successful one.
            null
        }
    }

    suspend fun callSearchDataUpload(input: SearchUploadInput){
        try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())

            // The reply is discarded and errors are swallowed, so the caller gets no signal of
            // success.
            App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-searchUpload")
                .call(params).await()
        } catch (e: Throwable){
        }
    }

    suspend fun callDeviceRegister(input: DeviceRegisterInput) : DeviceRegisterOutput? {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("device-register")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), DeviceRegisterOutput::class.java)
        } catch (e: Throwable){
            // Null on failure, as for the start-up info.
            null
        }
    }

    suspend fun callRelatedCollections(input: RelatedCollectionsInput) : RelatedCollectionsOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-relatedCollections")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), RelatedCollectionsOutput::class.java)
        } catch (e: Throwable){
            RelatedCollectionsOutput(emptyList())
        }
    }

    suspend fun callCheckBannedTags(input: CheckBannedTagsInput) : CheckBannedTagsOutput {
        return try {
            val params = input.manualMap()
            params.putFieldsHash(input.fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("hashtagsv2-checkBannedTags")
                .call(params).await()

            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), CheckBannedTagsOutput::class.java)
        } catch (e: Throwable) {
            // Failure gives an output with both lists empty.
            CheckBannedTagsOutput(emptyList(), emptyList())
        }
    }

    /**
     * Non-suspending entry point: it launches the core work on App.instance.appScope and returns
     * at once, so the caller neither waits for the local write and server event nor sees their
     * errors.
     */
    fun callHashtagSetAction(hashtagSetActionInput: HashtagSetActionInput) {
        App.instance.appScope.launch {
            callHashtagSetActionCore(hashtagSetActionInput)
        }
    }

    suspend fun callDeviceCheck() : Long {
        return try {
            // Like the start-up call, it builds its own DeviceCheckInput for the map and the hash,
            // and the method always yields a timestamp, never an error.
            val params = DeviceCheckInput().manualMap()
            params.putFieldsHash(DeviceCheckInput().fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("analytics-deviceCheckCall")
                .call(params).await()

            // A parsed response returns its creationTime at once; a null parse falls through to
            // the network time, as does any thrown error.
            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), DeviceCheckOutput::class.java)?.let {
                return it.creationTime
            } ?: GeneralKTUtil.getRealTimeStampSync()
        } catch (e: Throwable){
            GeneralKTUtil.getRealTimeStampSync()
        }
    }

    suspend fun callAnalyticEventLogged(input: String) : Boolean {
        // A blank event name returns true at once without a server call; otherwise event is the
        // input unchanged.
        val event = input.ifBlank { return true }
        return try {
            val params = AnalyticsEventCheckInput(event).manualMap()
            params.putFieldsHash(AnalyticsEventCheckInput(event).fieldsToHash())
            val res = App.instance.firebaseFunctions.getHttpsCallable("analytics-analyticsEventCheckCallV2")
                .call(params).await()

            // A parsed reply gives true only when eventSaved is exactly true, so eventSaved false
            // or null gives false; a reply that parses to null gives true.
            GeneralKTUtil.gson.fromJson(GeneralKTUtil.gson.toJson(res.data), AnalyticsEventCheckOutput::class.java)
                ?.let { return it.eventSaved == true } ?: true
        } catch (e: Throwable){
            // Errors also give true, so only a reply saying the event was not saved yields false.
            true
        }
    }


}
