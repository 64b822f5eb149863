/*
 * Shows up to three subscription plans as tappable price cards in one of five layouts, tracks
 * which plan the user has picked, and starts the purchase for it. initialize must run first: it
 * stores the type and activity and inflates the matching layout into this view. bindData then
 * stores the product list and calls the setup method for that type. Each setup marks the product
 * with the highest save as the highlighted one (selectedSku), picks a default selection, wraps
 * each card in a PriceLayout helper and wires click listeners. Selection changes go through
 * setSelectedSku, which relabels the purchase button and notifies productChangeListener. For
 * VERTICAL_FREE the cards start hidden and dismiss() reveals them.
 */
package dravirio.soc.src.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import lanrozo.app.activities.BaseActivity
import com.google.android.material.button.MaterialButton
import dravirio.soc.src.GPApp
import dravirio.soc.src.PeriodUnit
import hashtagmanager.app.R
import dravirio.soc.src.util.GPUtil

class GPProDialogProductSelectionView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called from setSelectedSku each time the chosen product actually changes, including the
     * default chosen during bindData, so it must be assigned before bindData to see that first
     * value. It can receive null when the product list is empty.
     */
    var productChangeListener: ((GPProDialogProductData?) -> Unit)? = null

    enum class Type(val id: String) {
        HORIZONTAL("horizontal"),
        VERTICAL("vertical"),
        VERTICAL_FREE("vertical_free"),
        HORIZONTAL_SMALL("horizontal_small"),
        VERTICAL_SMALL("vertical_small");
        override fun toString(): String {
            return id
        }

        companion object {
            /**
             * Exact, case-sensitive match against each id in declaration order. An unknown id such
             * as "Vertical" or "" returns HORIZONTAL rather than failing.
             */
            fun fromId(id: String): Type {
                for(b in values()){
                    if(b.id == id)return b
                }
                return HORIZONTAL
            }
        }
    }

    /**
     * type, activity and contentView are set by initialize and dataContainer by bindData. Reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var type: Type
    private lateinit var dataContainer: GPProDialogProductDataContainer
    private lateinit var contentView: View
    private lateinit var activity: BaseActivity
    /**
     * Starts as the listener's primary SKU, or empty in the layout editor so GPApp is not touched
     * there. Each setup method overwrites it with the SKU of the highest-saving product. It marks
     * the highlighted product, not the user's choice, which is held in selectedProduct. The
     * PriceLayout init blocks read it to decide whether to show the save label, so it must be
     * reassigned before the wrappers are built.
     */
    private var selectedSku: String = if(isInEditMode) "" else GPApp.requireInstance().listener.primarySku
    /**
     * The plan the purchase button will buy. It is changed only through setSelectedSku.
     */
    private var selectedProduct: GPProDialogProductData? = null
    /**
     * Assigned only by setupVerticalLayout when the cards start hidden, and run by dismiss().
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Reset by initialize and set by dismiss. bindData passes !dismissed for VERTICAL_FREE, so
     * cards start hidden only if dismiss has not yet been called.
     */
    private var dismissed = false

    /**
     * Wraps one card of the horizontal layout. Its init fills the texts from productData as soon
     * as it is constructed, and setSelected restyles the card on each selection change.
     */
    @Keep
    inner class PriceLayoutHorizontal (parent: ViewGroup, tvPriceMonth: TextView, tvPriceExp: TextView, tvPriceSave: TextView, tvPriceTotal: TextView, productData: GPProDialogProductData) {
        val parent: ViewGroup = parent
        val tvPriceMonth: TextView = tvPriceMonth
        val tvPriceExp: TextView = tvPriceExp
        val tvPriceSave: TextView = tvPriceSave
        val tvPriceTotal: TextView = tvPriceTotal
        val productData: GPProDialogProductData = productData

        init {
            // Builds the main price, a space and the per-period suffix. The when is exhaustive
            // over MONTH and WEEK, so adding a PricePeriodUnit value needs a branch here.
            tvPriceMonth.setText("${productData.mainPriceText} ${when(productData.pricePeriodUnit){
                GPUtil.PricePeriodUnit.MONTH -> context.getString(R.string.per_month)
                GPUtil.PricePeriodUnit.WEEK -> context.getString(R.string.per_week)
            }}")
            tvPriceExp.setText(productData.description)
            // save_percent is formatted with the integer save and a literal "%" argument, so 20 is
            // passed as (20, "%").
            tvPriceSave.setText(context.getString(R.string.save_percent, productData.save, "%"))
            tvPriceSave.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent)))
            tvPriceTotal.setText(productData.totalPriceText)
            // Requires the card to contain a price_total_container view. Otherwise findViewById
            // returns null and the assignment throws.
            parent.findViewById<View>(R.id.price_total_container).visibility = View.VISIBLE
            tvPriceTotal.visibility = View.VISIBLE
            // The save label appears only on the highlighted card and only when its save is not 0.
            // INVISIBLE keeps the label's space in the layout, whereas the other card types use
            // GONE.
            if(productData.save != 0 && productData.sku == selectedSku){
                tvPriceSave.visibility = View.VISIBLE
            }else{
                tvPriceSave.visibility = View.INVISIBLE
            }
        }

        fun setSelected(selected: Boolean){
            val tvColorId = if(selected)R.color.text_selected else R.color.text_unselected

            // The cast requires the card's parent to be a LinearLayout. Otherwise it throws
            // ClassCastException.
            val llContainer = parent.layoutParams as LinearLayout.LayoutParams
            if(selected){
                // With three cards and one selected, the selected card gets 1.32 / (1.32 + 1 + 1)
                // ≈ 39.8% of the row and the others about 30.1% each.
                llContainer.weight = 1.32f
                if(productData.sku == selectedSku){
                    // The selected card gets the popular background only when it is the
                    // highlighted product.
                    parent.background = ContextCompat.getDrawable(context, R.drawable.bg_price_selected_popular)
                }else{
                    parent.background = ContextCompat.getDrawable(context, R.drawable.bg_price_selected)
                }
            }else{
                llContainer.weight = 1f
                parent.background = null
            }
            // Setting the params back is what applies the changed weight, since the view only
            // re-lays out when setLayoutParams is called.
            parent.layoutParams = llContainer

            tvPriceMonth.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceExp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
        }

    }

    /**
     * Wraps one card of the vertical layouts. Unlike the horizontal card, it puts no space between
     * the price and the period suffix, and it does not change the card's size on selection.
     */
    @Keep
    inner class PriceLayoutVertical (parent: CardView, tvPriceMonth: TextView, tvPriceExp: TextView, tvPriceSave: TextView, tvPriceTotal: TextView, productData: GPProDialogProductData) {
        val parent: CardView = parent
        val tvPriceMonth: TextView = tvPriceMonth
        val tvPriceExp: TextView = tvPriceExp
        val tvPriceSave: TextView = tvPriceSave
        val tvPriceTotal: TextView = tvPriceTotal
        val productData: GPProDialogProductData = productData

        init {
            tvPriceMonth.setText("${productData.mainPriceText}${when(productData.pricePeriodUnit){
                GPUtil.PricePeriodUnit.MONTH -> context.getString(R.string.per_month)
                GPUtil.PricePeriodUnit.WEEK -> context.getString(R.string.per_week)
            }}")
            tvPriceExp.setText(productData.description)
            tvPriceSave.setText(context.getString(R.string.save_percent, productData.save, "%"))
            tvPriceSave.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent)))
            tvPriceTotal.setText(productData.totalPriceText)
            tvPriceTotal.visibility = View.VISIBLE
            if(productData.save != 0 && productData.sku == selectedSku){
                tvPriceSave.visibility = View.VISIBLE
            }else{
                tvPriceSave.visibility = View.GONE
            }
        }

        fun setSelected(selected: Boolean){
            val tvColorId = if(selected)R.color.text_selected else R.color.text_unselected

            // The selection background is set on the inner card_content view rather than on the
            // CardView itself. Cleared to null when unselected.
            if(selected){
                (parent.findViewById<ViewGroup>(R.id.card_content)).background = ContextCompat.getDrawable(context, R.drawable.bg_price_selected)
            }else{
                (parent.findViewById<ViewGroup>(R.id.card_content)).background = null
            }

            tvPriceMonth.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceExp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
        }

    }

    /**
     * Same flow as PriceLayoutHorizontal, but the save view shows priceMax with strike-through
     * instead of a percentage.
     */
    @Keep
    inner class PriceLayoutVerticalSmall (parent: ViewGroup, tvPriceMonth: TextView, tvPriceExp: TextView, tvPriceSave: TextView, tvPriceTotal: TextView, productData: GPProDialogProductData) {
        val parent: ViewGroup = parent
        val tvPriceMonth: TextView = tvPriceMonth
        val tvPriceExp: TextView = tvPriceExp
        val tvPriceSave: TextView = tvPriceSave
        val tvPriceTotal: TextView = tvPriceTotal
        val productData: GPProDialogProductData = productData

        init {
            tvPriceMonth.setText("${productData.mainPriceText} ${when(productData.pricePeriodUnit){
                GPUtil.PricePeriodUnit.MONTH -> context.getString(R.string.per_month)
                GPUtil.PricePeriodUnit.WEEK -> context.getString(R.string.per_week)
            }}")
            tvPriceExp.setText(productData.description)
            tvPriceSave.setText(productData.priceMax)
            // OR-ing the flag keeps the paint flags already set and adds strike-through.
            tvPriceSave.setPaintFlags(tvPriceSave.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            tvPriceTotal.setText(productData.totalPriceText)
            tvPriceTotal.visibility = View.VISIBLE
            if(productData.save != 0 && productData.sku == selectedSku){
                tvPriceSave.visibility = View.VISIBLE
            }else{
                tvPriceSave.visibility = View.GONE
            }
        }

        fun setSelected(selected: Boolean){
            val tvColorId = if(selected)R.color.text_selected else R.color.text_unselected

            val llContainer = parent.layoutParams as LinearLayout.LayoutParams
            if(selected){
                // Weight is 1 in both branches, so selection changes only the background and the
                // text colours.
                llContainer.weight = 1f
                parent.background = ContextCompat.getDrawable(context, R.drawable.bg_price_selected)
            }else{
                llContainer.weight = 1f
                parent.background = null
            }
            parent.layoutParams = llContainer

            tvPriceMonth.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceExp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            // Unlike the large cards, the struck-through price is recoloured with the selection
            // too.
            tvPriceSave.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
        }
    }
    /**
     * Same behaviour as PriceLayoutVerticalSmall. It is also the wrapper used by
     * setupVerticalSmallLayout.
     */
    @Keep
    inner class PriceLayoutHorizontalSmall (parent: ViewGroup, tvPriceMonth: TextView, tvPriceExp: TextView, tvPriceSave: TextView, tvPriceTotal: TextView, productData: GPProDialogProductData) {
        val parent: ViewGroup = parent
        val tvPriceMonth: TextView = tvPriceMonth
        val tvPriceExp: TextView = tvPriceExp
        val tvPriceSave: TextView = tvPriceSave
        val tvPriceTotal: TextView = tvPriceTotal
        val productData: GPProDialogProductData = productData

        init {
            tvPriceMonth.setText("${productData.mainPriceText} ${when(productData.pricePeriodUnit){
                GPUtil.PricePeriodUnit.MONTH -> context.getString(R.string.per_month)
                GPUtil.PricePeriodUnit.WEEK -> context.getString(R.string.per_week)
            }}")
            tvPriceExp.setText(productData.description)
            tvPriceSave.setText(productData.priceMax)
            tvPriceSave.setPaintFlags(tvPriceSave.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            tvPriceTotal.setText(productData.totalPriceText)
            tvPriceTotal.visibility = View.VISIBLE
            if(productData.save != 0 && productData.sku == selectedSku){
                tvPriceSave.visibility = View.VISIBLE
            }else{
                tvPriceSave.visibility = View.GONE
            }
        }

        fun setSelected(selected: Boolean){
            val tvColorId = if(selected)R.color.text_selected else R.color.text_unselected

            val llContainer = parent.layoutParams as LinearLayout.LayoutParams
            if(selected){
                llContainer.weight = 1f
                parent.background = ContextCompat.getDrawable(context, R.drawable.bg_price_selected)
            }else{
                llContainer.weight = 1f
                parent.background = null
            }
            parent.layoutParams = llContainer

            tvPriceMonth.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceExp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
            tvPriceSave.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, tvColorId)))
        }

    }

    /**
     * Finds the card for this product by its position in priceData, then finds its four text views
     * inside it. Constructing the wrapper fills the texts at once.
     */
    private fun createHorizontalPriceLayout(data: GPProDialogProductData): PriceLayoutHorizontal{
        val priceContainer: ViewGroup = contentView.findViewById(getPriceLayoutId(data))
        val tvPriceMonth: TextView = priceContainer.findViewById(R.id.tv_price_monthly)
        val tvPriceExp: TextView = priceContainer.findViewById(R.id.tv_price_exp)
        val tvPriceSave: TextView = priceContainer.findViewById(R.id.tv_price_save)
        val tvPriceTotal: TextView = priceContainer.findViewById(R.id.tv_price_total)
        return PriceLayoutHorizontal(priceContainer, tvPriceMonth, tvPriceExp, tvPriceSave, tvPriceTotal, data)
    }

    private fun createHorizontalSmallPriceLayout(data: GPProDialogProductData): PriceLayoutHorizontalSmall{
        val priceContainer: ViewGroup = contentView.findViewById(getPriceLayoutId(data))
        val tvPriceMonth: TextView = priceContainer.findViewById(R.id.tv_price_monthly)
        val tvPriceExp: TextView = priceContainer.findViewById(R.id.tv_price_exp)
        val tvPriceSave: TextView = priceContainer.findViewById(R.id.tv_price_save)
        val tvPriceTotal: TextView = priceContainer.findViewById(R.id.tv_price_total)
        return PriceLayoutHorizontalSmall(priceContainer, tvPriceMonth, tvPriceExp, tvPriceSave, tvPriceTotal, data)
    }

    /**
     * The card view must be a CardView here, or the typed findViewById assignment fails.
     */
    private fun createVerticalPriceLayout(data: GPProDialogProductData): PriceLayoutVertical{
        val priceContainer: CardView = contentView.findViewById(getPriceLayoutId(data))
        val tvPriceMonth: TextView = priceContainer.findViewById(R.id.tv_price_monthly)
        val tvPriceExp: TextView = priceContainer.findViewById(R.id.tv_price_exp)
        val tvPriceSave: TextView = priceContainer.findViewById(R.id.tv_price_save)
        val tvPriceTotal: TextView = priceContainer.findViewById(R.id.tv_price_total)
        return PriceLayoutVertical(priceContainer, tvPriceMonth, tvPriceExp, tvPriceSave, tvPriceTotal, data)
    }

    /**
     * Hands the activity and the given string to GPApp.purchaseSubs. Callers pass the selected
     * product's SKU, or an empty string when nothing is selected.
     */
    private fun startPurchase(isoCode: String){
        GPApp.requireInstance().purchaseSubs(activity, isoCode)
    }

    /**
     * Falls back to the no_free_trial_info text when getFreeTrialText returns null.
     */
    private fun updateTrialText(freeTrialProduct: GPProDialogProductData?) {
        val freeTrialText = getFreeTrialText(freeTrialProduct)
        if(freeTrialText == null){
            contentView.findViewById<TextView>(R.id.tv_trial_info).text = context.getString(R.string.no_free_trial_info)
        }else{
            contentView.findViewById<TextView>(R.id.tv_trial_info).text = freeTrialText
        }
    }

    /**
     * Returns null unless GPApp reports freeTrialAvailable and the product has a freeTrialPeriod.
     * For amount 7 and unit DAY, it passes "7-" followed by the day text into free_trial_info.
     */
    private fun getFreeTrialText(freeTrialProduct: GPProDialogProductData?): String? {
        val freeTrialPeriod = freeTrialProduct?.freeTrialPeriod

        if (GPApp.requireInstance().freeTrialAvailable && freeTrialPeriod != null) {
            val period = freeTrialPeriod.unit
            val periodString: CharSequence = when (period) {
                PeriodUnit.DAY -> context.getText(R.string.day)
                PeriodUnit.WEEK -> context.getText(R.string.week)
                PeriodUnit.MONTH -> context.getText(R.string.month)
                PeriodUnit.YEAR -> context.getText(R.string.year)
            }
            return context.getString(R.string.free_trial_info, freeTrialPeriod.amount.toString()+"-"+periodString)
        }else{
            return null
        }
    }

    /**
     * When a trial applies, it formats free_trial_then_price with, for amount 3 and unit WEEK, "3
     * " plus the lower-cased week text plus "s", and the total price plus "/year". Without a trial
     * it returns only the total price plus "/year", or just "/year" for a null product.
     */
    private fun buildTotalPriceText(freeTrialProduct: GPProDialogProductData?): String {
        val freeTrialPeriod = freeTrialProduct?.freeTrialPeriod

        if (GPApp.requireInstance().freeTrialAvailable && freeTrialPeriod != null) {
            val period = freeTrialPeriod.unit
            val periodText: CharSequence = when (period) {
                PeriodUnit.DAY -> context.getText(R.string.day)
                PeriodUnit.WEEK -> context.getText(R.string.week)
                PeriodUnit.MONTH -> context.getText(R.string.month)
                PeriodUnit.YEAR -> context.getText(R.string.year)
            }
            return context.getString(R.string.free_trial_then_price, "${freeTrialPeriod.amount} ${periodText.toString().lowercase()}s", (freeTrialProduct?.totalPriceText ?: "") + "/year")
        }else{
            return (freeTrialProduct?.totalPriceText ?: "") + "/year"
        }
    }

    /**
     * Maps the product's equals-based index in priceData to a card: 0 gives price_layout_1, 1
     * gives price_layout_2, and any other index gives price_layout_3. That includes a fourth
     * product or -1 for a product not in the list. Several products can therefore wrap the same
     * card, in which case the last wrapper's texts are the ones shown.
     */
    private fun getPriceLayoutId(data: GPProDialogProductData): Int{
        return when(dataContainer.priceData.indexOf(data)){
            0 -> R.id.price_layout_1
            1 -> R.id.price_layout_2
            else -> R.id.price_layout_3
        }
    }

    private fun setupHorizontalLayout() {
        // maxByOrNull returns the first product with the highest save. For an empty list it
        // returns null, and the primary SKU is used instead.
        val mostProfitable = dataContainer.priceData.maxByOrNull { it.save }
        selectedSku = mostProfitable?.sku ?: GPApp.requireInstance().listener.primarySku
        // Prefers the product whose SKU matches the highlighted one. For an empty list every
        // branch yields null, so nothing is selected.
        val defaultSelectedData = dataContainer.priceData.firstOrNull{ it.sku == selectedSku } ?: if(dataContainer.priceData.size > 1) dataContainer.priceData[1] else dataContainer.priceData.firstOrNull()
        // Runs before the wrappers are built, so selectedProduct is already set when each card's
        // initial setSelected compares against it.
        setSelectedSku(defaultSelectedData)
        val priceLayouts = dataContainer.priceData.map{createHorizontalPriceLayout(it)}

        val selectionBackground: View = contentView.findViewById(R.id.view_most_popular)
        val btnStartPurchase = contentView.findViewById<MaterialButton>(R.id.btn_start_purchase)
        // The tag holds the button's drawable read before the tint is applied, so the same
        // drawable is set back after tinting. The cast there needs a non-null background.
        btnStartPurchase.tag = btnStartPurchase.background
        // Reads selectedProduct at click time, so the purchase follows the latest card the user
        // tapped.
        btnStartPurchase.setOnClickListener {
            startPurchase(selectedProduct?.sku ?: "")
        }

        // The highlight view is shown only while the selected product is the highlighted one.
        selectionBackground.visibility = if(selectedSku == selectedProduct?.sku) View.VISIBLE else View.GONE
        selectionBackground.background = ContextCompat.getDrawable(context, R.drawable.bg_most_popular_horizontal)

        // The trial text reflects the default product only. Card clicks do not refresh it.
        updateTrialText(selectedProduct)

        btnStartPurchase.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        btnStartPurchase.background = btnStartPurchase.tag as Drawable

        for(priceLayout in priceLayouts){
            priceLayout.setSelected(selectedProduct?.sku == priceLayout.productData.sku)
            priceLayout.parent.setOnClickListener{
                // Each click restyles every card, selecting only the tapped wrapper, compared by
                // identity.
                for(td in priceLayouts){
                    td.setSelected(td == priceLayout)
                }
                if(priceLayout.productData.sku == selectedSku){
                    selectionBackground.visibility = View.VISIBLE
                }else{
                    selectionBackground.visibility = View.GONE
                }
                // Called last. Tapping the already selected card leaves the button and the
                // listener untouched because setSelectedSku returns early.
                setSelectedSku(priceLayout.productData)
            }
        }
    }

    /**
     * Same flow as setupHorizontalLayout with small cards. The tv_trial_info view shows the
     * highlighted product's save percentage instead of the trial info.
     */
    private fun setupHorizontalSmallLayout() {
        val mostProfitable = dataContainer.priceData.maxByOrNull { it.save }
        selectedSku = mostProfitable?.sku ?: GPApp.requireInstance().listener.primarySku
        val defaultSelectedData = dataContainer.priceData.firstOrNull{ it.sku == selectedSku } ?: if(dataContainer.priceData.size > 1) dataContainer.priceData[1] else dataContainer.priceData.firstOrNull()
        setSelectedSku(defaultSelectedData)
        val priceLayouts = dataContainer.priceData.map{createHorizontalSmallPriceLayout(it)}

        val selectionBackground: View = contentView.findViewById(R.id.view_most_popular)
        val btnStartPurchase = contentView.findViewById<MaterialButton>(R.id.btn_start_purchase)
        btnStartPurchase.tag = btnStartPurchase.background
        btnStartPurchase.setOnClickListener {
            startPurchase(selectedProduct?.sku ?: "")
        }

        selectionBackground.visibility = if(selectedSku == selectedProduct?.sku) View.VISIBLE else View.GONE
        selectionBackground.background = ContextCompat.getDrawable(context, R.drawable.bg_most_popular_small)

        // Uses 0 when no product matches, which is only the case for an empty list.
        contentView.findViewById<TextView>(R.id.tv_trial_info).text = context.getString(R.string.save_percent, dataContainer.priceData.firstOrNull{ it.sku == selectedSku }?.save ?: 0, "%")

        btnStartPurchase.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        btnStartPurchase.background = btnStartPurchase.tag as Drawable

        for(priceLayout in priceLayouts){
            priceLayout.setSelected(selectedProduct?.sku == priceLayout.productData.sku)
            priceLayout.parent.setOnClickListener{
                for(td in priceLayouts){
                    td.setSelected(td == priceLayout)
                }
                if(priceLayout.productData.sku == selectedSku){
                    selectionBackground.visibility = View.VISIBLE
                }else{
                    selectionBackground.visibility = View.GONE
                }
                setSelectedSku(priceLayout.productData)
            }
        }
    }

    /**
     * Returns early when the new product equals the current one, so the listener fires only on
     * real changes. On an empty list null equals null and nothing is sent.
     */
    private fun setSelectedSku(product: GPProDialogProductData?) {
        if(selectedProduct == product)return
        selectedProduct = product
        val btnStartPurchase = contentView.findViewById<Button>(R.id.btn_start_purchase)
        // The trial label requires both a freeTrialPeriod on the product and GPApp's
        // freeTrialAvailable flag.
        btnStartPurchase.text = if(selectedProduct?.freeTrialPeriod != null && GPApp.requireInstance().freeTrialAvailable){
            context.getString(R.string.btn_start_free_trial)
        }else{
            context.getString(R.string.btn_purchase)
        }

        productChangeListener?.invoke(product)
    }

    /**
     * The shared setup for VERTICAL and VERTICAL_FREE. When no product matches it falls back to
     * the first product rather than the second.
     */
    private fun setupVerticalLayout(startWithoutFreeTrial: Boolean) {
        val mostProfitable = dataContainer.priceData.maxByOrNull { it.save }
        selectedSku = mostProfitable?.sku ?: GPApp.requireInstance().listener.primarySku
        val defaultSelectedData = dataContainer.priceData.firstOrNull{ it.sku == selectedSku } ?: dataContainer.priceData.firstOrNull()
        setSelectedSku(defaultSelectedData)

        val priceLayouts = dataContainer.priceData.map{createVerticalPriceLayout(it)}

        val mostPopularView: View = contentView.findViewById(R.id.view_most_popular)
        val btnStartPurchase = contentView.findViewById<MaterialButton>(R.id.btn_start_purchase)

        val freeTrialText: TextView = contentView.findViewById(R.id.tv_free_trial)
        // Built from the highlighted product, not from the current selection, and not updated on
        // clicks.
        freeTrialText.text = buildTotalPriceText(dataContainer.priceData.firstOrNull{ it.sku == selectedSku })
        updateTrialText(selectedProduct)

        btnStartPurchase.tag = btnStartPurchase.background
        btnStartPurchase.setOnClickListener {
            startPurchase(selectedProduct?.sku ?: "")
        }

        if(selectedSku == selectedProduct?.sku){
            mostPopularView.visibility = View.VISIBLE
            // bringToFront draws the badge above the cards, which it would otherwise be hidden
            // behind.
            mostPopularView.bringToFront()
        }else{
            mostPopularView.visibility = View.GONE
        }
        mostPopularView.background = ContextCompat.getDrawable(context, R.drawable.bg_most_popular_vertical)

        btnStartPurchase.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        btnStartPurchase.background = btnStartPurchase.tag as Drawable

        for(priceLayout in priceLayouts){
            priceLayout.setSelected(selectedProduct?.sku == priceLayout.productData.sku)
            priceLayout.parent.setOnClickListener{
                for(td in priceLayouts){
                    td.setSelected(td == priceLayout)
                }
                if(priceLayout.productData.sku == selectedSku){
                    mostPopularView.visibility = View.VISIBLE
                    mostPopularView.bringToFront()
                }else{
                    mostPopularView.visibility = View.GONE
                }
                setSelectedSku(priceLayout.productData)
            }
        }

        // Runs after the click wiring, so it overrides the badge visibility set above.
        if(startWithoutFreeTrial){
            // Plans stay hidden behind the trial text until dismiss() reveals them
            mostPopularView.visibility = View.GONE
            for(td in priceLayouts){
                td.parent.visibility = View.GONE
            }
            freeTrialText.visibility = View.VISIBLE
            // Stores the reveal action for dismiss(). In the other branch dismissListener keeps
            // whatever value it already had.
            dismissListener = RevealMostPopularAction(mostPopularView, priceLayouts, freeTrialText)
        }else {
            mostPopularView.visibility = View.VISIBLE
            for(td in priceLayouts){
                td.parent.visibility = View.VISIBLE
            }
            freeTrialText.visibility = View.GONE
        }
    }

    /**
     * Same flow as setupHorizontalSmallLayout, including its wrapper class, but against the
     * vertical small layout's views.
     */
    private fun setupVerticalSmallLayout() {
        val mostProfitable = dataContainer.priceData.maxByOrNull { it.save }
        selectedSku = mostProfitable?.sku ?: GPApp.requireInstance().listener.primarySku
        val defaultSelectedData = dataContainer.priceData.firstOrNull{ it.sku == selectedSku } ?: if(dataContainer.priceData.size > 1) dataContainer.priceData[1] else dataContainer.priceData.firstOrNull()
        setSelectedSku(defaultSelectedData)
        val priceLayouts = dataContainer.priceData.map{createHorizontalSmallPriceLayout(it)}

        val selectionBackground: View = contentView.findViewById(R.id.view_most_popular)
        val btnStartPurchase = contentView.findViewById<MaterialButton>(R.id.btn_start_purchase)
        btnStartPurchase.tag = btnStartPurchase.background
        btnStartPurchase.setOnClickListener {
            startPurchase(selectedProduct?.sku ?: "")
        }

        selectionBackground.visibility = if(selectedSku == selectedProduct?.sku) View.VISIBLE else View.GONE
        selectionBackground.background = ContextCompat.getDrawable(context, R.drawable.bg_most_popular_small)

        contentView.findViewById<TextView>(R.id.tv_trial_info).text = context.getString(R.string.save_percent, dataContainer.priceData.firstOrNull{ it.sku == selectedSku }?.save ?: 0, "%")

        btnStartPurchase.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        btnStartPurchase.background = btnStartPurchase.tag as Drawable

        for(priceLayout in priceLayouts){
            priceLayout.setSelected(selectedProduct?.sku == priceLayout.productData.sku)
            priceLayout.parent.setOnClickListener{
                for(td in priceLayouts){
                    td.setSelected(td == priceLayout)
                }
                if(priceLayout.productData.sku == selectedSku){
                    selectionBackground.visibility = View.VISIBLE
                }else{
                    selectionBackground.visibility = View.GONE
                }
                setSelectedSku(priceLayout.productData)
            }
        }
    }

    /**
     * Runs the stored reveal action, if any, before marking the view dismissed. A later bindData
     * for VERTICAL_FREE then calls setupVerticalLayout(false) and shows the cards directly.
     */
    fun dismiss(){
        dismissListener?.invoke()
        dismissed = true
    }

    /**
     * Requires initialize to have run, because type is read here. Calling it again builds new
     * wrappers and replaces the click listeners on the same inflated views.
     */
    fun bindData(data: GPProDialogProductDataContainer){
        dataContainer = data

        when(type){
            Type.HORIZONTAL -> setupHorizontalLayout()
            Type.VERTICAL -> setupVerticalLayout(false)
            Type.HORIZONTAL_SMALL -> setupHorizontalSmallLayout()
            Type.VERTICAL_SMALL -> setupVerticalSmallLayout()
            Type.VERTICAL_FREE -> setupVerticalLayout(!dismissed)
        }
    }

    fun initialize(type: Type, activity: BaseActivity){
        this.type = type
        this.activity = activity

        // With this view as the root, View.inflate attaches the layout as a child and returns this
        // view, so contentView is the view itself. VERTICAL_FREE reuses the vertical layout.
        contentView = when(type){
            Type.HORIZONTAL -> View.inflate(context, R.layout.pro_dialog_products_horizontal, this)
            Type.VERTICAL -> View.inflate(context, R.layout.pro_dialog_products_vertical, this)
            Type.HORIZONTAL_SMALL -> View.inflate(context, R.layout.pro_dialog_products_horizontal_small, this)
            Type.VERTICAL_SMALL -> View.inflate(context, R.layout.pro_dialog_products_vertical_small, this)
            Type.VERTICAL_FREE -> View.inflate(context, R.layout.pro_dialog_products_vertical, this)
        }
        // Resetting here means a fresh initialize makes VERTICAL_FREE start with its cards hidden
        // again.
        dismissed = false
    }

}
