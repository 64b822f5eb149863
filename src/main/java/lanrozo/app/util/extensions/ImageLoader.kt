/*
 * Loads a URL or path into an ImageView with Glide, from either an Activity or a Fragment, showing
 * the nodata drawable as a placeholder and optionally blurring the result. Both loaders follow the
 * same steps. loadFragmentImageDefaults only forwards to loadFragmentImage, which keeps the
 * default radius and sampling.
 */
package lanrozo.app.util.extensions

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import blur.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import hashtagmanager.app.R
import billing.ProManager

object ImageLoader {
    @JvmStatic
    fun loadActivityImage(
        with: Activity,
        s: String?,
        imageView: ImageView,
        nodata: Int = R.color.color_on_background,
        blur: Boolean = false,
        radius: Int = 10,
        sampling: Int = 5,
    ) {
        // Null or blank input is swapped for a fixed non-blank string, so Glide is never handed
        // null or blank text.
        val data = if (s.isNullOrBlank()) "_" else s
        var glide = Glide.with(with)
            .load(data)
            .placeholder(ContextCompat.getDrawable(with, nodata))
        // Blur is applied only when it is requested and ProManager.isPro() returns false; radius
        // and sampling are passed straight to BlurTransformation.
        if (!ProManager.isPro() && blur) {
            glide = glide.apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
        }
        glide.into(imageView)
    }

    @JvmStatic
    fun loadFragmentImageDefaults(
        with: Fragment,
        s: String?,
        imageView: ImageView,
        @DrawableRes nodata: Int,
        blur: Boolean,
    ) = loadFragmentImage(with, s, imageView, nodata, blur)

    @JvmStatic
    fun loadFragmentImage(
        with: Fragment,
        s: String?,
        imageView: ImageView,
        nodata: Int = R.color.color_on_background,
        blur: Boolean = false,
        radius: Int = 10,
        sampling: Int = 5,
    ) {
        val data = if (s.isNullOrBlank()) "_" else s
        var glide = Glide.with(with)
            .load(data)
            .placeholder(ContextCompat.getDrawable(with.requireContext(), nodata))
        if (!ProManager.isPro() && blur) {
            glide = glide.apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
        }
        glide.into(imageView)
    }
}
