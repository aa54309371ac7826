package com.ixvino.recon.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Only the final text is forwarded to the callback; the before and during-change callbacks do
 * nothing.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
