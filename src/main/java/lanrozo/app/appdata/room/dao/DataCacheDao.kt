/*
 * Stores and reads cached rows grouped by type; callers can replace a whole type at once or
 * observe it as LiveData. deleteAndUpdate clears the given types and writes the new rows in one
 * transaction, so readers see either the old set or the new one.
 */
package lanrozo.app.appdata.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM

@Dao
interface DataCacheDao {

    @Query("DELETE FROM DataCacheEntity WHERE type IN (:types)")
    suspend fun deleteByTypes(types: List<DataCacheEntityTypeRM>)

    /**
     * Both steps run in one transaction, so observers never see the types empty between the delete
     * and the insert, and a failed insert rolls back the delete.
     */
    @Transaction
    suspend fun deleteAndUpdate(types: List<DataCacheEntityTypeRM>, entities: List<DataCacheEntity>) {
        deleteByTypes(types)
        insertList(entities)
    }

    @Query("SELECT * FROM DataCacheEntity WHERE type = :type ORDER BY `order` desc")
    fun getLiveByType(type: DataCacheEntityTypeRM): LiveData<List<DataCacheEntity>>

    /**
     * Despite the name, the largest number1 of the type; null when it has no rows.
     */
    @Query("SELECT number1 FROM DataCacheEntity WHERE type = :type ORDER BY number1 desc limit 1")
    suspend fun sumPopularity(type: DataCacheEntityTypeRM): Double?

    @Query("SELECT * FROM DataCacheEntity WHERE type = :type and object1 = :object1 ORDER BY `order` desc")
    suspend fun findByTypeAndId(type: DataCacheEntityTypeRM, object1:String): List<DataCacheEntity>

    /**
     * Returns only those of object1Ids that already have a row of this type; an empty list of ids
     * matches nothing.
     */
    @Query("SELECT object1 FROM DataCacheEntity WHERE type = :type and object1 IN (:object1Ids)")
    suspend fun getIdsByType(type: DataCacheEntityTypeRM, object1Ids:List<String>): List<String>?

    @Query("SELECT * FROM DataCacheEntity WHERE type = :type ORDER BY `order` asc")
    fun observeByType(type: DataCacheEntityTypeRM): LiveData<List<DataCacheEntity>>

    /**
     * REPLACE overwrites any row with the same dataId instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(entities: List<DataCacheEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(vararg entities: DataCacheEntity)

}
