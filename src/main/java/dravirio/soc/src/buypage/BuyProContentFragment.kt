/*
 * Shows one page of the buy-pro pager: a picture and a title, both read from a
 * GPProDialogContentModel that newInstance stores as JSON in the arguments. initViews reads that
 * model back before it builds the view. The image comes from a bundled drawable named by
 * defImageAsset, or else from the URL. A global-layout listener keeps the image square so that it
 * fits the space the page has.
 */
package dravirio.soc.src.buypage

import lanrozo.app.util.GeneralKTUtil
import app.ui.base.BaseFragment2
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import dravirio.soc.src.GPApp
import dravirio.soc.src.util.GPUtil

class BuyProContentFragment : BaseFragment2() {
    private val viewModel by activityViewModels<BuyProViewModel>()
    private lateinit var content: GPProDialogContentModel
    private lateinit var imageView: ImageView
    private lateinit var titleView: TextView
    private var lastHeight = 0

    override fun getLayoutId() = R.layout.fragment_buy_pro_content

    override fun initViews() {
        // This needs the "content" argument that newInstance sets, so build the fragment only
        // through newInstance.
        content = GeneralKTUtil.gson.fromJson(arguments?.getString("content"), GPProDialogContentModel::class.java)

        imageView = rootView.findViewById(R.id.iv_img)
        titleView = rootView.findViewById(R.id.tv_title)


        if(content.defImageAsset.isNullOrBlank()) {
            GPApp.loadImage(baseActivity, content.url, imageView, R.drawable.placeholder)
        } else {
            try {
                // The bundled drawable is looked up by name. If the lookup or setImageResource
                // throws, the catch block loads the image from the URL instead.
                val drawableId = resources.getIdentifier(content.defImageAsset, "drawable",
                    baseActivity.packageName)
                imageView.setImageResource(drawableId)
            } catch (ex : Throwable) {
                GPApp.loadImage(baseActivity, content.url, imageView, R.drawable.placeholder)
            }
        }

        // The listener runs on every layout pass, and resizeImage calls requestLayout, which
        // starts another pass. The lastHeight check in resizeImage stops this from looping.
        rootView.viewTreeObserver.addOnGlobalLayoutListener { resizeImage(rootView.height) }
        titleView.text = content.title
    }

    // Keeps the image square, limited by the screen width and the available height.
    private fun resizeImage(height: Int) {
        if(lastHeight != height) {
            lastHeight = height
            // For example, if the screen width minus 24dp is 1000px and the root height minus 28dp
            // is 800px, the side of the square is 800px.
            var size = GPUtil.screenWidthPx - GPUtil.dpToPx(24)
            val maxSize = height - GPUtil.dpToPx(28)
            if(size > maxSize) {
                size = maxSize
            }
            imageView.layoutParams.width = size
            imageView.layoutParams.height = size
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.requestLayout()
        }
    }

    companion object {

        /**
         * The model is passed as Gson JSON in a Bundle, so it is rebuilt again when the fragment
         * is recreated.
         */
        fun newInstance(content : GPProDialogContentModel) : BuyProContentFragment {
            val instance = BuyProContentFragment()
            val bundle = Bundle()
            bundle.putString("content", GeneralKTUtil.gson.toJson(content))
            instance.arguments = bundle
            return instance
        }

    }
}
