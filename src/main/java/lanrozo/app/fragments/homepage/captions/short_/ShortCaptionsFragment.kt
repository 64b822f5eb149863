/*
 * Lists short quotes in a single column and narrows them by category chips or by a search box.
 * Quotes are loaded once per view setup, and one chip is built for each distinct category, plus an
 * "All" chip. The selectedTags set is shared by all chip listeners and is handed whole to the
 * adapter after each change. Typed text is debounced through one Handler, whose delayed tasks
 * later read the fragment's current text and adapter. After every list change, a no-data layout is
 * shown when the adapter is empty. Purchase-state and tag-set observers only redraw the rows.
 */
package lanrozo.app.fragments.homepage.captions.short_

import android.content.res.ColorStateList
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.ShortCaptionAdapter
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.quotes.filterShortQuotes
import lanrozo.app.quotes.loadQuotes
import lanrozo.app.util.ClipboardUtils

class ShortCaptionsFragment : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: ShortCaptionAdapter
    private lateinit var chipGroup: ChipGroup
    private lateinit var lySearch: View
    private lateinit var editText: EditText
    private lateinit var ly_nodata: LinearLayout
    private lateinit var searchChip: Chip
    /**
     * Holds at most one pending filter or clear task, because every post is preceded by
     * removeCallbacksAndMessages(null), which drops all of its queued callbacks.
     */
    private var handler = Handler()
    /**
     * The full loaded list. It is the source of the category chips and of every text filter, so
     * filtering never narrows an already filtered result.
     */
    private lateinit var shortQuotes: List<ShortQuoteModel>
    /**
     * Holds "All" and/or category names. "All" and category chips uncheck each other, so the set
     * does not keep "All" together with a category once their listeners have run.
     */
    private val selectedTags = mutableSetOf<String>()

    override fun getLayoutId(): Int =
        R.layout.fragment_home_captions_short

    override fun onViewReady() {
        shortQuotes = loadQuotes()
        ly_nodata = requireView().findViewById<LinearLayout>(R.id.ly_nodata)
        recyclerView = requireView().findViewById(R.id.recyclerView)
        lySearch = requireView().findViewById(R.id.ly_search)
        editText = requireView().findViewById(R.id.tag_search)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        mAdapter = ShortCaptionAdapter(baseActivity, shortQuotes)
        recyclerView.adapter = mAdapter
        chipGroup = rootView.findViewById(R.id.chip_group)
        searchChip = rootView.findViewById(R.id.seach_chip)
        // Only the keys are used. groupBy keeps first-seen order, so chips appear in the order
        // their categories first occur in shortQuotes.
        val tagMap = shortQuotes.groupBy { it.category } 
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            // Debounce: the list is updated 750 ms after the last change
            override fun afterTextChanged(s: Editable?) {
                val words = editText.text.toString()
                if (words.isNotBlank()) {
                    // Clearing first makes typing "a", "ab", "abc" within 750 ms run a single
                    // task. That task reads the box when it runs, so it filters with "abc".
                    handler.removeCallbacksAndMessages(null)
                    val task = ShortQuotesFilterTask(this@ShortCaptionsFragment)
                    handler.postDelayed(task, 750)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    // Blank text gets the same delay, so erasing the box empties the search result
                    // 750 ms later, unless a new keystroke replaces the task.
                    val task = ShortQuotesClearTask(this@ShortCaptionsFragment)
                    handler.postDelayed(task, 750)
                }
            }
        })
        val allChip = Chip(context)
        allChip.text = getString(R.string.all_captions)
        allChip.tag = "All"
        allChip.isCheckable = true
        allChip.checkedIcon = ContextCompat.getDrawable(requireContext(), R.drawable.checked_ic)
        allChip.checkedIconTint = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_on_background
            )
        )
        // Checking All unchecks every category chip; each of their listeners removes its tag and
        // reapplies the filter. Checking a category sets allChip unchecked, which runs the else
        // branch and removes "All".
        allChip.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedTags.add(allChip.tag.toString())
                for (ch in chipGroup.children) {
                    if (ch == allChip) {
                        continue
                    }
                    (ch as Chip).isChecked = false
                }
                allChip.chipBackgroundColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_secondary_accent
                    )
                )
            } else {
                selectedTags.remove(allChip.tag.toString())
                // A freshly built Chip supplies the default background, undoing the accent color.
                allChip.chipBackgroundColor = Chip(context).chipBackgroundColor
            }
            mAdapter.setCategoryFilter(selectedTags)
            if (mAdapter.itemCount == 0) {
                ly_nodata.visibility = View.VISIBLE
            } else {
                ly_nodata.visibility = View.GONE
            }
        }
        searchChip.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                lySearch.visibility = View.VISIBLE
                // Clearing the text fires afterTextChanged with blank input, which schedules a
                // clear task 750 ms later.
                editText.setText("")
                editText.requestFocus()
                ClipboardUtils.showKeyboard(editText)
                searchChip.chipBackgroundColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_secondary_accent
                    )
                )
            } else {
                // A filter still waiting would fill the list after the search is closed.
                handler.removeCallbacksAndMessages(null)
                ClipboardUtils.hideKeyboard(baseActivity)
                searchChip.chipBackgroundColor = Chip(context).chipBackgroundColor
                lySearch.visibility = View.GONE
                // Closing the search empties the list right away, in the same way the clear task
                // does, instead of waiting for a delayed task.
                mAdapter.setCaptions(listOf(), false)
                if (mAdapter.itemCount == 0) {
                    ly_nodata.visibility = View.VISIBLE
                } else {
                    ly_nodata.visibility = View.GONE
                }
            }
        }

        // Checked before any category chip is in the group, so its listener adds "All", loops over
        // no children and applies the first filter.
        allChip.isChecked = true
        chipGroup.addView(allChip)
        for (key in tagMap.keys) {
            val chip = Chip(context)
            chip.text = key
            chip.tag = key
            chip.isCheckable = true
            chip.checkedIcon = ContextCompat.getDrawable(requireContext(), R.drawable.checked_ic)
            chip.checkedIconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_on_background
                )
            )
            // Several categories can be checked together. Each change adds or removes only this
            // chip's tag and then reapplies the filter to the whole set.
            chip.setOnCheckedChangeListener { c, isChecked ->
                if (isChecked) {
                    selectedTags.add(c.tag.toString())
                    allChip.isChecked = false
                    chip.chipBackgroundColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_secondary_accent
                        )
                    )
                } else {
                    selectedTags.remove(c.tag.toString())
                    chip.chipBackgroundColor = Chip(context).chipBackgroundColor
                }
                mAdapter.setCategoryFilter(selectedTags)
                if (mAdapter.itemCount == 0) {
                    ly_nodata.visibility = View.VISIBLE
                } else {
                    ly_nodata.visibility = View.GONE
                }
            }
            chipGroup.addView(chip)
        }

        // The isInitialized check keeps an early emission from touching mAdapter before it is
        // assigned.
        App.instance.purchaseState.observe(viewLifecycleOwner) {
            if (::mAdapter.isInitialized) {
                mAdapter.notifyDataSetChanged()
            }
        }

        // Each tag-set emission schedules a full redraw 1000 ms later. Earlier scheduled redraws
        // are not cancelled, so several can run in a row.
        val data = App.instance.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 500)
        data.observe(viewLifecycleOwner) {
            if (::mAdapter.isInitialized) {
                recyclerView.postDelayed({
                    mAdapter.notifyDataSetChanged()
                }, 1000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Posted through the handler, so it runs 750 ms after the last keystroke. It filters the full
     * list with the text in the box at run time, not at post time.
     */
    private class ShortQuotesFilterTask(val fragment: ShortCaptionsFragment) : Runnable {
        override fun run() {
            val words = fragment.editText.text.toString()
            fragment.mAdapter.setCaptions(
                filterShortQuotes(words, fragment.shortQuotes),
                true
            )
            if (fragment.mAdapter.itemCount == 0) {
                fragment.ly_nodata.visibility = View.VISIBLE
            } else {
                fragment.ly_nodata.visibility = View.GONE
            }
        }
    }

    /**
     * Posted when the box turns blank. It empties the list and then updates the no-data layout
     * from the resulting item count.
     */
    private class ShortQuotesClearTask(val fragment: ShortCaptionsFragment) : Runnable {
        override fun run() {
            fragment.mAdapter.setCaptions(listOf(), false)
            if (fragment.mAdapter.itemCount == 0) {
                fragment.ly_nodata.visibility = View.VISIBLE
            } else {
                fragment.ly_nodata.visibility = View.GONE
            }
        }
    }
}
