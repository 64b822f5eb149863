/*
 * Stores words with a popularity score as a Room table keyed by word, and seeds that table once
 * from a bundled comma-separated asset.
 */
package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import lanrozo.app.App
import lanrozo.app.util.GeneralUtil

@Entity(tableName = "Words", primaryKeys = ["word"])
public data class Word(
    val word: String,
    val popularity: Double
) {
    companion object {
        suspend fun initialize(){
            // A stored time of zero or below means not yet seeded; the time is set only after
            // insertAll returns.
            if(GeneralUtil.getOfflineWordDataSetTime() <= 0L){
                val inputStream = App.instance.assets.open("tags_offline.txt")
                val dataSetString = inputStream.reader().readLines()
                // A line "cat,0.5" gives Word("cat", 0.5); fields after the second are ignored.
                val words = dataSetString.map { Word(it.split(',')[0], it.split(',')[1].toDouble()) }
                App.instance.db.logDao.insertAll(words)

                GeneralUtil.setOfflineWordDataSetTime()
            }
        }
    }
}
