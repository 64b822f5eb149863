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
     * date defaults to now at call time; rows created after that moment are excluded from this
     * LiveData.
     */
    @Query("SELECT * FROM TagAnalysisREntity WHERE creationTime <= :date AND tag IN (:tags)")
    fun getTagAnalysesLive(tags: List<String>, date: Date = Date())
            : LiveData<List<TagAnalysisREntity>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tags: List<TagAnalysisREntity>)
}
