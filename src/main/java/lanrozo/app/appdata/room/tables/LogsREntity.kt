package lanrozo.app.appdata.room.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import lanrozo.app.util.GeneralKTUtil

/**
 * Ids are random, so inserting the same content twice yields two rows.
 */
@Entity(tableName = "LogsREntity")
data class LogsREntity(
    /**
     * Log id, a random 10 character string by default
     */
    @PrimaryKey
    val logId: String = GeneralKTUtil.randomAlphanumeric(10),

    val type: LogTypeRM,
    /**
     * Log message
     */
    val message: String? = null,

    /**
     * Optional attached data
     */
    val object1: String? = null,

    /**
     * Optional attached data
     */
    val object2: String? = null,

    /**
     * Optional number
     */
    val number1: Int? = null,

    /**
     * Optional number
     */
    val number2: Int? = null,

    /**
     * Log data in json format
     */
    val json: String? = null,

    /**
     * The date of Log Creation
     * Long data equals with System.currentTimeMillis()
     */
    val creationTime: Long = System.currentTimeMillis(),

    /**
     * The date of the last update
     */
    val updateTime: Long = System.currentTimeMillis(),
)
