package walkthrough

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import dravirio.soc.src.buypage.BuyProContentFragment
import dravirio.soc.src.buypage.GPProDialogContentModel
import lanrozo.app.models.WalkthroughInfoContainer

/**
 * One walkthrough page per item: its image with its text below, as the buy-pro pages show them.
 */
class WalkthroughTabAdapter(fragmentManager: FragmentManager, private val container: WalkthroughInfoContainer) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * An empty item list gives no pages.
     */
    override fun getCount(): Int = container.items.size

    /**
     * Only the text and image are filled in. The other fields of the content model stay empty or
     * false.
     */
    override fun getItem(position: Int): Fragment {
        val item = container.items[position]
        return BuyProContentFragment.newInstance(GPProDialogContentModel(item.text, "", item.imageUrl, listOf(), "", false))
    }
}
