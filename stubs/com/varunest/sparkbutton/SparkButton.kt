// Stand-in for the SparkButton widget (not served by the registry): an image button that shows its
// active or inactive image and plays a short pop animation.
package com.varunest.sparkbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SparkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var activeImage = 0
    private var inactiveImage = 0

    var isChecked = false
        set(value) {
            field = value
            showImage()
        }

    fun setActiveImage(resId: Int) {
        activeImage = resId
        showImage()
    }

    fun setInactiveImage(resId: Int) {
        inactiveImage = resId
        showImage()
    }

    private fun showImage() {
        val resId = if (isChecked) activeImage else inactiveImage
        if (resId != 0) setImageResource(resId)
    }

    fun playAnimation() {
        scaleX = 0.6f
        scaleY = 0.6f
        animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }
}
