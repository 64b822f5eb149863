package helpers

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Sizes the category images of a list: each image is as high as half the list's width.
 */
class CategoryAdapterHelper {
    private var recyclerView: RecyclerView? = null

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun bindImage(image: ImageView) {
        // Before attachTo, or before the list is laid out, the width is 0 and the image is left as
        // is; 1080 px wide gives 540 px high.
        val width = recyclerView?.width ?: 0
        if (width > 0) {
            image.layoutParams.height = width / 2
            image.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
