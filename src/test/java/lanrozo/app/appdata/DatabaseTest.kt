/*
 * Checks the Room DAOs directly against app.db: inserting rows, reading them back, replacing them
 * and deleting them. LiveData queries are read with await(). Paged queries are read by creating
 * the factory's LimitOffsetDataSource and loading rows on Dispatchers.IO, because Room by default
 * rejects queries on the main thread.
 */
package lanrozo.app.appdata

import androidx.room.paging.LimitOffsetDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import lanrozo.app.AppTest
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.appdata.room.tables.Word
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tags.HashtagItem

class DatabaseTest : AppTest() {
    private val db get() = app.db

    /**
     * Only rows 0 to 99 are loaded, so a query with more matches is cut short; the cast needs
     * Room's factory to create a LimitOffsetDataSource.
     */
    private fun <T : Any> rows(factory: androidx.paging.DataSource.Factory<Int, T>) =
        runBlocking { withContext(Dispatchers.IO) { (factory.create() as LimitOffsetDataSource<T>).loadRange(0, 100) } }

    /**
     * Builds a LIST set whose tags gain a leading #, e.g. "sand" becomes HashtagItem("#sand").
     */
    private fun set(title: String, source: ETagSetSource, vararg tags: String) =
        TagSetEntity(title, source, ETagSetType.LIST, tags.map { HashtagItem("#$it") })

    @Test
    fun aSavedTagSetIsReadBackByTypeAndQueryAndDeleted() = runBlocking {
        val saved = set("Beach days", ETagSetSource.USER_CREATED, "beachday", "sand")
        db.tagSetDao.insertArray(saved)
        assertTrue(db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 600).await().any { it.setId == saved.setId && it.tags == saved.tags })
        // Only the saved set contains beachday, so exactly its id is expected.
        assertEquals(listOf(saved.setId), rows(db.tagSetDao.getTagSetsPaged(ETagSetType.LIST, "beachday")).map { it.setId })
        // Deletion goes by tagString, not by setId.
        db.tagSetDao.deleteById(saved.tagString)
        assertTrue(rows(db.tagSetDao.getTagSetsPaged(ETagSetType.LIST, "beachday")).isEmpty())
    }

    @Test
    fun thePagedListIsFilteredBySource() = runBlocking {
        db.tagSetDao.insertArray(set("Q", ETagSetSource.QUOTES, "quoteonly"), set("U", ETagSetSource.USER_CREATED, "useronly"))
        // Filters are plain strings: "hashtags" must leave out QUOTES sets, "quote" must keep only
        // them, and "all" must keep both.
        val hashtags = rows(db.tagSetDao.getTagSetsPagedByFilter("hashtags", ETagSetType.LIST, "")).map { it.title }
        assertTrue("U" in hashtags && "Q" !in hashtags)
        assertEquals(listOf("Q"), rows(db.tagSetDao.getTagSetsPagedByFilter("quote", ETagSetType.LIST, "")).map { it.title })
        assertTrue(rows(db.tagSetDao.getTagSetsPagedByFilter("all", ETagSetType.LIST, "")).map { it.title }.containsAll(listOf("Q", "U")))
    }

    @Test
    fun theDataCacheIsReplacedAndReadByType() = runBlocking {
        val type = DataCacheEntityTypeRM.CONTAINING_RESULTS
        db.dataCacheDao.insertList(listOf(DataCacheEntity(type = type, data = "old", order = 0, object1 = "a")))
        // deleteAndUpdate must drop the "old" row of this type before the two new rows are kept.
        db.dataCacheDao.deleteAndUpdate(listOf(type), listOf(
            DataCacheEntity(type = type, data = "first", order = 2, number1 = 7.0, object1 = "x"),
            DataCacheEntity(type = type, data = "second", order = 1, number1 = 3.0, object1 = "y")))
        // The first row has order 2 and the second has order 1, and they must come back as first,
        // then second.
        assertEquals(listOf("first", "second"), db.dataCacheDao.getLiveByType(type).await().map { it.data })
        assertEquals(listOf("x"), db.dataCacheDao.getIdsByType(type, listOf("x", "z")))
        // The expected value is 7.0, not the 10.0 that adding both rows' number1 would give.
        assertEquals(7.0, db.dataCacheDao.sumPopularity(type)!!, 0.0)
    }

    @Test
    fun wordsAreFoundByPrefixExactFirstThenByPopularity() = runBlocking {
        db.logDao.insertAll(listOf(Word("cat", 0.1), Word("catlife", 0.9), Word("cats", 0.5), Word("dog", 1.0)))
        val found = withContext(Dispatchers.IO) { db.logDao.getLogsByType("cat") }.map { it.word }
        // "dog" lacks the prefix; "cat" comes first as the exact match despite its lowest
        // popularity, 0.1, then catlife (0.9) before cats (0.5).
        assertEquals(listOf("cat", "catlife", "cats"), found)
    }

    @Test
    fun quotesAreFoundByGenre() = runBlocking {
        db.quoteDao.insertAll(listOf(Quotes("Keep going", "A", "motivationaltest"), Quotes("Rest", "B", "sleeptest")))
        assertEquals(listOf("Keep going"), db.quoteDao.getByGenre("motivationaltest").map { it.quote })
    }

    @Test
    fun aTagAnalysisIsReplacedByItsNewerValue() = runBlocking {
        // Taken before both inserts, so any row they write counts as updated since start.
        val start = java.util.Date()
        db.tagAnalysisDao.insertAll(listOf(TagAnalysisREntity("analysedtag", "analysedtag", 0.2)))
        db.tagAnalysisDao.insertAll(listOf(TagAnalysisREntity("analysedtag", "analysedtag", 0.6)))
        val rows = db.tagAnalysisDao.getByTagsUpdatedSince(listOf("analysedtag"), start).await()
        // One row with 0.6 is expected, so the second insert replaces the first rather than adding
        // a row.
        assertEquals(listOf(0.6), rows.map { it.popularity })
    }

    @Test
    fun theBundledQuotesAndWordsAreLoadedOnce() = runBlocking {
        Quotes.initialize()
        Word.initialize()
        // single() requires exactly one bundled quote in the motivational genre.
        val bundled = db.quoteDao.getByGenre("motivational").single()
        // A quote that is there already keeps its author.
        db.quoteDao.insertAll(listOf(Quotes(bundled.quote, "Someone else", "motivational")))
        assertEquals(bundled.author, db.quoteDao.getByGenre("motivational").single().author)
        db.quoteDao.deleteByQuotesOrAuthors(listOf(bundled.quote), listOf())
        // Running initialize() a second time must not bring back the deleted quote.
        Quotes.initialize()
        assertEquals(listOf<Any>(), db.quoteDao.getByGenre("motivational"))
        assertTrue(withContext(Dispatchers.IO) { db.logDao.getLogsByType("travel") }.map { it.word }.containsAll(listOf("travel", "travelgram")))
    }
}
