package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.Word

/**
 * Despite its name, this DAO reads and writes Word rows in the Words table.
 */
@Dao
interface LogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(words: List<Word>)

    /**
     * Not suspend, so it blocks and must not run on the main thread.
     */
    /**
     * The exact word first, then up to 30 of the most popular words that start with it.
     */
    @Query("SELECT * FROM (SELECT * FROM Words w WHERE w.word = :word limit 1) UNION ALL SELECT * FROM (SELECT * FROM Words w WHERE not w.word = :word and w.word like :word || '%' order by w.`popularity` desc limit 30)")
    fun getLogsByType(word: String): List<Word>
}
