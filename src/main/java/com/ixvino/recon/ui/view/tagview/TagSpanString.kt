/*
 * Builds a tag's text as "@" plus the dealer name, bold and colored, with this span attached so
 * the tag can be found again.
 */
package com.ixvino.recon.ui.view.tagview

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class TagSpanString(val dealer: Dealer, color: Int = Color.RED, val addRound: Boolean = false) :
    ForegroundColorSpan(color) {

    fun getSpannable(): SpannableString {
        val string = SpannableString("@${dealer.name}")
        string.setSpan(StyleSpan(Typeface.BOLD), 0, string.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        // Attaching this span itself lets getSpans for TagSpanString find the tag and its start
        // and end.
        string.setSpan(this, 0, string.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }
}
