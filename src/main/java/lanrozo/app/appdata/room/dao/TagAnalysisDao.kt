/*
 * Reads tag analysis rows as LiveData and stores new ones, overwriting any row with the same
 * tagId. With the default time of now, the read matches only rows whose updateTime is not earlier
 * than the call.
 */
package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import java.util.Date

@Dao
interface TagAnalysisDao {

    /**
     * Rows of the given tags updated at or after time.
     */
    @Query("SELECT * FROM TagAnalysisREntity WHERE tag IN (:tags) AND updateTime >= :time")
    fun getByTagsUpdatedSince(tags: List<String>, time: Date = Date())
            : LiveData<List<TagAnalysisREntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tags: List<TagAnalysisREntity>)
}
