/*
 * Handles touches on LinkClickableSpan text. A press marks the span under the finger as pressed
 * and selects its text, and a move off that span cancels the press. On release the span is clicked
 * only if it is still held. Every event triggers a redraw so that the span's pressed colours
 * follow its state.
 */
package span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that marks the LinkClickableSpan under the finger as pressed until it is released.
 */
class ClickableLinkMovementMethod : LinkMovementMethod() {

    /**
     * The span held between down and release; one per instance, so a method shared by several
     * TextViews shares this state.
     */
    private var pressedSpan: LinkClickableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // With no span under the finger nothing is held, and the later events only clear
                // the selection.
                pressedSpan = spanAt(widget, buffer, event)?.also {
                    it.isPressed = true
                    Selection.setSelection(buffer, buffer.getSpanStart(it), buffer.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val span = spanAt(widget, buffer, event)
                // Leaving the span, or sliding onto another one, drops the press for good:
                // returning to the first span does not press it again.
                if (span != pressedSpan) {
                    pressedSpan?.isPressed = false
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            else -> {
                pressedSpan?.let {
                    it.isPressed = false
                    // Only ACTION_UP clicks; ACTION_CANCEL and other actions just release the
                    // span.
                    if (event.action == MotionEvent.ACTION_UP) it.onClick(widget)
                }
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        }
        widget.invalidate()
        // Returning true consumes every touch, so LinkMovementMethod's own handling never runs.
        return true
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): LinkClickableSpan? {
        // Turns view coordinates into layout coordinates: a touch at x 120 with 16 left padding
        // and no scroll gives 104.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        // Without a layout no span can be found.
        val layout = widget.layout ?: return null
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, LinkClickableSpan::class.java).firstOrNull()
    }
}
