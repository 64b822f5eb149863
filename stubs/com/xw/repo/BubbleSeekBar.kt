// Stand-in for the BubbleSeekBar widget (not served by the registry): a seek bar over a float range
// that can snap to its sections and reports progress through the library's listener.
package com.xw.repo

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.roundToInt

class BubbleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    interface OnProgressChangedListener {
        fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean)
        fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float)
        fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean)
    }

    private var minValue = 0f
    private var maxValue = 100f
    private var sections = 10
    private var bySection = false
    private var listener: OnProgressChangedListener? = null

    val configBuilder: ConfigBuilder get() = ConfigBuilder()

    private val value: Float get() = minValue + progress / 1000f * (maxValue - minValue)

    init {
        max = 1000
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener?.onProgressChanged(this@BubbleSeekBar, value.roundToInt(), value, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (bySection && sections > 0) {
                    progress = ((progress / 1000f * sections).roundToInt() * 1000f / sections).roundToInt()
                }
                listener?.getProgressOnActionUp(this@BubbleSeekBar, value.roundToInt(), value)
                listener?.getProgressOnFinally(this@BubbleSeekBar, value.roundToInt(), value, true)
            }
        })
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        this.listener = listener
    }

    inner class ConfigBuilder {
        private var min = minValue
        private var max = maxValue
        private var sectionCount = sections
        private var seekBySection = bySection
        private var progress = value
        private var thumbColor: Int? = null
        private var trackColor: Int? = null

        fun min(min: Float) = apply { this.min = min }
        fun max(max: Float) = apply { this.max = max }
        fun sectionCount(count: Int) = apply { sectionCount = count }
        fun progress(progress: Float) = apply { this.progress = progress }
        fun thumbColor(color: Int) = apply { thumbColor = color }
        fun secondTrackColor(color: Int) = apply { trackColor = color }
        /**
         * bubbleColor, showSectionText, showSectionMark and hideBubble do nothing in this stub,
         * which draws no bubble, section texts or marks. The library draws and configures these.
         */
        fun bubbleColor(color: Int) = this
        fun showSectionText() = this
        fun showSectionMark() = this
        fun hideBubble() = this
        fun seekBySection() = apply { seekBySection = true }

        fun build() {
            minValue = min
            maxValue = max
            sections = sectionCount
            bySection = seekBySection
            thumbColor?.let { thumbTintList = ColorStateList.valueOf(it) }
            trackColor?.let { progressTintList = ColorStateList.valueOf(it) }
            val range = maxValue - minValue
            this@BubbleSeekBar.progress = if (range > 0) ((progress - minValue) / range * 1000).roundToInt() else 0
        }
    }
}
