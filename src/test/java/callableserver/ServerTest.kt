package callableserver

import kotlinx.coroutines.runBlocking
import lanrozo.app.AppTest
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.CallableUtil
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.HashtagsUploadInput
import lanrozo.app.callables.input.TagAnalyzerInput
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.models.TopTagsModel
import lanrozo.app.util.GeneralKTUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retro.falconapi.ApiConfigurator
import retro.falconapi.FalconApi
import retro.falconapi.models.output.FalconTagOutput
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ServerTest : AppTest() {

    @Test
    fun aKeywordFindsTheTagsThatGoWithIt() = runBlocking {
        val found = CallableServices.callHashtagFind(TagFinderInput("sunset"))
        assertEquals("sunset", found.hashtags.first())
        assertTrue(found.hashtags.containsAll(listOf("beach", "nature")))
        assertFalse("food" in found.hashtags)
    }

    @Test
    fun analysisGivesEachTagItsShareOfPosts() = runBlocking {
        val infos = CallableServices.callHashtagAnalyze(TagAnalyzerInput(listOf("#fitness", "nosuchtag"), false)).analyzeInfos
        val posts = CallableServices.callAppStartTagAndCollectionInfo()!!.mediaCount
        assertEquals(2.0 / posts, infos.first { it.hashtag == "fitness" }.popularity, 1e-9)
        assertEquals(0.0, infos.first { it.hashtag == "nosuchtag" }.popularity, 0.0)
    }

    @Test
    fun aTextIsSplitIntoNormalAndBannedTags() = runBlocking {
        val split = CallableServices.callCheckBannedTags(CheckBannedTagsInput("Lovely day #sunset #likeforlike"))
        assertEquals(listOf("sunset"), split.normalTags)
        assertEquals(listOf("likeforlike"), split.bannedTags)
    }

    @Test
    fun appStartInfoIsCachedAndReadBack() = runBlocking {
        CallableUtil.getAndSaveAppInitialData(true)
        val top = app.db.dataCacheDao.getLiveByType(DataCacheEntityTypeRM.TOP_TAGS).await()
        val popularity = top.sortedBy { it.order }.map { GeneralKTUtil.gson.fromJson(it.data, TopTagsModel::class.java).popularity }
        assertTrue(popularity.size > 10 && popularity == popularity.sortedDescending())
        val posts = CallableServices.callAppStartTagAndCollectionInfo()!!.mediaCount
        assertEquals(listOf(posts.toString()), app.db.dataCacheDao.getLiveByType(DataCacheEntityTypeRM.POSTS_ANALYZED).await().map { it.object1 })
    }

    @Test
    fun anUploadChangesLaterAnswers() = runBlocking {
        assertFalse("stripes" in CallableServices.callHashtagFind(TagFinderInput("zebra")).hashtags)
        CallableServices.callHashtagsUpload(HashtagsUploadInput(listOf("zebra"), listOf(JSONObject().put("caption", "Look #stripes"))))
        assertTrue("stripes" in CallableServices.callHashtagFind(TagFinderInput("zebra")).hashtags)
    }

    @Test
    fun anEventIdIsSeenTheSecondTime() = runBlocking {
        assertFalse(CallableServices.callAnalyticEventLogged("GPA.5555"))
        assertTrue(CallableServices.callAnalyticEventLogged("GPA.5555"))
    }

    @Test
    fun aTagSearchOverHttpGivesTheMediaCount() = runBlocking {
        ApiConfigurator.setBaseUrl(TagApiServer.start())
        val results: List<FalconTagOutput> = suspendCoroutine { cont ->
            FalconApi.getTagSearcher().search("mountains", { cont.resume(it.body()!!.results) }, { cont.resume(listOf()) })
        }
        assertEquals("1", results.first { it.name == "mountains" }.media_count)
    }
}
