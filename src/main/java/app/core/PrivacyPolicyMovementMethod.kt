/*
 * Catches finger-up touches on a TextView, finds the URLSpan under the touch and passes its URL to
 * the listener. Other touches go on to LinkMovementMethod.
 */
package app.core

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands a tapped link of the text to the listener instead of opening it.
 */
class PrivacyPolicyMovementMethod(private val listener: Listener) : LinkMovementMethod() {

    interface Listener {
        fun onLinkClicked(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                // Padding is taken off and scroll added so the touch lands in text coordinates,
                // letting the line and character offset match the laid-out text.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null) {
                    listener.onLinkClicked(link.url)
                    return true
                }
            }
        }
        // With no layout yet or no link under the finger, the default handling runs.
        return super.onTouchEvent(widget, buffer, event)
    }
}
