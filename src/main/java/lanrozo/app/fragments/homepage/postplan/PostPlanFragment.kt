/*
 * Shows a posting plan for one social platform, using content read from remote config when the
 * view is ready. The screen is redrawn whenever the shared platform selection or the purchase
 * state changes. Tapping the platform row opens a picker limited to platforms that have content. A
 * new choice is posted to the shared LiveData, and its observer redraws the screen. renderPlatform
 * fills the header, recolors the tintable views, binds the plan components with blur set by pro
 * status and rebuilds the seven day rows, so every lateinit view must be looked up in onViewReady
 * before the observers are registered.
 */
package lanrozo.app.fragments.homepage.postplan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.customview.PostPlanComponentView
import lanrozo.app.customview.PostPlanPointLineView
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.fragments.dialogs.PickerDialogFragmentData
import lanrozo.app.fragments.dialogs.PickerDialogFragment
import lanrozo.app.models.PostPlanModelContainer
import lanrozo.app.util.RemoteConfigParam

import billing.ProManager

class PostPlanFragment : BaseHomePageFragment() {

  private lateinit var data: PostPlanModelContainer
  private lateinit var platformMainLayout: LinearLayout
  private lateinit var tvPlatformTitle: TextView
  private lateinit var ivPlatform: ImageView
  private lateinit var lyPlatform: ViewGroup
  private lateinit var lyPlatformClick: ViewGroup
  private lateinit var compTime: PostPlanComponentView
  private lateinit var compBoost: PostPlanComponentView
  private lateinit var compStrat: PostPlanComponentView
  private lateinit var compLife: PostPlanComponentView
  private lateinit var compOften: PostPlanComponentView
  private lateinit var compRecommend: PostPlanComponentView
  private lateinit var compLength: PostPlanComponentView
  private lateinit var compDont: PostPlanComponentView
  private lateinit var compMetric: PostPlanComponentView
  private lateinit var tvDesc1: TextView
  private lateinit var tvDesc2: TextView
  private lateinit var tvDesc3: TextView
  private lateinit var tvDesc4: TextView
  private lateinit var tvDesc5: TextView
  private lateinit var tvVal1: TextView
  private lateinit var tvVal2: TextView
  private lateinit var tvVal3: TextView
  private lateinit var tvVal4: TextView
  private lateinit var tvVal5: TextView
  private lateinit var ivDesc1: ImageView
  private lateinit var ivDesc2: ImageView
  private lateinit var ivDesc3: ImageView
  private lateinit var ivDesc4: ImageView
  private lateinit var ivDesc5: ImageView
  private lateinit var lines: LinearLayout
  private lateinit var ivPlatform3D: ImageView
  private lateinit var tvPlatformDesc: TextView

  /**
   * This is the repository's own LiveData, so any other code that reads
   * App.instance.dataRepository.socialPlatform sees a choice made here.
   */
  private var chosenPlatform: MutableLiveData<SocialPlatforms> = App.instance.dataRepository.socialPlatform

  override fun getLayoutId() = R.layout.fragment_home_post_plan

  override fun onViewReady() {
    // Read again on each view creation. The picker and renderPlatform both use it, so it must be
    // assigned before the observers below can fire.
    data = RemoteConfigParam.PostPlanContentParam.getValue()
    platformMainLayout = findView(R.id.ly_platform_main)
    tvPlatformTitle = findView(R.id.tv_platform_title)
    ivPlatform = findView(R.id.iv_platform_icon)
    lyPlatform = findView(R.id.rl_main_platform)
    lyPlatformClick = findView(R.id.ly_platform_click)
    compTime = findView(R.id.pl_plan)
    compBoost = findView(R.id.pl_boost)
    compStrat = findView(R.id.pl_strat)
    compLife = findView(R.id.pl_life)
    compOften = findView(R.id.pl_often)
    compRecommend = findView(R.id.pl_recommend)
    compLength = findView(R.id.pl_length)
    compDont = findView(R.id.pl_dont)
    compMetric = findView(R.id.pl_metric)
    tvDesc1 = findView(R.id.tv_desc_1)
    tvDesc2 = findView(R.id.tv_desc_2)
    tvDesc3 = findView(R.id.tv_desc_3)
    tvDesc4 = findView(R.id.tv_desc_4)
    tvDesc5 = findView(R.id.tv_desc_5)
    tvVal1 = findView(R.id.tv_value_1)
    tvVal2 = findView(R.id.tv_value_2)
    tvVal3 = findView(R.id.tv_value_3)
    tvVal4 = findView(R.id.tv_value_4)
    tvVal5 = findView(R.id.tv_value_5)
    ivDesc1 = findView(R.id.iv_desc_1)
    ivDesc2 = findView(R.id.iv_desc_2)
    ivDesc3 = findView(R.id.iv_desc_3)
    ivDesc4 = findView(R.id.iv_desc_4)
    ivDesc5 = findView(R.id.iv_desc_5)
    lines = findView(R.id.lines)
    ivPlatform3D = findView(R.id.iv_platform_icon_3d)
    tvPlatformDesc = findView(R.id.tv_platform_desc)
    // A view made again replaces the views of the one before.
    tintableViews.clear()
    tintableViews += tvDesc1
    tintableViews += tvDesc2
    tintableViews += tvDesc3
    tintableViews += tvDesc4
    tintableViews += tvDesc5
    tintableViews += ivDesc1
    tintableViews += ivDesc2
    tintableViews += ivDesc3
    tintableViews += ivDesc4
    tintableViews += ivDesc5
    lyPlatformClick.setOnClickListener(::onPlatformClick)
    // Because the observer is tied to viewLifecycleOwner, LiveData delivers the current value once
    // the view starts, which gives the first render without an explicit call. Observation stops
    // when the view is destroyed, so views from an old view are not written to.
    chosenPlatform.observe(viewLifecycleOwner) { renderPlatform(it) }
    // A purchase change re-renders so that the components' noBlur flag follows ProManager. It
    // falls back to INSTA while no platform has been chosen.
    App.instance.purchaseState.observe(viewLifecycleOwner) { renderPlatform(chosenPlatform.value ?: SocialPlatforms.INSTA) }
  }

  private fun onPlatformClick(v: View) {
    val title = App.instance.getString(R.string.platform_post_pick_txt)
    // A platform is offered only if some entry in data.data has a platform equal to its value. A
    // platform missing from the remote content never appears in the list.
    val mediasList = SocialPlatforms.getPlatforms()
      .filter { current -> data.data.any { it.platform == current.value } }
      .map { PickerAdapterInfoData(tvHeader = it.title, tvDesc = "", idItem = it.value, ivIcon = it.drawable, color = it.colorString) }
    // Preselects the current choice, or INSTA when nothing is set yet.
    val mediaItemPreselectValue = chosenPlatform.value?.value ?: SocialPlatforms.INSTA.value
    PickerDialogFragment.newInstance(PickerDialogFragmentData(title, mediasList, mediaItemPreselectValue)) { itt ->
      val selectedPlatform = SocialPlatforms.values().firstOrNull { pl -> pl.value == itt } ?: SocialPlatforms.INSTA
      // Picking the platform already shown posts nothing. postValue delivers later on the main
      // thread, so the redraw happens through the observer and not inside this callback.
      if (selectedPlatform != chosenPlatform.value) {
        chosenPlatform.postValue(selectedPlatform)
      }
    }.showDialog(baseActivity)
  }

  private fun renderPlatform(item: SocialPlatforms) {
    // Stories are shown with the Instagram plan
    val platformItem = when (item) {
      SocialPlatforms.INSTA_STORIES -> SocialPlatforms.INSTA
      else -> item
    }
    tvPlatformTitle.text = platformItem.title
    ivPlatform.setImageResource(platformItem.drawable)
    lyPlatform.backgroundTintList = platformItem.color
    // The lookup uses the mapped platform. A stories selection therefore reads the INSTA entry.
    val model = data.data.firstOrNull { it.platform == platformItem.value }
    // No wait is shown as "now". Otherwise it is split into hours and minutes, e.g. 135 becomes 2
    // and 15.
    val bestTimeInMinutes = data.findNextBestHourFor(platformItem)
    // With no matching model, the header above already shows the new platform, but every view
    // below keeps the content of the previous render.
    model ?: return
    with(requireContext()) {
      tvPlatformDesc.text = model.comment
      ivPlatform3D.setImageResource(platformItem.drawable3D)
      // tintableViews is filled in onViewReady. Each render recolors every registered view
      // with the current platform color, so views added later must also be registered there to
      // follow the platform.
      tintableViews.forEach {
        when (it) {
          is TextView -> it.setTextColor(platformItem.color)
          is ImageView -> it.imageTintList = platformItem.color
          else -> it.backgroundTintList = platformItem.color
        }
      }
      tvVal1.text = model.mau
      tvVal2.text = model.age
      tvVal3.text = model.timeSpent
      // The format receives the "%" sign first and then the value, so the resource decides their
      // order.
      tvVal4.text = getString(R.string.percentagef, "%", model.male)
      tvVal5.text = getString(R.string.percentagef, "%", model.female)
      val nextTimeText = when {
        // The else branch splits minutes with integer division. For example, 59 shows as 0 hours
        // and 59 minutes, and 60 shows as 1 and 0.
        bestTimeInMinutes == 0 -> getString(R.string.now)
        else -> getString(R.string.in_time, bestTimeInMinutes / 60, bestTimeInMinutes % 60)
      }
      val isPro = ProManager.isPro()
      // No noBlur is passed here, so this component uses bind's default whatever the pro status
      // is.
      compTime.bind(R.drawable.pl_time, platformItem.color, getString(R.string.pl_time_post), getString(R.string.pl_time_desc), headerText2 = nextTimeText)
      compBoost.bind(R.drawable.pl_boost, platformItem.color, getString(R.string.pl_boost), model.followBoost, noBlur = isPro)
      compStrat.bind(R.drawable.pl_strat, platformItem.color, getString(R.string.pl_strat), model.strategy, noBlur = isPro)
      // Unlike the boost and strategy components, this one and the five below pass an extra true
      // positional argument. Its effect lives in PostPlanComponentView.
      compLife.bind(R.drawable.pl_life_span, platformItem.color, getString(R.string.pl_life), model.postLife, true, noBlur = isPro)
      compOften.bind(R.drawable.pl_often, platformItem.color, getString(R.string.pl_often), model.howOften, true, noBlur = isPro)
      compRecommend.bind(R.drawable.pl_recommend, platformItem.color, getString(R.string.pl_recommend), model.recommended, true, noBlur = isPro)
      compLength.bind(R.drawable.pl_video, platformItem.color, getString(R.string.pl_length), model.videoLength, true, noBlur = isPro)
      compDont.bind(R.drawable.pl_dont, platformItem.color, getString(R.string.pl_dont), model.dontDo, true, noBlur = isPro)
      compMetric.bind(R.drawable.pl_metric, platformItem.color, getString(R.string.pl_metric), model.metrics, true, noBlur = isPro)
      // Clearing first keeps rows from piling up, because each platform or purchase change runs
      // this method again.
      lines.removeAllViews()
      (0..6).forEach { dayIndex ->
        val view = PostPlanPointLineView(this)
        lines.addView(view)
        // dayIndex 0 is Monday and 6 is Sunday. The else branch is never reached by the range
        // 0..6.
        val text = getString(when (dayIndex) {
          0 -> R.string.monday
          1 -> R.string.tuesday
          2 -> R.string.wednesday
          3 -> R.string.thursday
          4 -> R.string.friday
          5 -> R.string.saturday
          6 -> R.string.sunday
          else -> R.string.monday
        })
        // bestTimes is indexed by the same dayIndex, so it must hold at least seven entries, or
        // indexing it throws.
        view.bind(text, model.bestTimes[dayIndex], platformItem.color)
      }
    }
  }

  /**
   * The title comes from application resources, so it does not depend on this fragment's context
   * being attached.
   */
  override fun getScreenName() = App.instance.getString(R.string.post_plan_title)

  fun isFullPage() = true

  /**
   * Cleared and refilled in onViewReady, then walked on every render to apply the platform color.
   * TextViews get a text color, ImageViews an image tint and anything else a background tint.
   */
  private val tintableViews = mutableListOf<View>()
  private val platformObserver = Observer<SocialPlatforms> { renderPlatform(it) }
}
