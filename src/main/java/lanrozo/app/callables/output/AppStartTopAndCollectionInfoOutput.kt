/*
 * Bundles the app-start data: top and trending tags, top, trending and new collections, a media
 * count, an optional banned-tags count and preset categories. The presets are private and
 * reachable only through a reordered copy.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep
import lanrozo.app.App
import lanrozo.app.models.PresetCategory
import lanrozo.app.models.PresetHashtags
import lanrozo.app.util.RemoteConfigParam.WebSiteUrlPathParam
import java.util.Random

@Keep
data class AppStartTopAndCollectionInfoOutput(
    val topTags: ListContainer<TopTagsOutput>,
    val trendingTags: ListContainer<TrendingTagsOutput>,
    val topCollections: ListContainer<CollectionsInfoOutput>,
    val trendingCollections: ListContainer<CollectionsInfoOutput>,
    val newCollections: ListContainer<CollectionsInfoOutput>,
    val mediaCount: Long,
    val bannedTagsCount: CountContainer?,
    private val presets: PresetHashtags
) {
    fun getPresetsRandomOrdered(): PresetHashtags {
        // A Random seeded from the user context seed repeats the same shuffle order for the same
        // seed on every call.
        val categories = presets.categories.shuffled(Random(App.instance.dataRepository.userContext.seed))
        val newCategories = mutableListOf<PresetCategory>()
        // Each category is rebuilt with its image prefixed by the website URL path value. Its
        // collections are shuffled by a fresh Random built from that same seed.
        categories.forEach { category ->
            newCategories.add(PresetCategory(category.title, "${WebSiteUrlPathParam.getValue()}${category.image}", category.collections.shuffled(Random(App.instance.dataRepository.userContext.seed)), category.id))
        }
        return PresetHashtags(newCategories)
    }
}
