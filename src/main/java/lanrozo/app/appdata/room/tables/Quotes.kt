/*
 * Defines a Room table of quotes keyed by the quote text, with a companion that fills it once from
 * quotes.json. When the stored offline data set time is zero or less, initialize parses the asset
 * with Gson, inserts the rows in chunks and then records the time. In every case it ends by
 * calling processQuoteRemote.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import com.google.gson.reflect.TypeToken
import lanrozo.app.App
import lanrozo.app.models.QuoteModel
import lanrozo.app.static.processQuoteRemote
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import kotlin.math.min

@Entity(tableName = "Quotes", primaryKeys = ["quote"])
data class Quotes(
    val quote: String,
    val author: String,
    val genre: String,
) {
    companion object {
        suspend fun initialize() {
            val localTime = GeneralUtil.getOfflineQuoteDataSetTime()
            if (localTime <= 0) {
                val jsonString = GeneralKTUtil.readAssetText("quotes.json")
                val listToken = object : TypeToken<List<QuoteModel>>() {}
                val quoteModels = GeneralKTUtil.gson.fromJson<List<QuoteModel>>(jsonString, listToken.type)

                val quoteList = quoteModels.map { Quotes(it.quote, it.author, it.genre) }
                // insert in chunks to keep each database call small
                val chunkSizeDB = 5_000
                var i = 0
                // For 12,000 quotes the chunks are 0–5,000, 5,000–10,000 and 10,000–12,000, and
                // min keeps the last end index within the list size.
                while (i < quoteList.size) {
                    App.instance.db.quoteDao.insertAll(quoteList.subList(i, min(i + chunkSizeDB, quoteList.size)))
                    i += chunkSizeDB
                }

                // The time is recorded only after all chunks are inserted, so an interrupted load
                // runs again on the next call.
                GeneralUtil.setOfflineQuoteDataSetTime()
            }

            processQuoteRemote()
        }
    }
}
