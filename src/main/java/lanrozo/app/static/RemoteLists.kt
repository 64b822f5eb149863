package lanrozo.app.static

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.models.DailyTagModel
import lanrozo.app.models.EmojiDataModel
import lanrozo.app.models.ImportantDaysModel
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam

/**
 * The remote emoji list without its removed entries, most popular first.
 */
fun getSuggestedEmojis(): List<EmojiDataModel> {
    val remote = RemoteConfigParam.EmojisParam.getValue()
    // Entries with equal popularity keep their remote order, since sortedByDescending is stable.
    return remote.data.filterNot { remote.removeData.contains(it.emoji) }.sortedByDescending { it.popularity }
}

/**
 * The remote important days without the removed names, in date order.
 */
fun loadImportantDays(): List<ImportantDaysModel> {
    val remote = RemoteConfigParam.ImportantDaysParam.getValue()
    // Sorted by the parsed time, with ties kept in remote order.
    return remote.data.filterNot { remote.removeData.contains(it.name) }.sortedBy { it.parseDate().timeInMillis }
}

/**
 * The data is returned as received, with no removal step.
 */
fun getDailyTags(): List<DailyTagModel> = RemoteConfigParam.DailyTagParam.getValue().data

/**
 * Applies a newer remote quote set once: its removed quotes and authors go, its quotes are added.
 */
suspend fun processQuoteRemote() {
    val remote = RemoteConfigParam.QuotesParam.getValue()
    // A version that is the same or older returns early, so each set is applied only once.
    if (remote.version <= GeneralUtil.getQuoteRemoteVersion()) return
    val dao = App.instance.db.quoteDao
    dao.deleteByQuotesOrAuthors(remote.removeData, remote.removeDataAuthor)
    dao.insertAll(remote.data.map { Quotes(it.quote, it.author, it.genre) })
    // The version is stored last, so if the delete or the insert throws, the next call applies the
    // set again.
    GeneralUtil.setQuoteRemoteVersion(remote.version)
}
