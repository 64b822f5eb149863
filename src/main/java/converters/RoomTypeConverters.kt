/*
 * Room calls these paired methods to store the listed enum types, hashtag lists and dates in
 * columns. Each enum is written as its type string and read back by a linear search over values().
 * Nulls map to null in both directions.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.LogTypeRM
import lanrozo.app.util.GeneralKTUtil
import tags.HashtagItem
import java.util.Date

/**
 * Column converters of the Room tables: each enum is stored by its type string, tag lists as JSON
 * and dates as epoch milliseconds.
 */
class RoomTypeConverters {

    @TypeConverter
    fun fromType(type: DataCacheEntityTypeRM?): String? = type?.type

    @TypeConverter
    fun toType(type: String?): DataCacheEntityTypeRM? = DataCacheEntityTypeRM.values().firstOrNull { it.type == type }

    @TypeConverter
    fun fromLogType(type: LogTypeRM?): String? = type?.type

    @TypeConverter
    fun toLogType(type: String?): LogTypeRM? = LogTypeRM.values().firstOrNull { it.type == type }

    @TypeConverter
    fun sourceToString(source: ETagSetSource?): String? = source?.type

    @TypeConverter
    fun stringToSource(source: String?): ETagSetSource? = ETagSetSource.values().firstOrNull { it.type == source }

    @TypeConverter
    fun typeToString(type: ETagSetType?): String? = type?.type

    @TypeConverter
    fun stringToType(type: String?): ETagSetType? = ETagSetType.values().firstOrNull { it.type == type }

    @TypeConverter
    fun tagsToString(tags: List<HashtagItem>?): String? = tags?.let { GeneralKTUtil.gson.toJson(it) }

    @TypeConverter
    fun stringToTags(tags: String?): List<HashtagItem>? =
        tags?.let { GeneralKTUtil.gson.fromJson(it, object : TypeToken<List<HashtagItem>>() {}.type) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
