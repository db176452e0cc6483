package com.taltania.app.view.textview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that, given text through setMyText, shows at most maxShowLines lines; longer text is
 * cut at the end of the last line and followed by a tappable "Show all" that calls the
 * listener set with setOnAllSpanClickListener.
 */
class ShowAllTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var maxShowLines = Int.MAX_VALUE
    private var onAllSpanClick: (() -> Unit)? = null

    fun setMaxShowLines(lines: Int) {
        maxShowLines = lines
    }

    fun setOnAllSpanClickListener(listener: () -> Unit) {
        onAllSpanClick = listener
    }

    fun setMyText(content: CharSequence?) {
        text = content
        // Line breaks are known only once laid out.
        post {
            val layout = layout ?: return@post
            if (content == null || maxShowLines < 1 || lineCount <= maxShowLines) return@post
            val lineStart = layout.getLineStart(maxShowLines - 1)
            var end = layout.getLineEnd(maxShowLines - 1)
            val room = width - totalPaddingLeft - totalPaddingRight - paint.measureText("… $SHOW_ALL")
            while (end > lineStart && paint.measureText(content, lineStart, end) > room) end--
            val cut = SpannableStringBuilder(content.subSequence(0, end).trimEnd()).append("… ")
            val spanStart = cut.length
            cut.append(SHOW_ALL).setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onAllSpanClick?.invoke()
                }
            }, spanStart, cut.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = cut
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private companion object {
        const val SHOW_ALL = "Show all"
    }
}
