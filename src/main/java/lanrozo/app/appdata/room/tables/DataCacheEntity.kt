package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.util.GeneralKTUtil

/**
 * This table is used to cache data
 */
@Entity(tableName = "DataCacheEntity")
data class DataCacheEntity(
    /**
     * DataId is used to identify data.
     * Defaults to a random 10 character string
     */
    @PrimaryKey
    val dataId: String = GeneralKTUtil.randomAlphanumeric(10),

    /**
     * type of data.
     * e.g. TOP_TAGS, PRESETS
     */
    val type: DataCacheEntityTypeRM,

    /**
     * Main data
     */
    val data: String,

    /**
     * order of the item
     */
    val order: Int,

    /**
     * additional double data.
     */
    val number1: Double? = null,

    /**
     * other optional data
     */
    val object1: String? = null,
    )
