/*
 * Shows walkthrough pages from the app config in a ViewPager, with a row of dot indicators and a
 * continue button. onCreate does all the setup: it loads the config and binds the adapter, builds
 * one dot per page, and installs a page listener that recolours the dots. It also swaps in a
 * fixed-duration scroller and wires the button, which either advances the pager or, on the last
 * page, hides everything and shows the pro dialog. The dots and the pager share page indices
 * through dotViews.
 */
package lanrozo.app.activities.walkthrough

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.AppConfig
import lanrozo.app.util.FixedDurationScroller
import lanrozo.app.util.GeneralUtil
import billing.ProManager
import walkthrough.WalkthroughTabAdapter

class WalkthroughActivity : BaseActivity() {

    override val hasNavigationBar: Boolean get() = false

    lateinit var adapter: WalkthroughTabAdapter
    private lateinit var pager: ViewPager
    lateinit var pageChangeListener: ViewPager.OnPageChangeListener
    lateinit var ly_dots: LinearLayout
    lateinit var continueButton: Button
    private var intentAction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walkthrough)
        pager = findViewById(R.id.pager)
        ly_dots = findViewById(R.id.ly_dots)
        continueButton = findViewById(R.id.continue_bt)
        intentAction = intent.action
        val container = AppConfig.getWalkthroughInfo()
        // A missing config or one with no pages closes the screen, and the else branch keeps the
        // rest of the setup from running.
        if (container == null || container.items.size == 0) {
            finish()
        } else {
            // Only a launch whose intent action is "SPLASH" marks the config's id as seen. Any
            // other launch keeps the flag unchanged and relabels the button with the done string.
            if (WALKTHROUGH_ACTION == intentAction) {
                GeneralUtil.markFlagSet(container.id)
            } else {
                continueButton.setText(R.string.done)
            }
            adapter = WalkthroughTabAdapter(supportFragmentManager, container)
            pager.setAdapter(adapter)
            // Each page gets a 10×10 dp dot, with a 5 dp left margin on every dot after the first.
            // With 3 pages, dot 0 starts black and dots 1 and 2 start gray. dotViews index i
            // matches pager position i.
            for (i in container.items.indices) {
                val ivDot = AppCompatImageView(this)
                val height = GeneralUtil.dpToPx(10)
                val width = GeneralUtil.dpToPx(10)
                val params = LinearLayout.LayoutParams(width, height)
                if (i != 0) {
                    params.leftMargin = GeneralUtil.dpToPx(5)
                }
                ivDot.layoutParams = params

                if (i == 0) {
                    ivDot.setImageResource(R.drawable.dot_black_circle)
                } else {
                    ivDot.setImageResource(R.drawable.dot_gray_circle)
                }
                ly_dots.addView(ivDot)
                dotViews.add(ivDot)
            }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                }

                // Exactly one dot is black, the one at the selected position, and all others are
                // reset to gray.
                override fun onPageSelected(i: Int) {
                    for (position in dotViews.indices) {
                        if (i == position) {
                            dotViews[position].setImageResource(R.drawable.dot_black_circle)
                        } else {
                            dotViews[position].setImageResource(R.drawable.dot_gray_circle)
                        }
                    }
                }

                override fun onPageScrollStateChanged(i: Int) {

                }
            }

            // Swap the pager's private scroller field for one with a fixed duration; failures are ignored
            try {
                val scroller = ViewPager::class.java.getDeclaredField("mScroller")
                scroller.isAccessible = true
                val mScroller = FixedDurationScroller(pager.context)
                scroller.set(pager, mScroller)
            } catch (t: Throwable) {

            }

            // Removing existing listeners first leaves this listener as the only one reacting to
            // page changes.
            pager.clearOnPageChangeListeners()

            pager.addOnPageChangeListener(pageChangeListener)
            // Keeps up to four pages on each side of the current one alive, so pages are not
            // rebuilt while paging through.
            pager.setOffscreenPageLimit(4)
            pager.setCurrentItem(0)
            continueButton.setOnClickListener { v: View ->
                val currentItem = pager.currentItem
                // On the last page the button ends the walkthrough. For example, with count 3 and
                // currentItem 2, 2 + 1 >= 3 ends it, while at currentItem 1 the pager smoothly
                // scrolls to page 2.
                if (currentItem + 1 >= (pager.adapter as WalkthroughTabAdapter).count) {
                    pager.visibility = View.GONE
                    ly_dots.visibility = View.GONE
                    continueButton.visibility = View.GONE
                    // The screen closes only from the dialog's positive listener.
                    ProManager.showProDialog(this, positiveListener = {
                        finish()
                    })
                } else {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                }
            }
        }

    }

    companion object {
        private const val WALKTHROUGH_ACTION: String = "SPLASH"
    }

    /**
     * Filled in onCreate's loop and read by onPageSelected. It is a property, so it exists before
     * onCreate runs.
     */
    val dotViews = mutableListOf<AppCompatImageView>()


}
