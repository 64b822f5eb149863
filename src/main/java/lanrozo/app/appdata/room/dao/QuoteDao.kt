package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.models.QuoteModel

@Dao
interface QuoteDao {

    /**
     * Keeps a row only if both its quote and its author are in the given lists; the lists are
     * matched separately, not as pairs.
     */
    @Query("DELETE FROM Quotes WHERE quote NOT IN (:quotes) OR author NOT IN (:authors)")
    suspend fun deleteByQuotes(quotes: List<String>, authors: List<String>)

    /**
     * Substring match, so genre "art" also matches e.g. "smart"; an empty genre matches every row.
     */
    @Query("SELECT quote,author FROM Quotes WHERE genre LIKE '%' || :genre || '%'")
    suspend fun getQuotesByGenre(genre:String): List<QuoteModel>

    @Query("SELECT quote,author FROM Quotes WHERE author = :author")
    suspend fun getQuotesByAuthor(author:String): List<QuoteModel>

    /**
     * IGNORE keeps the stored row when a quote already exists, so author and genre are not
     * updated.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(quotes: List<Quotes>)

}
