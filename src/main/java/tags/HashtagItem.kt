package tags

import androidx.annotation.Keep

/**
 * One tag of a tag set, as stored in the set's tags column.
 */
@Keep
data class HashtagItem(val hashtag: String)
