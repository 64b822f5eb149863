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
    @Query("SELECT * FROM Words WHERE word=:type")
    fun getLogsByType(type: String): List<Word>
}
