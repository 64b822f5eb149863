/*
 * Home-page fragment that lists important days and scrolls to the first coming one. onViewReady
 * binds an adapter over loadImportantDays, then walks the items in list order and stops at the
 * first whose parsed date is later than this moment one day ago. The scroll position is that
 * item's index, or -1 when none qualifies.
 */
package app.ui.importantdays

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.ImportantDaysAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.models.ImportantDaysModel
import lanrozo.app.static.loadImportantDays
import java.util.Calendar

class ImpDaysFragment : BaseHomePageFragment() {

    private lateinit var  recyclerView : RecyclerView
    private lateinit var mLayoutManager : RecyclerView.LayoutManager
    private lateinit var mAdapter: ImportantDaysAdapter

    override fun onViewReady() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(requireContext())

        recyclerView.layoutManager = mLayoutManager

        val listItems: List<ImportantDaysModel> = loadImportantDays()
        mAdapter = ImportantDaysAdapter(baseActivity, listItems)

        recyclerView.adapter = mAdapter

        // Scroll recyclerview item position by finding nearest
        // coming event
        var index: Int = 0
        var found = false

        // index counts the items passed over, so at a match it equals the matched item's adapter
        // position.
        for (item: ImportantDaysModel in listItems){
            val cal = item.parseDate()
            // This is the current moment minus one day, rebuilt for each item; e.g. at noon today,
            // an item dated today at midnight counts as coming because it is after yesterday noon.
            val tomorrowDate = Calendar.getInstance()
            tomorrowDate.add(Calendar.DATE, -1)

            if (cal.after(tomorrowDate)){
                found = true
                break
            }

            index += 1
        }

        // -1 when no coming event exists
        if (!found) {
            index = -1
        }

        recyclerView.scrollToPosition(index)

    }

    override fun getScreenName(): String {
        return App.instance.getString(R.string.impday_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_imp_dates
    }

    override fun isUsingGroupFlag() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
