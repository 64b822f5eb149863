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
     * Delete and insert run in one transaction, so observers never see the emptied types without
     * the new rows, and a failed insert restores the deleted rows.
     */
    @Transaction
    suspend fun deleteAndUpdate(types: List<DataCacheEntityTypeRM>, entities: List<DataCacheEntity>) {
        deleteByTypes(types)
        insertList(entities)
    }

    @Query("Select * from DataCacheEntity where type = :type")
    fun getLiveByType(type: DataCacheEntityTypeRM): LiveData<List<DataCacheEntity>>

    /**
     * SUM over no matching rows yields SQL NULL, hence the nullable Double.
     */
    @Query("Select SUM(number1) from DataCacheEntity where type = :type")
    suspend fun sumPopularity(type: DataCacheEntityTypeRM): Double?

    @Query("Select * from DataCacheEntity where type = :type AND object1 = :id")
    suspend fun findByTypeAndId(type: DataCacheEntityTypeRM, id:String): List<DataCacheEntity>

    /**
     * Returns only the ids from the input that already exist for this type; an empty list binds to
     * IN (), matching nothing.
     */
    @Query("SELECT object1 FROM DataCacheEntity WHERE object1 IN(:ids) AND type = :type")
    suspend fun getIdsByType(type: DataCacheEntityTypeRM, ids:List<String>): List<String>?

    @Query("Select * FROM DataCacheEntity WHERE type = :type")
    fun observeByType(type: DataCacheEntityTypeRM): LiveData<List<DataCacheEntity>>

    /**
     * REPLACE deletes and reinserts a row with a clashing dataId, so the newest entity wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(entities: List<DataCacheEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(entities: Array<DataCacheEntity>)

}
