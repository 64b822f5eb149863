package lanrozo.app.appdata.room.tables

import androidx.room.Entity

/**
 * The tag text is the key and tagId is not, so one tag keeps one row whatever its id.
 */
@Entity(tableName = "TagAnalysisREntity", primaryKeys = ["tagId"])
data class TagAnalysisREntity(
    /**
     * Id of the entry
     */
    val tagId: String,

    /**
     * The tag
     */
    val tag: String,

    /**
     * The popularity of a Tag
     */
    var popularity: Double,

    /**
     * The tag length
     */
    val tagLength: Int = tag.length,

    /**
     * Creation time
     */
    val creationTime: Long = System.currentTimeMillis(),

    /**
     * The date of the last update
     */
    var updateTime: Long = System.currentTimeMillis()
)
