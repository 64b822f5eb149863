/*
 * Shows the tools list: a count of analyzed posts read from the local database cache, and six menu
 * entries that each open a tool screen. Every entry runs the same transaction, as does a
 * post-planner request from the activity-shared view model. That transaction replaces the rootView
 * container in the parent fragment manager with the tool's fragment, tags it "toolcontent" and
 * adds it to the back stack. HomeToolsMainFragment looks up that tag to remove an open tool when
 * it rebuilds its stack.
 */
package lanrozo.app.fragments.homepage.tools

import android.widget.TextView

import androidx.fragment.app.activityViewModels

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.customview.ToolMenuView
import lanrozo.app.fragments.BaseFragment

import java.text.NumberFormat
import java.util.Locale

import viewmodels.FontsViewModel

class HomeToolsFragment: BaseFragment() {

    private lateinit var postsAnalyzedText: TextView
    /**
     * Scoped to the activity, so this is the same instance HomeToolsMainFragment uses, and its
     * post-planner flag can be set by any holder of that shared model.
     */
    private val sharedViewModel by activityViewModels<FontsViewModel>()

    private lateinit var presetView: ToolMenuView
    private lateinit var top250View: ToolMenuView
    private lateinit var blackCheckView: ToolMenuView
    private lateinit var impDayView: ToolMenuView
    private lateinit var postPlanView: ToolMenuView
    private lateinit var emojiView: ToolMenuView

    override fun getLayoutId(): Int = R.layout.fragment_home_tools
    override fun getScreenName(): String = App.instance.getString(R.string.tools_title)

    override fun onViewReady() {
        postsAnalyzedText = findView(R.id.tv_posts_analyzed)
        // Observed with the view as owner, so the count only updates while the view is alive.
        App.instance.db.dataCacheDao.observeByType(DataCacheEntityTypeRM.POSTS_ANALYZED).observe(viewLifecycleOwner) {
            // Only the first cached row is used, and an empty result leaves the previous text in
            // place. The value is grouped for the device locale, so 1234567 shows as 1,234,567
            // under an English locale.
            if (it.isNotEmpty()) {
                postsAnalyzedText.text = NumberFormat.getNumberInstance(Locale.getDefault()).format(it[0].object1?.toLong())
            }
        }

        presetView = findView(R.id.preset)
        top250View = findView(R.id.top250)
        blackCheckView = findView(R.id.blackcheck)
        impDayView = findView(R.id.impday)
        postPlanView = findView(R.id.post_plan)
        emojiView = findView(R.id.emojis)

        presetView.bind(ToolMenuItem.PRESET) {
            parentFragmentManager.beginTransaction().apply {
                // The parent manager here is HomeToolsMainFragment's child manager, so the tool
                // replaces this list inside that host rather than the whole screen.
                replace(R.id.rootView, ToolMenuItem.PRESET.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                // With the entry on the back stack, Back pops the tool and brings this list back.
                // Each of the entries below repeats this transaction with its own ToolMenuItem.
                addToBackStack("replacement")
                commit()
            }
        }

        top250View.bind(ToolMenuItem.TOP250) {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, ToolMenuItem.TOP250.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                addToBackStack("replacement")
                commit()
            }
        }

        blackCheckView.bind(ToolMenuItem.BLACK_CHECKER) {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, ToolMenuItem.BLACK_CHECKER.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                addToBackStack("replacement")
                commit()
            }
        }

        impDayView.bind(ToolMenuItem.IMP_DAY) {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, ToolMenuItem.IMP_DAY.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                addToBackStack("replacement")
                commit()
            }
        }

        postPlanView.bind(ToolMenuItem.POST_PLANNER) {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, ToolMenuItem.POST_PLANNER.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                addToBackStack("replacement")
                commit()
            }
        }

        emojiView.bind(ToolMenuItem.MOST_USED_EMOJI) {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, ToolMenuItem.MOST_USED_EMOJI.getFragment(), "toolcontent")
                setReorderingAllowed(true)
                addToBackStack("replacement")
                commit()
            }
        }

        // A request to open the post planner is consumed once, then cleared
        sharedViewModel.openPostPlanner().observe(viewLifecycleOwner) {
            if (it) {
                // The flag is cleared before navigating, so a newly created view that observes
                // this LiveData does not open the planner again. The false value that then reaches
                // this observer is skipped by the check above.
                sharedViewModel.openPostPlanner().value = false
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.rootView, ToolMenuItem.POST_PLANNER.getFragment(), "toolcontent")
                    setReorderingAllowed(true)
                    addToBackStack("replacement")
                    commit()
                }
            }
        }
    }
}
