/*
 * Holds a hashtag set's current, unselected and original tags plus its origin, nested as
 * collection in HashtagSetActionInput.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class HashtagSetActionCollectionInput(
    val hashtags: List<String>,
    val unselectedHashtags: List<String>,
    val source: HashtagSetActionSource,
    val originalHashtags: List<String>
)
