// Replacement for the app's callable server, which cannot be had: the Functions stand-in hands
// each call here. It answers from its own data (data.json: tagged posts with their age, banned
// tags, preset categories) and from what the app sends it; uploads add posts.
package callableserver

import com.android.billingclient.api.BillingClient
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import lanrozo.app.util.GeneralKTUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CallableServer {
    private class Post(val tags: List<String>, val time: Long)

    private const val DAY = 24 * 60 * 60 * 1000L
    private val posts = mutableListOf<Post>()
    private val banned = mutableListOf<String>()
    private val presets = mutableListOf<JsonObject>()
    private val events = mutableListOf<Map<String, Any?>>()
    private val seenEventIds = mutableSetOf<String>()
    private val devices = mutableMapOf<String, Long>()
    val registeredTokens = mutableMapOf<String, String?>()
    val verificationTokens = mutableListOf<String>()

    init {
        val data = Gson().fromJson(CallableServer::class.java.getResourceAsStream("data.json")!!.bufferedReader().readText(), JsonObject::class.java)
        val now = System.currentTimeMillis()
        data.getAsJsonArray("posts").forEach { p ->
            val post = p.asJsonObject
            posts.add(Post(post.getAsJsonArray("tags").map { it.asString }, now - post.get("daysAgo").asLong * DAY))
        }
        data.getAsJsonArray("banned").forEach { banned.add(it.asString) }
        data.getAsJsonArray("presets").forEach { presets.add(it.asJsonObject) }
    }

    @Synchronized
    fun handle(name: String, data: Any?): Any? {
        val input = (data as? Map<*, *>)?.mapKeys { it.key.toString() } ?: mapOf()
        checkHash(input)
        return when (name) {
            "hashtagsv2-find" -> find(tag(input["initialHashtag"]))
            "hashtagsv2-related" -> mapOf("hashtags" to related(tag(input["initialHashtag"])).take((input["count"] as? Number)?.toInt() ?: 30)
                .map { mapOf("tag" to it.first, "popularity" to it.second) })
            "hashtagsv2-containingInternal" -> containing(tag(input["initialHashtag"]))
            "hashtagsv2-analyze" -> mapOf("analyzeInfos" to strings(input["hashtags"]).map { mapOf("hashtag" to tag(it), "popularity" to share(tag(it))) })
            "hashtagsv2-checkBannedTags" -> checkBanned(input["text"].toString())
            "hashtagsv2-searchBannedTags" -> mapOf("bannedTags" to banned.filter { it.contains(tag(input["query"])) })
            "hashtagsv2-relatedCollections" -> mapOf("collections" to collectionsWith(tag(input["hashtag"])))
            "hashtagsv2-appStartTagAndCollectionInfo" -> appStart()
            "hashtagsv2-upload" -> upload(strings(input["hashtags"]), input["responses"])
            "hashtagsv2-searchUpload" -> searchUpload(input["tags"])
            "hashtagsv2-event" -> { events.add(input); mapOf<String, Any>() }
            "device-register" -> { registeredTokens[input["deviceId"].toString()] = input["fcmToken"]?.toString(); mapOf<String, Any>() }
            "analytics-deviceCheckCall" -> mapOf("creationTime" to devices.getOrPut(input["deviceId"].toString()) { System.currentTimeMillis() })
            "analytics-analyticsEventCheckCallV2" -> mapOf("eventSaved" to !seenEventIds.add(input["eventId"].toString()))
            "subsVerify-subsVerificationCall", "subsVerify-subsRestoreCall" -> verify(input)
            else -> throw IllegalArgumentException("No such function: $name")
        }
    }

    /**
     * Tags whose name holds the query, with their post counts, for the tag web API.
     */
    @Synchronized
    internal fun searchTags(query: String) = counts().filterKeys { it.contains(tag(query)) }.entries.sortedByDescending { it.value }
        .map { mapOf("id" to it.key, "name" to it.key, "media_count" to it.value.toString()) }

    /**
     * The posts of a tag with their captions, for the tag web API's tag page.
     */
    @Synchronized
    internal fun tagPosts(tag: String) = posts.filter { tag(tag) in it.tags }.map { post -> post.tags.joinToString(" ") { "#$it" } }

    /**
     * The app signs the fields it lists; a payload whose signature does not match is refused.
     */
    private fun checkHash(input: Map<String, Any?>) {
        val fields = input["hashedFields"] as? List<*> ?: return
        val expected = GeneralKTUtil.signWithHmacSha256(fields.joinToString("&") { "$it=${input[it.toString()] ?: ""}" })
        require(expected == input["fieldsHash"]) { "Fields hash does not match" }
    }

    private fun tag(value: Any?) = value.toString().trim().removePrefix("#").lowercase()

    private fun strings(value: Any?) = (value as? List<*>)?.map { it.toString() } ?: listOf()

    private fun share(tag: String): Double = if (posts.isEmpty()) 0.0 else posts.count { tag in it.tags }.toDouble() / posts.size

    private fun counts() = posts.flatMap { it.tags }.groupingBy { it }.eachCount()

    /**
     * Tags that stand in the same posts as the tag, most often first, with their share of them.
     */
    private fun related(tag: String): List<Pair<String, Double>> {
        val with = posts.filter { tag in it.tags }
        return with.flatMap { it.tags }.filter { it != tag }.groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }.map { it.key to it.value.toDouble() / with.size }
    }

    private fun collection(tags: List<String>): Map<String, Any> {
        val joined = tags.joinToString("") { "#$it" }
        val byThis = events.filter { (it["collection"] as? Map<*, *>)?.get("originalHashtags")?.let { h -> strings(h).joinToString("") { t -> "#${tag(t)}" } } == joined }
        return mapOf("tags" to tags, "copyCount" to byThis.count { it["event"] == "copy" }, "listCount" to byThis.count { it["event"] == "addToList" })
    }

    private fun collectionsWith(tag: String) = posts.filter { tag in it.tags }.map { it.tags }.distinct().map { collection(it) }

    private fun find(tag: String) = mapOf("hashtags" to (listOf(tag) + related(tag).map { it.first }).take(30), "collections" to collectionsWith(tag))

    private fun containing(query: String) = mapOf("results" to counts().filterKeys { it.contains(query) }.entries.sortedByDescending { it.value }
        .map { mapOf("name" to it.key, "popularity" to it.value.toDouble() / posts.size, "id" to it.key) })

    private fun checkBanned(text: String): Map<String, Any> {
        val tags = Regex("#([\\p{L}\\p{N}_]+)").findAll(text).map { it.groupValues[1].lowercase() }.distinct().toList()
        return mapOf("normalTags" to tags.filter { it !in banned }, "bannedTags" to tags.filter { it in banned })
    }

    private fun <T> listContainer(list: List<T>): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(now))
        return mapOf("updatedAtIso" to iso, "updatedAtMs" to now, "list" to list)
    }

    /**
     * Top tags by count; trending tags by their growth in the last week against the week before;
     * collections by copies and lists, by recent growth and by age.
     */
    private fun appStart(): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val total = posts.size.coerceAtLeast(1).toDouble()
        val recent = posts.filter { now - it.time <= 7 * DAY }.flatMap { it.tags }.groupingBy { it }.eachCount()
        val before = posts.filter { now - it.time in (7 * DAY + 1)..(14 * DAY) }.flatMap { it.tags }.groupingBy { it }.eachCount()
        val counts = counts()
        val sets = posts.sortedByDescending { it.time }
        return mapOf(
            "topTags" to listContainer(counts.entries.sortedByDescending { it.value }.map { mapOf("tag" to it.key, "popularity" to it.value / total) }),
            "trendingTags" to listContainer(recent.entries.map { Triple(it.key, it.value, it.value - (before[it.key] ?: 0)) }
                .sortedByDescending { it.third }.map { mapOf("tag" to it.first, "popularity" to counts[it.first]!! / total, "trend" to it.third.toDouble()) }),
            "topCollections" to listContainer(sets.map { collection(it.tags) }.sortedByDescending { (it["copyCount"] as Int) + (it["listCount"] as Int) }),
            "trendingCollections" to listContainer(sets.filter { now - it.time <= 7 * DAY }.map { collection(it.tags) }),
            "newCollections" to listContainer(sets.map { collection(it.tags) }),
            "mediaCount" to posts.size.toLong(),
            "bannedTagsCount" to (listContainer(listOf<Any>()) - "list" + ("value" to banned.size.toLong())),
            "presets" to mapOf("categories" to presets.map { p ->
                val key = p.get("tag").asString
                mapOf("title" to p.get("title").asString, "image" to p.get("image").asString, "id" to p.get("id").asString,
                    "collections" to posts.filter { key in it.tags }.map { post ->
                        val c = collection(post.tags)
                        mapOf("title" to post.tags.first().replaceFirstChar { it.uppercase() }, "hashtags" to post.tags, "id" to post.tags.joinToString("_"),
                            "copyCount" to c["copyCount"], "listCount" to c["listCount"])
                    })
            })
        )
    }

    /**
     * A tag page upload becomes a post of the tag and the tags named in its page.
     */
    private fun upload(tags: List<String>, responses: Any?): Map<String, Any> {
        val pages = (responses as? List<*>).orEmpty()
        tags.forEachIndexed { i, t ->
            val found = Regex("#([\\p{L}\\p{N}_]+)").findAll(pages.getOrNull(i)?.toString() ?: "").map { it.groupValues[1].lowercase() }
            posts.add(Post((listOf(tag(t)) + found).distinct().toList(), System.currentTimeMillis()))
        }
        return mapOf()
    }

    /**
     * A searched tag's media count adds as many (at most 10) fresh posts of it.
     */
    private fun searchUpload(tags: Any?): Map<String, Any> {
        (tags as? List<*>).orEmpty().forEach {
            val item = it as? Map<*, *> ?: return@forEach
            val count = item["mediaCount"].toString().toLongOrNull() ?: 0
            repeat(count.coerceIn(0, 10).toInt()) { posts.add(Post(listOf(tag(item["name"])), System.currentTimeMillis())) }
        }
        return mapOf()
    }

    /**
     * Each purchase token is checked against the store's records; the verdict goes back to the
     * device as a subsVerify push, as the real server sends it (1 valid, 2 unknown to the store).
     */
    private fun verify(input: Map<String, Any?>): Map<String, Any> {
        val purchases = (input["purchases"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }
        val verdicts = purchases.map {
            val token = it["purchaseToken"].toString()
            verificationTokens.add(token)
            val known = BillingClient.isRecordedPurchase(token)
            mapOf("purchaseToken" to token, "validation" to if (known) 1 else 2)
        }
        FirebaseMessaging.getInstance().deliver(mapOf("subsVerify" to Gson().toJson(mapOf("tokens" to verdicts))))
        return mapOf()
    }
}
