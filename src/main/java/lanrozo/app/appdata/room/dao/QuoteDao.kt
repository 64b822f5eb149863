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
     * Deletes every row whose quote or whose author is in the given lists.
     */
    @Query("DELETE FROM Quotes where quote IN (:quotes) or author IN (:authors)")
    suspend fun deleteByQuotesOrAuthors(quotes: List<String>, authors: List<String>)

    /**
     * Up to 50 rows matching keyword in genre, author or quote, ranked in that order.
     */
    @Query("select q.quote, q.author, q.genre from(SELECT *, case when q.genre like '%' || :keyword || '%' then 100 when q.author like '%' || :keyword || '%' then 50 when q.quote like '%' || :keyword || '%' then 10 else 1 end score FROM Quotes q where q.genre like '%' || :keyword || '%' or q.author like '%' || :keyword || '%' or q.quote like '%' || :keyword || '%') q order by q.score desc limit 50")
    suspend fun search(keyword:String): List<QuoteModel>

    @Query("SELECT * FROM Quotes q where q.genre = :keyword")
    suspend fun getByGenre(keyword:String): List<QuoteModel>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(quotes: List<Quotes>)

}
