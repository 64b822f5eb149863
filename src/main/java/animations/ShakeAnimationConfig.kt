package animations

import android.view.View

/**
 * A repeated scale pulse of a view: each pulse lasts duration ms and starts every repeatDelay +
 * duration ms, growing the view by maxScaleX/maxScaleY; repeatCount pulses per round.
 */
data class ShakeAnimationConfig(
    val view: View,
    val duration: Long,
    val repeatDelay: Long,
    val timeOffset: Long = 0,
    val maxScaleX: Float,
    val maxScaleY: Float,
    val repeatCount: Int
)
