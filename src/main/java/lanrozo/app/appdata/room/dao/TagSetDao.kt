package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity

@Dao
interface TagSetDao {

    /**
     * Oldest first, so LIMIT returns the earliest created count sets.
     */
    @Query("SELECT * FROM TagSetREntity WHERE type = :type ORDER BY createdDate ASC LIMIT :count")
    fun getTagSetsLive(type: ETagSetType, count: Int)
            : LiveData<List<TagSetEntity>?>

    /**
     * Filter selects the data column of DataCacheEntity rows whose type equals filter; those
     * values must be tagSetZipId values. Results are ordered by popularity ascending.
     */
    @Query("SELECT * FROM TagSetREntity WHERE tagSetZipId IN (SELECT data FROM DataCacheEntity WHERE type = :filter) AND type = :type AND title LIKE '%' || :query || '%' ORDER BY popularity")
    fun getTagSetsPagedByFilter(filter: String, type: ETagSetType, query: String)
            : DataSource.Factory<Int, TagSetEntity>

    /**
     * An empty query matches every title of the type, newest first.
     */
    @Query("SELECT * FROM TagSetREntity WHERE type = :type AND title LIKE '%' || :query || '%' ORDER BY createdDate DESC")
    fun getTagSetsPaged(type: ETagSetType, query: String)
            : DataSource.Factory<Int, TagSetEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(tagSet: Array<TagSetEntity>)

    /**
     * Deletes every row sharing this tagSetZipId.
     */
    @Query("Delete From TagSetREntity where tagSetZipId = :id ")
    suspend fun deleteById(id: String)
}
