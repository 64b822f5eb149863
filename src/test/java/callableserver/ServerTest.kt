/*
 * Checks the app's server calls against TagApiServer, which AppTest sets as the base URL. The
 * start-up data must be written to the data cache, and a tag search over HTTP must return its
 * media count.
 */
package callableserver

import kotlinx.coroutines.runBlocking
import lanrozo.app.AppTest
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.CallableUtil
import lanrozo.app.models.TopTagsModel
import lanrozo.app.util.GeneralKTUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retro.falconapi.FalconApi
import retro.falconapi.models.output.FalconTagOutput
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ServerTest : AppTest() {

    @Test
    fun appStartInfoIsCachedAndReadBack() = runBlocking {
        CallableUtil.getAndSaveAppInitialData(true)
        val top = app.db.dataCacheDao.getLiveByType(DataCacheEntityTypeRM.TOP_TAGS).await()
        val popularity = top.sortedBy { it.order }.map { GeneralKTUtil.gson.fromJson(it.data, TopTagsModel::class.java).popularity }
        // Requires more than ten cached top tags, and their popularity must not rise when they are
        // read in stored order.
        assertTrue(popularity.size > 10 && popularity == popularity.sortedDescending())
        val posts = CallableServices.callAppStartTagAndCollectionInfo()!!.mediaCount
        assertEquals(listOf(posts.toString()), app.db.dataCacheDao.getLiveByType(DataCacheEntityTypeRM.POSTS_ANALYZED).await().map { it.object1 })
    }

    @Test
    fun aTagSearchOverHttpGivesTheMediaCount() = runBlocking {
        val results: List<FalconTagOutput> = suspendCoroutine { cont ->
            FalconApi.getTagSearcher().search("mountains", { cont.resume(it.body()!!.results) }, { cont.resume(listOf()) })
        }
        assertEquals("1", results.first { it.name == "mountains" }.media_count)
    }
}
