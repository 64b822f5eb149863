package span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span with its own colours, drawn pressed while ClickableLinkMovementMethod holds it.
 */
abstract class LinkClickableSpan(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val backgroundColor: Int,
    private val pressedBackgroundColor: Int,
    private val underline: Boolean
) : ClickableSpan() {

    /**
     * Set by the movement method, and the span repaints only when the view is invalidated.
     */
    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedTextColor else textColor
        ds.bgColor = if (isPressed) pressedBackgroundColor else backgroundColor
        // The underline is the same in both states.
        ds.isUnderlineText = underline
    }
}
