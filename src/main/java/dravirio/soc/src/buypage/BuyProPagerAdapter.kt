/*
 * Gives a ViewPager one BuyProContentFragment for each model in the container's list, in list
 * order. Only the current page is resumed, and the state of pages that are not shown is saved and
 * restored.
 */
package dravirio.soc.src.buypage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BuyProPagerAdapter(private val fragmentManager: FragmentManager, private val info : GPProDialogInfoContainer) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() : Int {
        return info.list.size
    }

    override fun getItem(position: Int): Fragment {
        return BuyProContentFragment.newInstance(
            info.list[position]
        )
    }
}
