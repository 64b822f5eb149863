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
     * Non-null return type: more than one match returns the first row.
     */
    @Query("SELECT * FROM LogsREntity WHERE type=:type")
    suspend fun getWord(type: String): LogsREntity

}
