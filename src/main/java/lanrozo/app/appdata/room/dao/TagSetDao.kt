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
     * Newest first, at most limit sets.
     */
    @Query("SELECT * FROM TagSetREntity WHERE type = :type ORDER BY creationTime desc LIMIT :limit")
    fun getTagSetsLive(type: ETagSetType, limit: Int)
            : LiveData<List<TagSetEntity>>

    /**
     * sourceFilter "all" keeps every source, "hashtags" every source but quote and short_cap, any
     * other value that source; an empty tagFilter matches every tagString. Newest first.
     */
    @Query("SELECT * FROM TagSetREntity WHERE type = :type AND (:sourceFilter = \"all\" OR :sourceFilter = source OR (:sourceFilter = \"hashtags\" and source != \"quote\" and source != \"short_cap\")) AND (:tagFilter = \"\" OR (tagString LIKE '%' || :tagFilter || '%')) ORDER BY creationTime desc")
    fun getTagSetsPagedByFilter(sourceFilter: String, type: ETagSetType, tagFilter: String)
            : DataSource.Factory<Int, TagSetEntity>

    /**
     * An empty tagFilter matches every set of the type, newest first.
     */
    @Query("SELECT * FROM TagSetREntity WHERE type = :type AND (:tagFilter = \"\" OR (tagString LIKE '%' || :tagFilter || '%')) ORDER BY creationTime desc")
    fun getTagSetsPaged(type: ETagSetType, tagFilter: String)
            : DataSource.Factory<Int, TagSetEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(vararg entities: TagSetEntity)

    /**
     * Deletes every set whose tagString is the given value.
     */
    @Query("DELETE FROM TagSetREntity WHERE tagString = :setId")
    suspend fun deleteById(setId: String)
}
