/*
 * Wraps a titled EditText with an error line and a border that reflects validity. XML attributes
 * are read into the properties in the constructor before init wires the listeners; the title,
 * text, hint, required and requiredError setters each rerun update, which rewrites the title, the
 * field's contents from text and the hint together. Typing clears error, stores the input in
 * value, restyles the border and error line and passes value to the single registered listener.
 * isValid combines the required check on value with the absence of an external error.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.ui.afterTextChanged
import com.ixvino.recon.util.LineItemHelper

class TextInputView : ConstraintLayout {
    companion object {
        const val DEFAULT_TITLE = ""
        const val DEFAULT_ERROR = ""
        const val DEFAULT_TEXT = ""
        const val DEFAULT_HINT_TEXT = ""
        const val DEFAULT_REQUIRED = false
        const val DEFAULT_REQUIRED_ERROR = ""
    }

    /**
     * Only the edit listener in init assigns this; setting text writes into the field but does not
     * assign value here.
     */
    var value = DEFAULT_TEXT
        private set

    var title: String = DEFAULT_TITLE
        set(value) {
            field = value
            update()
        }

    var error: String = DEFAULT_ERROR
        set(value) {
            field = value
            updateInputLayout()
            updateError()
        }

    /**
     * Because update rewrites the field from this property, setting title, hintText, required or
     * requiredError also replaces whatever is in the field with this text.
     */
    var text: String = DEFAULT_TEXT
        set(value) {
            field = value
            update()
        }

    var hintText: String = DEFAULT_HINT_TEXT
        set(value) {
            field = value
            update()
        }

    var required: Boolean = DEFAULT_REQUIRED
        set(value) {
            field = value
            update()
        }

    var requiredError: String = DEFAULT_REQUIRED_ERROR
        set(value) {
            field = value
            update()
        }

    private var valueChangedListener: ((String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_text_input, this, true)
        // Each attribute goes through its setter; recycle runs in finally so the typed array is
        // released even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TextInputView, 0, 0).apply {
            try {
                title = getString(R.styleable.TextInputView_title) ?: DEFAULT_TITLE
                error = getString(R.styleable.TextInputView_error) ?: DEFAULT_ERROR
                text = getString(R.styleable.TextInputView_text) ?: DEFAULT_TEXT
                hintText = getString(R.styleable.TextInputView_hint) ?: DEFAULT_HINT_TEXT
                required = getBoolean(R.styleable.TextInputView_required, DEFAULT_REQUIRED)
                requiredError = getString(R.styleable.TextInputView_requiredError) ?: DEFAULT_REQUIRED_ERROR
            } finally {
                recycle()
            }
        }
        init()
    }

    /**
     * Example: with required true, a value of only spaces is invalid, while with required false
     * any value, even blank, passes.
     */
    private fun isValidText() = !required || (required && value.isNotBlank())

    private fun isNotError() = error.isBlank()

    private fun isError() = error.isNotBlank()

    fun isValid() = isValidText() && isNotError()

    private fun init() {
        try {
            findViewById<EditText>(R.id.input_text_edit).afterTextChanged { text ->
                error = ""
                value = text
                updateInputLayout()
                updateError()
                valueChangedListener?.let { it(value) }
            }
            // Move the cursor to the end of the text when the field gains focus
            findViewById<EditText>(R.id.input_text_edit).setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    (view as EditText).run {
                        setSelection(text.toString().length)
                    }
                }
            }

            update()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateInputLayout() {
        with(findViewById<EditText>(R.id.input_text_edit)) {
            // Disabled wins over validity, so a disabled field with an error gets the disabled
            // border, not the red one.
            background = ContextCompat.getDrawable(context, when {
                !this@TextInputView.isEnabled -> R.drawable.rounded_border_disabled
                isValid() -> R.drawable.rounded_border_focusable
                else -> R.drawable.rounded_border_red
            })
        }
    }

    private fun updateTextLayout() {
        val enabled = isEnabled
        with(findViewById<EditText>(R.id.input_text_edit)) {
            isEnabled = enabled
            isClickable = enabled
            isLongClickable = enabled
            isFocusable = enabled
            isFocusableInTouchMode = enabled
            setTextColor(ContextCompat.getColor(context, when {
                enabled -> R.color.defaultTextColor
                else -> R.color.disabledTextColor
            }))
        }
    }

    private fun update() {
        updateTitle()
        updateText()
        updateHintText()
    }

    private fun updateTitle() {
        LineItemHelper.setRequireTitle(title, findViewById<TextView>(R.id.input_title_text), context)
    }

    private fun updateError() {
        findViewById<TextView>(R.id.input_error_text).apply {
            // An external error message takes precedence over requiredError; e.g. with required
            // true, a blank value and error set to a message, that message is shown.
            text = when {
                isError() -> this@TextInputView.error
                required && value.isBlank() -> requiredError
                else -> ""
            }
            visibility = when {
                isValid() -> GONE
                else -> VISIBLE
            }
        }
    }

    private fun updateText() {
        findViewById<EditText>(R.id.input_text_edit).setText(text)
    }

    private fun updateHintText() {
        findViewById<EditText>(R.id.input_text_edit).hint = hintText
    }

    override fun setEnabled(enabled: Boolean) {
        // super runs first so the isEnabled read by both layout updates reflects the new state.
        super.setEnabled(enabled)

        updateInputLayout()
        updateTextLayout()
    }

    fun overrideClick(callback: () -> Unit) {
        // Making the field unfocusable sends taps to the callback instead of opening the keyboard;
        // a later setEnabled call makes it focusable again through updateTextLayout, so this must
        // be called after enabling.
        findViewById<EditText>(R.id.input_text_edit).isFocusable = false
        findViewById<EditText>(R.id.input_text_edit).setOnClickListener { callback() }
    }

    fun valueChangedListener(valueChanged: (String) -> Unit) {
        // Only one listener is kept; a new call replaces the previous one.
        valueChangedListener = valueChanged
    }
}
