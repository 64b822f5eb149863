package lanrozo.app.appdata.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.LogsREntity

/**
 * Despite its name, this DAO reads and writes LogsREntity rows.
 */
@Dao
interface WordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWords(logsREntity: Array<LogsREntity>)

    /**
     * The newest row whose object1 is the given value, or null.
     */
    @Query("SELECT * FROM LogsREntity WHERE object1 = :object1 ORDER BY creationTime desc LIMIT 1")
    suspend fun getWord(object1: String): LogsREntity?

}
