/*
 * Shows a horizontal, endlessly scrolling carousel of social platforms whose items shrink away
 * from the center, with small dots drawn in the gaps between them, and keeps it in step with the
 * repository's selected platform. Setup waits for the host activity's resume: after 300 ms it fits
 * sizes to the screen, builds the list and marks the view ready. When a scroll settles, the
 * snapped platform is written to the repository, and a repository change scrolls the list back to
 * it. Haptic feedback on the list also gates that write-back, so programmatic scrolls turn it off
 * and turn it on again one second later.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.PlatformCarouselAdapter
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralUtil
import kotlin.math.abs
import kotlin.math.min

class SocialPlatformsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {

        /**
         * Added to sideScale this gives the centered item a scale of exactly 1.0 (0.6 + 0.4).
         */
        private const val BIAS = 0.6f
    }

    private lateinit var rvPlatforms: RecyclerView

    private lateinit var lyPlatformDots: RelativeLayout

    private val activityProvider = ActivityInjector(context)

    private val platforms = SocialPlatforms.pickerPlatforms()
    private val dotViews = arrayListOf<AppCompatImageView>()

    /**
     * Sizes in dp; fitItemSizes scales all three once, so afterwards they hold the fitted values.
     */
    private var dotSpacing = 4
    private var itemGap = 12
    private var itemHeight = 36

    /**
     * Smallest scale an item takes, reached once its center is 0.8 item widths from the list
     * center.
     */
    private val sideScale = 0.4f

    /**
     * Used only by fitItemSizes to size the items against the screen width.
     */
    private val visibleCount = 7



    /**
     * Holds the delayed haptic re-enable; removing its callbacks cancels it.
     */
    private val scrollHandler = Handler()
    private val initHandler = Handler()
    /**
     * False until initAfterDelay has built the list; it gates platform-change scrolls and decides
     * what onResume schedules.
     */
    private var ready = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Haptic feedback being enabled doubles as the user-scroll flag: scrollToSelected
            // turns it off, so a programmatic scroll neither vibrates nor writes its settled
            // position back.
            if (recyclerView.isHapticFeedbackEnabled) {

                recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the view the snap helper centers gives an adapter
                    // position, which the adapter maps to a platform.
                    val view = snapHelper.findSnapView(layoutManager)
                    if (view != null) {
                        // Posting only on a real change avoids a loop, since the repository's
                        // observer scrolls the list again through scrollToSelected.
                        if (App.instance.dataRepository.socialPlatform.value !==
                                adapter.getPlatform(layoutManager.getPosition(view))) {

                            // postValue delivers later on the main thread, so the observer runs
                            // after this callback returns.
                            App.instance.dataRepository.socialPlatform
                                    .postValue(adapter.getPlatform(layoutManager.getPosition(view)))
                        }
                    }
                }
            }
        }
    }

    init {
        initViews(context, attrs, defStyleAttr)
    }

    fun getBaseActivity(): BaseActivity {
        return activityProvider.baseActivity
    }

    /**
     * Scales the dp sizes so that visibleCount items fit the screen width less 32dp, growing by at
     * most 4/3. The denominator counts two edge items at 0.7 height (half their shrink plus
     * sideScale), five full heights, six gaps of itemGap and 4dp. At 1x density that is 6.4*36 +
     * 6*12 + 4 = 306.4, so a 360-wide screen gives 328 / 306.4 ≈ 1.07. The sizes are overwritten,
     * so this must run once and before the adapter is built.
     */
    private fun fitItemSizes() {
        val itemHeightPx = GeneralUtil.dpToPx(itemHeight)
        val itemGapPx = GeneralUtil.dpToPx(itemGap)
        val coef = (Resources.getSystem().displayMetrics.widthPixels - GeneralUtil.dpToPx(32)) * 1f /
                ((2 * ((1 - sideScale) / 2 + sideScale) + (visibleCount - 2)) * itemHeightPx +
                        itemGapPx * (visibleCount - 1) +
                        GeneralUtil.dpToPx(4))

        val coefFinal = min(coef, 1.3333334f)
        // toInt truncates, so at a factor of about 1.07 the 36 dp height becomes 38 and the 4 dp
        // dot spacing stays 4.
        itemHeight = (itemHeight * coefFinal).toInt()
        itemGap = (itemGap * coefFinal).toInt()
        dotSpacing = (dotSpacing * coefFinal).toInt()
        // The container set at attach follows the fitted item height.
        content.layoutParams = content.layoutParams.also { it.height = GeneralUtil.dpToPx(itemHeight + 8) }
    }

    private fun scheduleFeedbackEnable() {
        // Dropping any pending run first restarts the one-second window on each call.
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.postDelayed({enableFeedback(this)},1000)
    }

    private fun enableFeedback(view: SocialPlatformsView) {
        // The delayed run can outlive the view, so it does nothing once the view is detached or
        // the activity is finishing.
        if (!view.isAttachedToWindow || view.getBaseActivity().isFinishing) return
        view.rvPlatforms.isHapticFeedbackEnabled = true
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.view_social_platforms,this) as ViewGroup
        rvPlatforms = content.findViewById(R.id.rv_platforms)
        lyPlatformDots = content.findViewById(R.id.ly_dots)
        // Off from the start, so nothing is written back before the first scheduled enable.
        rvPlatforms.isHapticFeedbackEnabled = false
        val lifecycle = getBaseActivity().lifecycle
        // Removing before adding leaves this view registered once on the activity lifecycle.
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    private fun setupList() {
        snapHelper = LinearSnapHelper()
        layoutManager = CarouselLayoutManager(getBaseActivity())
        rvPlatforms.layoutManager = layoutManager
        // The adapter takes the already fitted itemGap and itemHeight, which is why fitItemSizes
        // runs first.
        adapter = PlatformCarouselAdapter(getBaseActivity(), platforms, itemGap, itemHeight)
        rvPlatforms.adapter = adapter
        snapHelper.attachToRecyclerView(rvPlatforms)

        scrollToSelected()

        // Builds 32 dots, each dotSpacing square and parked at a negative start margin of its own
        // width, just off the start edge, until the layout manager places them.
        for (i in 1..32) {
            val dot = AppCompatImageView(context)
            dot.scaleType = ImageView.ScaleType.FIT_XY
            val params = ViewGroup.MarginLayoutParams(GeneralUtil.dpToPx(dotSpacing), GeneralUtil.dpToPx(dotSpacing))
            params.marginStart = -GeneralUtil.dpToPx(dotSpacing)
            params.marginEnd = 0
            dot.layoutParams = params
            dot.setImageResource(R.drawable.dot_blue_circle)
            lyPlatformDots.addView(dot)
            dotViews.add(dot)
        }
        // Removing first keeps a single listener attached.
        rvPlatforms.removeOnScrollListener(scrollListener)
        rvPlatforms.addOnScrollListener(scrollListener)
    }

    private fun scheduleInit() {
        initHandler.postDelayed({initAfterDelay(this)},300)
    }

    private fun initAfterDelay(view: SocialPlatformsView) {
        if (!view.isAttachedToWindow || view.getBaseActivity().isFinishing) return
        // Sizes are fitted before the adapter and dots use them, and ready flips last so observers
        // never scroll a list that isn't built yet.
        view.fitItemSizes()
        view.setupList()
        view.ready = true
    }

    private fun onPlatformChanged(view: SocialPlatformsView, platforms: SocialPlatforms?) {
        // Changes that arrive before setup are ignored; setupList scrolls to the current value
        // itself.
        if (view.ready) view.scrollToSelected()
    }

    private fun scrollToSelected() {
        try {
            val platform = App.instance.dataRepository.socialPlatform.value ?: SocialPlatforms.INSTA
            // Turning haptics off keeps the jump and its settling from posting a platform back.
            // The base position drops its remainder mod platforms.size, so it is a multiple of the
            // list size (1073741820 for 10 platforms), and the leftmost item sits four positions
            // before the selected platform's order.
            rvPlatforms.isHapticFeedbackEnabled = false
            // jump to the middle of the endless list, aligned so the selected platform is centered
            layoutManager.scrollToPositionWithOffset(
                    1073741823 - 1073741823 % platforms.size + platform.orderInPickerView - 4, 0)
            // The one-pixel scroll runs scrollHorizontallyBy with a nonzero amount, so scales and
            // dots are recomputed, and the snap helper settles when it stops.
            rvPlatforms.smoothScrollBy(1, 0)
            // Haptics and write-back come back one second later, after the snap has settled.
            scheduleFeedbackEnable()
        } catch (unused: Throwable) {
        }

    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val l = content.layoutParams
        // Before fitting this uses the unfitted 36 dp; fitItemSizes sets the height again
        // afterwards.
        l.height = GeneralUtil.dpToPx(itemHeight + 8)
        content.layoutParams = l
        // Removing first keeps one registration across detach and reattach; with the activity as
        // owner, observation ends when the activity is destroyed.
        App.instance.dataRepository.socialPlatform.removeObserver(platformsObserver)
        App.instance.dataRepository.socialPlatform.observe(getBaseActivity(), platformsObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pausing cancels a pending init and re-enable; since ready stays false, the next resume
        // schedules init again.
        scrollHandler.removeCallbacksAndMessages(null)
        initHandler.removeCallbacksAndMessages(null)
        rvPlatforms.isHapticFeedbackEnabled = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The first resume builds the list after 300 ms; later resumes only restore haptics and
        // write-back.
        if (!ready) scheduleInit() else scheduleFeedbackEnable()

    }

    private lateinit var content: ViewGroup;

    private lateinit var snapHelper: LinearSnapHelper

    private lateinit var layoutManager: CarouselLayoutManager

    private lateinit var adapter: PlatformCarouselAdapter

    private val platformsObserver = Observer<SocialPlatforms> {
        onPlatformChanged(this,it)
    }

    private inner class CarouselLayoutManager internal constructor(context: Context) :
        LinearLayoutManager(context, HORIZONTAL, false) {

        /**
         * Lets the first zero-distance call place the dots; after that only real scrolls move
         * them, though every call rescales the items.
         */
        private var scaledOnce = false

        override fun scrollHorizontallyBy(i: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

            val returnValue = super.scrollHorizontallyBy(i, recycler, state)
            // scale each child by its distance to the center
            for (j in 0 until childCount) {
                val childView = getChildAt(j)!!
                val midpoint = width / 2.0f
                val childMidpoint = (childView.width / 2) + childView.left
                val d = abs(midpoint - childMidpoint)
                // Scale drops from 1.0 at the center by 0.75 per item width of offset and reaches
                // sideScale at 0.8 widths (0.6 - 0.75 * 0.8 = 0), beyond which it stays at
                // sideScale.
                if (d > childView.width * 0.8) {
                    childView.scaleX = sideScale
                    childView.scaleY = sideScale
                } else {
                    childView.scaleX = (BIAS - 0.75f * (abs(midpoint - childMidpoint) / childView.width)) + sideScale
                    childView.scaleY = (BIAS - 0.75f * (abs(midpoint - childMidpoint) / childView.width)) + sideScale
                }
            }
            if (!scaledOnce || i != 0) {
                scaledOnce = true
                val dotSteps = ArrayList<Float>()
                // One step per gap between neighbors, with the first and last gaps' steps
                // repeated, so dotSteps[0] serves the dots before the first child and dotSteps[j +
                // 1] the dots after child j; 5 children give 6 entries.
                for (j in 0 until childCount - 1) {
                    val childView1 = getChildAt(j)!!
                    // At 1x with width 36, itemGap 12, dotSpacing 4 and both neighbors at 0.4: (12
                    // + 10.8 + 10.8 - 12) / 4 = 5.4 px; two full-size neighbors give 0.
                    val childView2 = getChildAt(j + 1)!!

                    // step between the dots in the gap to the sibling view
                    val step = ((GeneralUtil.dpToPx(itemGap) + (childView1.width * (1 - childView1.scaleX) / 2) + (childView2.width * (1 - childView2.scaleX) / 2)
                            - 3 * GeneralUtil.dpToPx(dotSpacing)) / 4.0f)

                    if (j == 0 || j == childCount - 2) {
                        dotSteps.add(step)
                    }

                    dotSteps.add(step)
                }

                // Every dot is parked off-start first, so dots that get no slot in this pass stay
                // hidden.
                for (dot in dotViews) {
                    setItemMargin(dot, -GeneralUtil.dpToPx(dotSpacing))
                }
                for (j in 0 until childCount) {
                    try {
                        val childView = getChildAt(j)!!
                        // startPoint and endPoint are the drawn edges of the child after scaling
                        // about its center.
                        val startPoint = (childView.left + (childView.width * (1 - childView.scaleX) / 2))
                        val endPoint = startPoint + (childView.width * childView.scaleX)
                        if (j == 0) {
                            // Three dots before the first child, farthest first: i = 0 sits three
                            // steps and three dot widths left of the edge.
                            for (i in 0..2) {
                                val dotX = startPoint - (dotSteps[0] * (3 - i)) - GeneralUtil.dpToPx(dotSpacing) * (3 - i)
                                setItemMargin(dotViews[i], dotX.toInt())
                            }
                        }

                        // Three dots after each child, at indices (j + 1) * 3 to (j + 1) * 3 + 2,
                        // each one step plus one dot width past the previous.
                        for (i in 0..2) {
                            setItemMargin(dotViews[(j + 1) * 3 + i], (endPoint + dotSteps[j + 1] * (i + 1) + GeneralUtil.dpToPx(dotSpacing) * i).toInt())
                        }
                    } catch (unused: Throwable) {
                    }

                }
            }
            return returnValue
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            super.onLayoutChildren(recycler, state)
            // A zero-distance scroll after each layout applies the scales to freshly laid out
            // children.
            scrollHorizontallyBy(0, recycler, state)
        }

        /**
         * Reassigning layoutParams makes the changed margin take effect on the next layout.
         */
        private fun setItemMargin(view: View, i: Int) {
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.marginStart = i
            view.layoutParams = marginLayoutParams
        }
    }
}
