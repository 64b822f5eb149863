/*
 * Shows whether now is a good moment to post on the selected social platform, using a post-plan
 * container read from remote config. Construction inflates the layout, fills the texts for the
 * repository's current platform, and makes the tap target open the post planner on the home page
 * activity. Once attached to a window, the view observes the repository's platform LiveData. Every
 * platform change then re-runs updateTexts against the same data snapshot.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.models.PostPlanModelContainer
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.RemoteConfigParam

class PostNowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = ActivityInjector(context)
    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var textViewInfo: TextView
    private lateinit var lyClick: View
    private val platformsObserver: Observer<SocialPlatforms> =
        Observer<SocialPlatforms> { updateTexts(it) }
    private lateinit var data: PostPlanModelContainer

    val baseActivity: BaseActivity
        get() = activityProvider.baseActivity

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Read once here; later text updates reuse this snapshot and do not read the remote config
        // value again.
        data = RemoteConfigParam.PostPlanContentParam.getValue()
        content = inflate(context, R.layout.post_now_info_view, this) as ViewGroup

        textViewCaption = content.findViewById(R.id.tv_text_caption)
        textViewInfo = content.findViewById(R.id.tv_text_info)
        lyClick = content.findViewById(R.id.ly_click)

        // Falls back to INSTA when the repository holds no platform yet.
        val curSocialPlatform = App.instance
            .dataRepository.socialPlatform.value
            ?: SocialPlatforms.INSTA

        updateTexts(curSocialPlatform)
        // The cast requires the hosting context to be a HomePageActivity; any other context throws
        // a ClassCastException on tap.
        lyClick.setOnClickListener {
            (context as HomePageActivity).a1().openPostPlanner().value = true
        }
    }

    private fun updateTexts(curSocialPlatformParam: SocialPlatforms) {
        // Stories share the feed's best-hour lookup and title, so INSTA_STORIES is looked up and
        // labelled as INSTA.
        val curSocialPlatform = if (curSocialPlatformParam == SocialPlatforms.INSTA_STORIES) {
            SocialPlatforms.INSTA
        } else curSocialPlatformParam
        // The result is a wait in minutes; 135 is shown as 2 hours and 15 minutes through /60 and
        // %60.
        val minutesToNextBestHour =
            data.findNextBestHourFor(curSocialPlatform)
        // No wait means the current hour is a best hour, so now is shown as a good time.
        if (minutesToNextBestHour == 0) {
            textViewCaption.text = context.getString(R.string.post_now)
            textViewInfo.text = context.getString(R.string.post_now_info, curSocialPlatform.title)
        } else {
            textViewCaption.text = context.getString(R.string.dont_post_now)
            textViewInfo.text = context.getString(
                R.string.dont_post_now_info, curSocialPlatform.title,
                minutesToNextBestHour / 60, minutesToNextBestHour % 60
            )
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.instance.dataRepository.run {
            // Removing first keeps a re-attached view from registering the same observer twice;
            // observing with baseActivity ties delivery to that activity's lifecycle.
            socialPlatform.removeObserver(platformsObserver)
            socialPlatform.observe(baseActivity, platformsObserver)
        }
    }
}
