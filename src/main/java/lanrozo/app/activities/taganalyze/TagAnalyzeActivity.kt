/*
 * Shows an analysis list for tags passed as JSON in the "input" extra, starts a background
 * analysis run, and keeps the list in step with a live database query of analysis rows for those
 * tags. Each query emission writes popularity into the adapter's elements in place and re-sorts
 * them with the current sortType and sortOrder, which the two sort buttons cycle through. The copy
 * button posts the unselected tags with a limit to the shared repository. After creation, a random
 * draw against a remote probability either shows the pro dialog, deferring a review request until
 * the user returns, or asks for a review at once.
 */
package lanrozo.app.activities.taganalyze

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.ProManager
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.TagAnalyzeAdapter
import lanrozo.app.adapters.TagAnalyzeContentAdapterElement
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.algorithm.TagAnalyzeRunner
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.SortOrder
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.AppConfig
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam.ProbabilityOfSubscriptionPageParam
import lanrozo.app.util.extensions.stripHashtag
import kotlinx.coroutines.launch

class TagAnalyzeActivity : BaseActivity() {
    /**
     * Assigned only inside onCreate's try block, together with adapter.
     */
    private lateinit var input: TagAnalyzeActivityInput

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: TagAnalyzeAdapter

    private lateinit var letterSortButton: MaterialButton
    private lateinit var popularitySortButton: MaterialButton
    private lateinit var copyButton: ImageButton

    private var sortType = EAnalyzeSortType.DEFAULT
    /**
     * Null until the first sort click; a null order or DEFAULT type keeps the tags in input order.
     */
    private var sortOrder: SortOrder? = null
    /**
     * Set when the pro dialog is shown so that onReturnToScreen asks for a review once afterwards.
     */
    private var adShown = false

    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.TITLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tag_analyze)

        recyclerView = findViewById(R.id.recyclerView)

        letterSortButton = findViewById(R.id.letters)
        popularitySortButton = findViewById(R.id.popularity)

        // The copy button lives inside the toolbar view, not the content layout.
        copyButton = findViewById<ViewGroup>(R.id.toolbar).findViewById(R.id.copy)

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // Parsing, the adapter, the observer, the listeners and the runner all sit in this block,
        // so any failure skips every step after it.
        try {
            input = GeneralKTUtil.gson.fromJson(
                intent.extras?.getString("input"), TagAnalyzeActivityInput::class.java
            )

            // The index records each tag's input position; sorting by DEFAULT restores it.
            adapter = TagAnalyzeAdapter(
                this,
                input.tags.mapIndexed { index, tag ->
                    TagAnalyzeContentAdapterElement(index, tag.stripHashtag())
                })
            recyclerView.adapter = adapter

            // Rows from the live query are matched by tag, so it asks for the same normalized tags
            // as the elements and the runner; the current sort is reapplied on every emission so
            // new popularity values keep their order.
            App.instance.db.tagAnalysisDao
                .getByTagsUpdatedSince(input.tags.map { it.stripHashtag() })
                .observe(this) { tags ->
                    adapter.getAnalyzeData().applyPopularity(tags)
                    // sortElements returns a new list, so it replaces the adapter's data and a
                    // full refresh follows.
                    adapter.setAnalyzeData(
                        adapter.getAnalyzeData().sortElements(sortType, sortOrder)
                    )
                    adapter.notifyDataSetChanged()
                }

            letterSortButton.setOnClickListener(clickListener)
            popularitySortButton.setOnClickListener(clickListener)

            copyButton.setOnClickListener {
                if (checkUserAction(EUserActions.COPY_ANALYZE)) {
                    // The pair's second value is the limit: Int.MAX_VALUE for pro users or when
                    // ANALYZE is free, otherwise AppConfig.analyzeLimit.
                    App.instance.dataRepository.tagCollectionPair.postValue(
                        ViewTagCollectionData(
                            title = input.title,
                            list = adapter.getUnselectedTags().filterNotNull().map { ViewTagData(it) }.toMutableList(),
                            source = input.source,
                            currentPlace = ETagPlace.ANALYZE,
                            originalTagString = input.originalTagString
                        ) to
                                if (ProManager.isPro() || EUserActions.ANALYZE.isFree()) Int.MAX_VALUE else
                                    AppConfig.analyzeLimit
                    )
                }
            }

            // Launched on the app scope, so it is not tied to this activity; its return value is
            // unused, and the list changes only through the query observer above.
            App.instance.appScope.launch {
                TagAnalyzeRunner(input.tags.map { it.stripHashtag() }).run()
            }
        } catch (e: Throwable) {
            // Setup failures are ignored
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        title = getString(R.string.analyze)

        val paywallProbabilityParam = ProbabilityOfSubscriptionPageParam

        // Values at or below 0.0001 count as zero and never show the dialog; with 0.3, about three
        // draws in ten show it and the rest request a review.
        if (paywallProbabilityParam.getValue().toDouble() > 0.0001) {
            if (Math.random() < paywallProbabilityParam.getValue().toDouble()) {
                ProManager.showProDialog(this)
                adShown = true
            } else {
                App.instance.requestReview(this)
            }
        } else {
            App.instance.requestReview(this)
        }
    }

    /**
     * Requests the review that was deferred when the pro dialog was shown, once only.
     */
    override fun onReturnToScreen() {
        super.onReturnToScreen()

        if (adShown) {
            adShown = false
            App.instance.requestReview(this)
        }
    }

    /**
     * sortedWith is stable, so ties keep their order from the list being sorted, not their input
     * index. LETTER compares getTagLength and reads the activity's sortOrder; POPULARITY uses the
     * order parameter.
     */
    private fun List<TagAnalyzeContentAdapterElement>.sortElements(
        sortType: EAnalyzeSortType, order: SortOrder?
    ): List<TagAnalyzeContentAdapterElement> =
        sortedWith(Comparator { prev, cur ->
            if (order == null || sortType == EAnalyzeSortType.DEFAULT)
                prev.index.compareTo(cur.index)
            else
                when (sortType) {
                    EAnalyzeSortType.DEFAULT -> prev.index.compareTo(cur.index)
                    EAnalyzeSortType.LETTER -> prev.getTagLength().compareTo(cur.getTagLength()) *
                            if (sortOrder == SortOrder.TOP_BOTTOM) -1 else 1

                    EAnalyzeSortType.POPULARITY ->
                        comparePopularity(prev.popularity, cur.popularity, order)
                }
        })

    /**
     * Negative popularity means unknown and always sorts last whatever the order; e.g. (-1, 5)
     * gives 1, (5, -1) gives -1 and two unknowns are equal. TOP_BOTTOM puts the highest first.
     */
    fun comparePopularity(p1: Double, p2: Double, order: SortOrder) = when {
        p1 < 0 && p2 < 0 -> 0
        p1 < 0 -> 1
        p2 < 0 -> -1
        else -> p1.compareTo(p2) * if (order == SortOrder.TOP_BOTTOM) -1 else 1
    }

    /**
     * Resets both icons, then marks only the active button: TOP_BOTTOM gets sort_up_down and
     * BOTTOM_TOP gets sort_down_up; DEFAULT marks neither.
     */
    private fun updateSortIcons() {
        letterSortButton.icon = getDrawable(R.drawable.sort_none)
        popularitySortButton.icon = getDrawable(R.drawable.sort_none)
        when (sortType) {
            EAnalyzeSortType.DEFAULT -> null
            EAnalyzeSortType.LETTER -> letterSortButton
            EAnalyzeSortType.POPULARITY -> popularitySortButton
        }?.setIcon(
            getDrawable(
                when (sortOrder) {
                    SortOrder.TOP_BOTTOM -> R.drawable.sort_up_down
                    SortOrder.BOTTOM_TOP -> R.drawable.sort_down_up
                    else -> R.drawable.sort_none
                }
            )
        )
    }

    /**
     * Mutates matching elements in place; duplicate tags all get the row's value, and elements
     * without a row keep their previous popularity.
     */
    private fun List<TagAnalyzeContentAdapterElement>.applyPopularity(tags: List<TagAnalysisREntity>) {
        tags.forEach { item ->
            filter { it.tag == item.tag }.forEach {
                it.popularity = item.popularity
            }
        }
    }

    /**
     * Only runs when checkUserAction allows ANALYZE_SORT.
     */
    private fun onSortClick(v: View) {
        if (checkUserAction(EUserActions.ANALYZE_SORT)) {
            // Defining new sort type
            val newSortType = when (v) {
                letterSortButton -> EAnalyzeSortType.LETTER
                popularitySortButton -> EAnalyzeSortType.POPULARITY
                else -> EAnalyzeSortType.DEFAULT
            }

            // Cycle for one button: first click gives TOP_BOTTOM, second BOTTOM_TOP, third
            // DEFAULT; e.g. popularity three times ends in input order.
            if (newSortType == sortType) {
                when (sortOrder) {
                    // sortOrder stays BOTTOM_TOP here, but DEFAULT ignores it and the next click
                    // on either button starts again at TOP_BOTTOM.
                    SortOrder.BOTTOM_TOP -> sortType = EAnalyzeSortType.DEFAULT
                    SortOrder.TOP_BOTTOM -> sortOrder = SortOrder.BOTTOM_TOP
                    else -> Unit
                }
            } else {
                sortOrder = SortOrder.TOP_BOTTOM
                sortType = newSortType
            }

            updateSortIcons()
            adapter.setAnalyzeData(
                adapter.getAnalyzeData().sortElements(sortType, sortOrder)
            )
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * One listener serves both buttons; onSortClick tells them apart by view identity.
     */
    private val clickListener = View.OnClickListener { onSortClick(it) }
}
