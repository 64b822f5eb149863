/*
 * Wraps one hashtag record with a flag telling whether it is a leaf.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class HashtagDataModelTree(
    val data: HashtagDataModel,
    val leaf:Boolean
)
