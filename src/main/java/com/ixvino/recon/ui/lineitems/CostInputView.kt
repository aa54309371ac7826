/*
 * Shows a titled dollar-amount field whose text is parsed to a Double and checked against an
 * inclusive min..max range on every edit. Each edit clears any caller-set error, then redraws the
 * border drawable and the error line, and finally passes the parsed value to the registered
 * listener. The border and the error line both read the same state: isValidCost and error. Title,
 * hint, required flag, error message and max can come from XML attributes, and all of them can
 * also be set in code.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.ui.afterTextChanged
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.LineItemHelper
import kotlinx.android.synthetic.main.custom_view_cost_input.view.*

class CostInputView : ConstraintLayout {
    companion object {
        const val DEFAULT_TEXT = ""
        const val DEFAULT_TITLE = ""
        const val DEFAULT_ERROR: String = ""
        const val DEFAULT_HINT_TEXT: String = ""
        const val DEFAULT_REQUIRED: Boolean = false
        /**
         * Used when the exceedMaxAmountError XML attribute is missing.
         */
        const val DEFAULT_EXCEED_MAX_AMOUNT_ERROR: String = "Exceed max amount"
    }

    // Setting text, title, hintText or required calls update(), which calls setText with the
    // stored text, so changing any of them replaces whatever the user has typed.
    var text: String = DEFAULT_TEXT
        set(value) {
            field = value
            update()
        }
    var title: String = DEFAULT_TITLE
        set(value) {
            field = value
            update()
        }
    // A non-blank error makes isValid() false whatever the parsed amount is, so the border turns
    // red and the error line is shown until the next edit clears it.
    var error: String = DEFAULT_ERROR
        set(value) {
            field = value
            updateInputLayout()
            updateError()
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
    // Inclusive upper bound; only amounts above it get exceedMaxAmountError instead of the generic
    // invalid-amount message.
    var max: Double = Const.DEFAULT_MAX_COST
    private var min = Const.DEFAULT_MIN_COST
    private var isValid: Boolean = false
    // Null when the input is blank or does not parse as a number; otherwise the parsed amount,
    // even when it is out of range.
    var value: Double? = null
        private set
    private var isValidCost: Boolean = false
    var exceedMaxAmountError: String = DEFAULT_EXCEED_MAX_AMOUNT_ERROR
    // Only one listener is held; registering again replaces the previous one.
    private var onValueChanged: ((Double?) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflating must come first because every setter below writes to the inflated child views.
        LayoutInflater.from(context).inflate(R.layout.custom_view_cost_input, this, true)
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CostInputView,
                0, 0).apply {
            try {
                title = getString(R.styleable.CostInputView_title) ?: DEFAULT_TITLE
                error = getString(R.styleable.CostInputView_error) ?: DEFAULT_ERROR
                text = getString(R.styleable.CostInputView_text) ?: DEFAULT_TEXT
                hintText = getString(R.styleable.CostInputView_hint_text) ?: DEFAULT_HINT_TEXT
                // Without the XML attribute, max becomes 10,000.
                max = getFloat(R.styleable.CostInputView_max, 10_000.00f).toDouble()
                required = getBoolean(R.styleable.CostInputView_required, DEFAULT_REQUIRED)
                exceedMaxAmountError = (getString(R.styleable.CostInputView_exceedMaxAmountError)
                        ?: DEFAULT_EXCEED_MAX_AMOUNT_ERROR)
            } finally {
                // The typed array is recycled in finally so it is released even if reading an
                // attribute throws.
                recycle()
            }
        }

        // Runs after the attributes are applied, so the setText calls made by those setters happen
        // before the text listener is attached.
        init()
    }

    private fun isNotError() = error.isBlank()

    private fun isError() = !isNotError()

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
    }

    fun isValid() = isValidCost && isNotError()

    private fun init() {
        try {
            input_value_edit.afterTextChanged {
                // Any edit drops an error set by the caller, so error text from outside lasts only
                // until the user types.
                error = DEFAULT_TEXT
                val input = input_value_edit.text.toString()
                value = input.toDoubleOrNull()
                // Blank input counts as a valid cost
                isValidCost = input.isBlank() || (
                        value !=
                                null &&
                                value!! >=
                                min &&
                                value!! <=
                                max
                        )

                // isValidCost must already be up to date here, because both the border and the
                // error line read it through isValid().
                updateInputLayout()

                updateError()
                onValueChanged?.invoke(value)
            }
            // When the field gains focus, the cursor moves to the end of the existing text, and
            // the border is redrawn to show the focused or unfocused state.
            input_value_edit.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) (view as EditText).setSelection(view.text.toString().length)
                updateInputLayout()
            }

            update()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Update the InputValue border layout depending on enabled state, validity and focus
     */
    private fun updateInputLayout() {
        // Checks run in order, so disabled wins over invalid, and invalid (red) wins over focused.
        input_layout.background = ContextCompat.getDrawable(
                context,
                when {
                    !isEnabled -> R.drawable.rounded_border_disabled
                    !isValid() -> R.drawable.rounded_border_red
                    input_value_edit.isFocused -> R.drawable.rounded_border_focused
                    else -> R.drawable.rounded_border_focusable
                }
        )
    }

    // When isEnable is true, shows the total-cost message formatted with totalCost and a red
    // border; otherwise it clears the message and uses the disabled border. It does not touch
    // isValidCost or error.
    fun updateTextError(totalCost: String? = null, isEnable: Boolean = false) {
        if (isEnable) {
            input_error_text.text = context.getString(R.string.error_approved_total_cannot_exceed_200, totalCost)
            input_layout.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.rounded_border_red
            )

            input_error_text.visibility = if (isEnable) View.VISIBLE else View.GONE
        } else {
            input_error_text.text = ""
            input_layout.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.rounded_border_disabled
            )
        }
    }

    private fun update() {
        updateTitle()
        updateText()
        updateHintText()
    }

    private fun updateTitle() {
        input_title_text.text = title
    }

    private fun updateError() {
        input_error_text.text = when {
            isError() -> error
            isValidCost -> ""
            // Example with max 10,000: input "12000" parses to 12000.0, which is above max, so
            // exceedMaxAmountError is shown; input "abc" gives null, and an amount below min does
            // not exceed max, so both fall through to the generic invalid-amount string.
            value != null && value!! > max -> {
                exceedMaxAmountError
            }
            else -> {
                context.getString(R.string.invalid_amount)
            }
        }

        // The error line is visible exactly when isValid() is false, including when error is
        // non-blank.
        input_error_text.visibility = if (isValid()) View.GONE else View.VISIBLE
    }

    private fun updateText() {
        input_value_edit.setText(text)
        // For a required field, the title view is restyled through LineItemHelper after the text
        // is set.
        if (required) LineItemHelper.setRequireTitle(title, input_title_text, context)
    }

    // Makes the EditText as interactive as the view's enabled state allows, and greys its text and
    // the dollar sign when disabled.
    private fun updateTextLayout() {
        val isEnable = isEnabled
        with(input_value_edit) {
            this.isEnabled = isEnable
            isClickable = isEnable
            isLongClickable = isEnable
            isFocusable = isEnable
            isFocusableInTouchMode = isEnable
        }

        input_value_edit.setTextColor(ContextCompat.getColor(context, if (isEnable) R.color.defaultTextColor else R.color.disabledTextColor))
        dollar_sign_text.setTextColor(ContextCompat.getColor(context, if (isEnable) R.color.defaultTextColor else R.color.disabledTextColor))
    }

    private fun updateHintText() {
        // The hint is shown only for required fields; optional fields show no hint.
        if (required) {
            input_value_edit.hint = hintText
        } else {
            input_value_edit.hint = ""
        }
    }

    // Overridden so that enabling or disabling the view also refreshes the border and the input's
    // interactivity.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateInputLayout()
        updateTextLayout()
    }

    fun onValueChanged(onValueChanged: ((Double?) -> Unit)) {
        this.onValueChanged = onValueChanged
    }
}
