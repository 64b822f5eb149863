/*
 * Carries a list of EmojiDataModel entries plus a separate removeData list of strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class EmojiRemoteModel(val data:List<EmojiDataModel>,val removeData:List<String>)
