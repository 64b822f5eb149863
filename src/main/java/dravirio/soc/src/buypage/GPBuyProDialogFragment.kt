/*
 * Shows a paged purchase dialog: info pages with dot indicators, a product panel built from store
 * SKU details, a terms line with clickable links, and a close button that can appear only after a
 * delay. newInstance stores the content as JSON in the arguments, and initViews reads it back,
 * binds views, sizes the product panel for the layout type and starts observing purchase state and
 * SKU details. Each SKU details update flows through onSkuDetailsLoaded into showProducts, which
 * orders and prices the products for lyProducts. proLayoutType is set in initViews and read by
 * getProductSkus, so it must be set before any SKU details arrive.
 */
package dravirio.soc.src.buypage

import lanrozo.app.App
import lanrozo.app.util.GeneralKTUtil
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseDialogFragment
import span.ClickableLinkMovementMethod
import span.LinkClickableSpan
import com.android.billingclient.api.SkuDetails
import dravirio.soc.src.BuyPageHost
import dravirio.soc.src.FreeTrialPeriod
import dravirio.soc.src.GPApp
import dravirio.soc.src.PeriodUnit
import dravirio.soc.src.SubscriptionPeriod
import dravirio.soc.src.customview.GPProDialogProductData
import dravirio.soc.src.customview.GPProDialogProductDataContainer
import dravirio.soc.src.customview.GPProDialogProductSelectionView
import dravirio.soc.src.getFreeTrialPeriod
import dravirio.soc.src.getSubscriptionPeriod
import dravirio.soc.src.models.SpannableStringData
import dravirio.soc.src.models.SpannableStringType
import dravirio.soc.src.util.GPUtil
import java.util.UUID
import kotlin.jvm.internal.Ref
import hashtagmanager.app.R

class GPBuyProDialogFragment : BaseDialogFragment() {
  private lateinit var pager: ViewPager
  private lateinit var adapter: BuyProPagerAdapter

  private lateinit var iv_close: ImageView
  private lateinit var app_name: TextView
  private lateinit var terms: TextView
  private lateinit var cancelTv: TextView
  private lateinit var otherPlanBt: Button
  private lateinit var ly_dots: LinearLayout
  private lateinit var lyProducts: GPProDialogProductSelectionView
  /**
   * One dot per info page, appended by setupDots in page order so that a list index matches a
   * pager position.
   */
  private val dotImages = ArrayList<AppCompatImageView>()

  private lateinit var proLayoutType: GPProDialogProductSelectionView.Type
  private var firstLoad = true
  private var shownCount = 0

  private lateinit var content: GPProDialogInfoContainer
  private var actionId: String? = null
  private val viewModel: BuyProViewModel by activityViewModels()
  private val handler = Handler()

  private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Marks only the dot at the selected position as selected; if position is beyond the list,
    // every dot ends up unselected.
    override fun onPageSelected(position: Int) {
      val count = dotImages.size
      for (i in 0 until count) {
        if (position == i) {
          dotImages[i].setImageResource(R.drawable.dot_selected)
        } else {
          dotImages[i].setImageResource(R.drawable.dot_unselected)
        }
      }
    }
  }

  companion object {
    /**
     * The content travels as a Gson JSON string under "content"; the "actionId" key is left out
     * when null, so initViews then reads null back.
     */
    fun newInstance(content: GPProDialogInfoContainer, actionId: String?): GPBuyProDialogFragment {
      val fragment = GPBuyProDialogFragment()
      val args = Bundle()
      args.putString("content", GeneralKTUtil.gson.toJson(content))
      if (actionId != null) {
        args.putString("actionId", actionId)
      }
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Each marker type is extracted repeatedly until extractSpannableText returns null, and each
   * pass yields the shortened text plus the span data for the removed marker. Only CLICKABLE
   * entries get a span here; the others are collected but not applied.
   */
  private fun setupTerms() {
    var allText = getString(R.string.gp_pro_terms_privacy_restore)
    val dataList = ArrayList<SpannableStringData>()
    for (type in SpannableStringType.values()) {
      while (true) {
        val result = GPUtil.extractSpannableText(allText, type) ?: break
        allText = result.first
        dataList.add(result.second)
      }
    }
    val spannable = SpannableString(allText)
    for (data in dataList) {
      if (data.type == SpannableStringType.CLICKABLE) {
        spannable.setSpan(PolicySpan(
          data = data,
          fragment = this@GPBuyProDialogFragment,
          textColor = ContextCompat.getColor(baseActivity, R.color.link_text),
          pressedTextColor = ContextCompat.getColor(baseActivity, R.color.link_text_pressed),
          backgroundColor = ContextCompat.getColor(baseActivity, R.color.link_background),
          pressedBackgroundColor = ContextCompat.getColor(baseActivity, R.color.link_background_pressed)
        ), data.startIndex, data.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }
    // Without this movement method, taps on the spans would not reach their onClick.
    terms.movementMethod = ClickableLinkMovementMethod()
    terms.text = spannable
  }

  /**
   * Keeps the fragment so its activity is looked up at click time; spanId 1 opens terms, 2 opens
   * the privacy policy, 3 restores purchases, and any other id does nothing.
   */
  private class PolicySpan(
    private val data: SpannableStringData,
    private val fragment: GPBuyProDialogFragment,
    textColor: Int,
    pressedTextColor: Int,
    backgroundColor: Int,
    pressedBackgroundColor: Int
  ) : LinkClickableSpan(textColor, pressedTextColor, backgroundColor, pressedBackgroundColor, false) {
    override fun onClick(widget: View) {
      if (data.spanId == 1) {
        GPApp.requireInstance().listener.openTerms(fragment.baseActivity)

      } else if (data.spanId == 2) {
        GPApp.requireInstance().listener.openPrivacyPolicy(fragment.baseActivity)

      } else if (data.spanId == 3) {
        GPApp.requireInstance().listener.restorePurchases(fragment.baseActivity)

      }
    }
  }

  /**
   * productList only serves to detect a weekly plan; the products are then added in getProductSkus
   * order, and SKUs without details are skipped.
   */
  private fun showProducts(skuDetails: Map<String, SkuDetails>) {
    val dataContainer = GPProDialogProductDataContainer()
    val skuList = getProductSkus()
    val productList = ArrayList<SkuDetails>()
    for (item in skuDetails.values) {
      if (skuList.contains(item.sku)) {
        productList.add(item)
      }
    }
    val subscriptionWeekly = productList.find { it.getSubscriptionPeriod() == SubscriptionPeriod.WEEK }

    // If any offered product is weekly, every per-period price is shown per week, otherwise per
    // month, so all cards share one unit.
    val periodUnit = if (subscriptionWeekly == null) {
      GPUtil.PricePeriodUnit.MONTH
    } else {
      GPUtil.PricePeriodUnit.WEEK
    }

    val accessor = GPApp.requireInstance().listener

    for (sku in skuList) {
      val details = skuDetails[sku]
      if (details != null) {
        // Despite its name, this value is the per-week price when periodUnit is WEEK.
        val pricePerMonth = GPUtil.formatPriceForPeriod(details, true, periodUnit)
        val totalPrice = GPUtil.formatPriceForPeriod(details, false)
        dataContainer.priceData.add(GPProDialogProductData(
          sku,
          getPlanName(details),
          pricePerMonth,
          totalPrice,
          GPUtil.roundedDiscountPercent(details, skuDetails[accessor.baseSku]),
          periodUnit,
          details.getFreeTrialPeriod(),
          skuDetails[accessor.baseSku]?.let {
            // The base SKU's monthly price times twelve, for example 4.99 becomes 59.88; the field
            // is an empty string when the base SKU has no details.
            val year = 12 * GPUtil.pricePerPeriod(it, true, GPUtil.PricePeriodUnit.MONTH)
            GPUtil.formatPriceWithValue(it, year)
          } ?: ""))
      }
    }
    lyProducts.bindData(dataContainer)
  }

  /**
   * The trial label needs both the global flag and a trial on the selected product; for example,
   * an amount of 7 with DAY gives "7-" followed by the day string. Otherwise the HTML app name is
   * shown.
   */
  private fun updateFreeTrialText(freePeriod: FreeTrialPeriod?) {
    val showFreeTrial = GPApp.requireInstance().freeTrialAvailable
    if (showFreeTrial && freePeriod != null) {
      val period = freePeriod.unit
      val unit = when (period) {
        PeriodUnit.DAY -> requireContext().getText(R.string.day)
        PeriodUnit.WEEK -> requireContext().getText(R.string.week)
        PeriodUnit.MONTH -> requireContext().getText(R.string.month)
        PeriodUnit.YEAR -> requireContext().getText(R.string.year)
      }
      app_name.text = requireContext().getString(R.string.free_trial_app_name, "${freePeriod.amount}-$unit")
    }else {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        // From API 24 the flags overload is used; older versions only have the single-argument
        // form.
        app_name.text = Html.fromHtml(requireContext().getString(R.string.app_name_html), Html.FROM_HTML_MODE_LEGACY)
      } else {
        app_name.text = Html.fromHtml(requireContext().getString(R.string.app_name_html))
      }
    }
  }

  private fun getPlanName(details: SkuDetails) = when (details.getSubscriptionPeriod()) {
    SubscriptionPeriod.YEAR -> baseActivity.getString(R.string.year_plan)
    SubscriptionPeriod.SIX_MONTH -> baseActivity.getString(R.string.six_month_plan)
    SubscriptionPeriod.MONTH -> baseActivity.getString(R.string.month_plan)
    SubscriptionPeriod.WEEK -> baseActivity.getString(R.string.week_plan)
  }

  /**
   * The order of the returned list is the order of the product cards: vertical layouts list
   * primary, secondary, base; HORIZONTAL puts secondary first; HORIZONTAL_SMALL shows base then
   * primary; any other type shows primary and base. Reading proLayoutType before initViews throws,
   * because it is lateinit.
   */
  private fun getProductSkus(): List<String> {
    val accessor = GPApp.requireInstance().listener
    return if (proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL || proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL_FREE) {
      listOf(
        accessor.primarySku,
        accessor.secondarySku,
        accessor.baseSku
      )

    } else if (proLayoutType == GPProDialogProductSelectionView.Type.HORIZONTAL) {
      listOf(
        accessor.secondarySku,
        accessor.primarySku,
        accessor.baseSku
      )
    } else if (proLayoutType == GPProDialogProductSelectionView.Type.HORIZONTAL_SMALL) {
      listOf(
        accessor.baseSku,
        accessor.primarySku
      )
    } else {
      listOf(
        accessor.primarySku,
        accessor.baseSku
      )
    }
  }

  /**
   * Writes the new height into the shared holder, 260dp or 180dp for the small types; the button
   * is only visible for VERTICAL_FREE, so the panel grows to 260dp there. It then swaps the button
   * for the cancel text.
   */
  private fun onOtherPlanClicked(productHeight: Ref.IntRef, view: View) {
    productHeight.element = GPUtil.dpToPx(260)
    if (proLayoutType == GPProDialogProductSelectionView.Type.HORIZONTAL_SMALL || proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL_SMALL) {
      productHeight.element = GPUtil.dpToPx(180)
    }
    otherPlanBt.visibility = View.GONE
    cancelTv.visibility = View.VISIBLE
    lyProducts.dismiss()
    lyProducts.layoutParams.height = productHeight.element
    lyProducts.requestLayout()
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  /**
   * The emitted value is ignored: the dialog closes whenever at least one purchase exists.
   */
  private fun onPurchaseStateChanged(active: Boolean?) {
    if (GPApp.requireInstance().getPurchases().isNotEmpty()) {
      dismiss()
    }
  }
  private fun onSkuDetailsLoaded(skuDetails: Map<String, SkuDetails>) {
    if (firstLoad || shownCount > 0) {
      showProducts(skuDetails)
    }
    // Counts every delivery, including the first one.
    shownCount++
  }
  private fun showCloseAfterDelay() {
    // The delayed callback may run after the fragment is detached, so views are only touched while
    // it is added.
    if (isAdded) {
      isCancelable = true
      iv_close.visibility = View.VISIBLE
    }
  }

  /**
   * Builds 8dp dots with a 4dp gap before every dot except the first. The pre-selected dot follows
   * pager.currentItem, so this must run after the starting page is set.
   */
  private fun setupDots(container: GPProDialogInfoContainer) {
    ly_dots.removeAllViews()
    for (i in 0 until container.list.size) {
      val dot = AppCompatImageView(requireContext())
      dot.scaleType = ImageView.ScaleType.FIT_XY
      val params = LinearLayout.LayoutParams(GPUtil.dpToPx(8), GPUtil.dpToPx(8))
      if (i != 0) {
        params.leftMargin = GPUtil.dpToPx(4)
      }
      dot.layoutParams = params
      if (i == pager.currentItem) {
        dot.setImageResource(R.drawable.dot_selected)
      } else {
        dot.setImageResource(R.drawable.dot_unselected)
      }
      ly_dots.addView(dot)
      dotImages.add(dot)
    }
    // Clearing first keeps the listener from being registered twice when the dots are rebuilt.
    pager.clearOnPageChangeListeners()
    pager.addOnPageChangeListener(pageChangeListener)
    if (container.list.size == 1) {
      // A single page needs no indicator.
      ly_dots.visibility = View.GONE
    } else {
      ly_dots.visibility = View.VISIBLE
    }
  }



  override fun getTheme(): Int {
    return R.style.GPBuyProDialogTheme
  }

  /**
   * Each call returns a fresh random tag.
   */
  override fun getUniqueTag(): String = UUID.randomUUID().toString()

  override fun getLayoutResId(): Int {
    return R.layout.fragment_gp_buy_pro
  }

  override fun initViews() {
    content = GeneralKTUtil.gson.fromJson(arguments?.getString("content"), GPProDialogInfoContainer::class.java)
    actionId = arguments?.getString("actionId")

    pager = rootView.findViewById(R.id.pager)
    iv_close = rootView.findViewById(R.id.close)
    app_name = rootView.findViewById(R.id.app_name)
    ly_dots = rootView.findViewById(R.id.ly_dots)
    terms = rootView.findViewById(R.id.terms)
    lyProducts = rootView.findViewById(R.id.main_ly_bottom)
    otherPlanBt = rootView.findViewById(R.id.other_plan_bt)
    cancelTv = rootView.findViewById(R.id.cancel_anytime)
    // Must be set before initialize and before any SKU details arrive, since getProductSkus reads
    // it.
    proLayoutType = GPProDialogProductSelectionView.Type.fromId(GPApp.requireInstance().listener.proLayoutTypeId)
    lyProducts.initialize(proLayoutType, baseActivity)
    setupTerms()
    val productHeight = Ref.IntRef()
    productHeight.element = GPUtil.dpToPx(260)
    if (proLayoutType == GPProDialogProductSelectionView.Type.HORIZONTAL_SMALL || proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL_SMALL) {
      productHeight.element = GPUtil.dpToPx(180)
    } else if (proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL_FREE) {
      // VERTICAL_FREE starts with a collapsed panel: a quarter of 260dp plus 24dp. At density 2
      // that is 520 / 4 + 48 = 178px.
      productHeight.element = (productHeight.element / 4) + GPUtil.dpToPx(24)
    }
    if (proLayoutType == GPProDialogProductSelectionView.Type.VERTICAL_FREE) {
      otherPlanBt.visibility = View.VISIBLE
      cancelTv.visibility = View.INVISIBLE
    } else {
      otherPlanBt.visibility = View.GONE
      cancelTv.visibility = View.VISIBLE
    }
    // The click lambda captures the same height holder, so onOtherPlanClicked updates the value
    // used for this panel.
    otherPlanBt.setOnClickListener { onOtherPlanClicked(productHeight, it) }
    lyProducts.layoutParams.height = productHeight.element
    lyProducts.requestLayout()

    adapter = BuyProPagerAdapter(childFragmentManager, content)
    pager.adapter = adapter
    // Keeps every page in memory up to a cap of five: 3 pages give a limit of 3, and 8 pages give
    // 5.
    pager.offscreenPageLimit = if (content.list.size < 5) {
      content.list.size
    } else {
      5
    }
    pager.currentItem = 0
    actionId?.let {
      val position = content.getIndexForActionId(it)
      // Only a positive index moves the pager; 0 or a negative result keeps the first page.
      if (position > 0) {
        pager.currentItem = position
      }
    }
    setupDots(content)

    lyProducts.productChangeListener = {
      updateFreeTrialText(it?.freeTrialPeriod)
    }
    iv_close.setOnClickListener { onCloseClicked(it) }
    App.instance.purchaseState.observe(this) { onPurchaseStateChanged(it) }
    val currentSkuDetails = GPApp.requireInstance().subsSkuDetails.value
    // If the LiveData already holds details, they are delivered once the fragment is started, so
    // products appear without a new load.
    GPApp.requireInstance().subsSkuDetails.observe(this) { itt -> onSkuDetailsLoaded(itt) }
    // A zero or positive delay hides the close button and blocks cancelling until
    // showCloseAfterDelay runs; a negative delay leaves the defaults.
    if (GPApp.requireInstance().listener.closeButtonDelay >= 0L) {
      iv_close.visibility = View.GONE
      isCancelable = false
      handler.postDelayed({ showCloseAfterDelay() }, GPApp.requireInstance().listener.closeButtonDelay)
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Drops a pending close-button callback so it cannot fire after dismissal; the host activity
    // is then notified only if it implements BuyPageHost.
    handler.removeCallbacksAndMessages(null)
    (baseActivity as? BuyPageHost)?.onBuyPageDismissed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Applies the same theme that getTheme returns, together with the normal style.
    setStyle(STYLE_NORMAL, R.style.GPBuyProDialogTheme)
  }
}
