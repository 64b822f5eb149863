/*
 * Scales a view up and back down in rounds on the main thread. Each pulse chains two animator
 * steps through end actions, and after repeatCount pulses a handler post waits repeatDelay ms
 * before the next round. The running flag, checked at the start of every pulse, lets stop end the
 * chain.
 */
package animations

import android.os.Handler
import android.os.Looper

/**
 * Pulses the configured view until stopped, pausing repeatDelay ms after every repeatCount pulses.
 */
class PulseAnimation(private val config: ShakeAnimationConfig) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    fun start() {
        if (running) return
        running = true
        handler.postDelayed({ pulse(0) }, config.timeOffset)
    }

    fun stop() {
        running = false
        handler.removeCallbacksAndMessages(null)
        config.view.animate().cancel()
        config.view.scaleX = 1f
        config.view.scaleY = 1f
    }

    private fun pulse(count: Int) {
        if (!running) return
        // Both halves of every pulse in a round share duration by integer division. With duration
        // 1000 and repeatCount 3, each half is 166 ms.
        val half = config.duration / (2 * config.repeatCount)
        config.view.animate().scaleX(1 + config.maxScaleX).scaleY(1 + config.maxScaleY).setDuration(half).withEndAction {
            config.view.animate().scaleX(1f).scaleY(1f).setDuration(half).withEndAction {
                if (count + 1 < config.repeatCount) pulse(count + 1)
                else handler.postDelayed({ pulse(0) }, config.repeatDelay)
            }.start()
        }.start()
    }
}
