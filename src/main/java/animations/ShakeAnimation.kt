/*
 * One runnable plays a 300 ms nudge to the right, to the left and back (75, 150 and 75 ms), then
 * reposts itself on the view. start posts it once; stop removes it and resets the offset.
 */
package animations

import android.view.View

/**
 * Shakes the view sideways every two seconds until stopped.
 */
class ShakeAnimation(private val view: View) {
    private var running = false
    private val shake = object : Runnable {
        override fun run() {
            if (!running) return
            view.animate().translationX(12f).setDuration(75).withEndAction {
                view.animate().translationX(-12f).setDuration(150).withEndAction {
                    view.animate().translationX(0f).setDuration(75).start()
                }.start()
            }.start()
            // The runnable is reposted at once, not after the animation ends, so 2000 ms is the
            // gap from one start to the next. It reposts the same object that stop removes.
            view.postDelayed(this, 2000)
        }
    }

    fun start() {
        if (running) return
        running = true
        view.post(shake)
    }

    fun stop() {
        running = false
        view.removeCallbacks(shake)
        view.animate().cancel()
        view.translationX = 0f
    }
}
